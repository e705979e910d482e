/*
 * Builds a single-choice group: a label, one radio button per Column item, and an optional hint.
 * The Column's vertical-align flag chooses the layout: buttons stacked directly in this container,
 * or placed in a wrapping FlowPane. Every button joins one ToggleGroup and is also recorded in the
 * radioButtons list. setElement passes that list to the RadioGroupField element, and setValidation
 * uses it to attach listeners.
 */
package com.velverex.uiforms.element;

import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.RadioGroupField;
import com.velverex.uiforms.constants.ErrorMessage;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.Item;
import com.velverex.uiforms.renderer.FontManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.beans.binding.Bindings;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.TextFlow;

public class RadioGroupTemplate extends BaseTemplate {

    /**
     * This is added to the widest measured item label to give each button's preferred width.
     */
    private static final double RADIO_BUTTON_OFFSET = 30;
    private static final double RADIO_BUTTON_H_GAP = 8;
    private static final double RADIO_BUTTON_V_GAP = 16;

    private final ToggleGroup toggleGroup = new ToggleGroup();
    private final boolean debug;
    private List<RadioButton> radioButtons = new ArrayList<>();
    private Element element;
    private final boolean mandatory;
    private TextFlow label;

    public RadioGroupTemplate(FontManager fontManager, Column info, boolean debug) {
        this.debug = debug;
        mandatory = info.isMandatory();
        
        label = createLabel(fontManager.getLabel(), info.getLabel(), mandatory);
        VBox.setMargin(label, new Insets(0,0,4,0));
        this.getChildren().add(label);

        if (info.getVerticalAlign()) {
            addVItems(info.getItems(), info.isReadOnly(), info.getToolTip(), fontManager.getSubLabel());
        } else {
            addHItems(info.getItems(), info.isReadOnly(), info.getToolTip(), fontManager.getSubLabel());
        }

        String hintText = info.getHintText();
        if (hintText != null && !"".equals(hintText)) {
            Label hint = createHint(fontManager.getHint(),hintText);
            VBox.setMargin(hint, new Insets(2,0,0,0));
            this.getChildren().add(hint);
        }   
    }

    /**
     * In the vertical layout the buttons go straight into this container, one per row, and all
     * share the width computed from the widest label. Every button except the first gets a
     * 16-pixel top margin.
     */
    private void addVItems(List<Item> items, boolean readOnly, String toolTip, Font font) {
        List<String> labels = items.stream().map(Item::getLabel).collect(Collectors.toList());
        double width = maxTextWidth(font, labels) + RADIO_BUTTON_OFFSET;

        for (int i=0; i<items.size(); i++) {
            Item item = items.get(i);
            RadioButton radioButton = addRadio(item, readOnly, width, toolTip, font);
            this.getChildren().add(radioButton);

            if (i > 0) {
                VBox.setMargin(radioButton, new Insets(RADIO_BUTTON_V_GAP,0,0,0));
            }
        }
    }

    private void addHItems(List<Item> items, boolean readOnly, String toolTip, Font font) {
        // This local FlowPane hides the radioButtons list field inside this method only; in
        // addRadio the name refers to the list again.
        FlowPane radioButtons = new FlowPane();
        radioButtons.setHgap(RADIO_BUTTON_H_GAP);
        radioButtons.setVgap(RADIO_BUTTON_V_GAP);
        this.getChildren().add(radioButtons);

        List<String> labels = items.stream().map(Item::getLabel).collect(Collectors.toList());
        double width = maxTextWidth(font, labels) + RADIO_BUTTON_OFFSET;

        for (Item item : items) {
            RadioButton radioButton = addRadio(item, readOnly, width, toolTip, font);
            radioButtons.getChildren().add(radioButton);

            radioButton.setPrefWidth(1);
            // Binding to the smaller of the shared width and this container's width lets buttons
            // narrow when the template is narrower than the widest label. While bound, the
            // preferred width can no longer be set directly.
            radioButton.prefWidthProperty().bind(Bindings.min(width, widthProperty()));
        }
    }

    /**
     * Creates one button and registers it in both the toggle group and the list. Only the exact
     * string "true" selects it, so null or "TRUE" leaves it unselected. If several items are
     * checked, the shared group keeps only the last one selected.
     */
    private RadioButton addRadio(Item item, boolean readOnly, double width, String toolTip, Font font) {
        RadioButton radio = new RadioButton(item.getLabel());
        radio.setId(item.getId());
        radio.setSelected("true".equals(item.getChecked()));
        radio.setDisable(readOnly);
        radio.setToggleGroup(toggleGroup);
        radio.setFont(font);
        radio.setPrefWidth(width);

        if (toolTip != null && !"".equals(toolTip)) {
            radio.setTooltip(new Tooltip(toolTip));
        }

        if (debug) {
            radio.setStyle("-fx-border-color: red");
        }
        
        radioButtons.add(radio);
        return radio;
    }

    @Override
    public Element getElement() {
        return element;
    }

    @Override
    public void setElement(Element  element) {
        this.element = element;
        ((RadioGroupField)this.element).setRadioButtonField(radioButtons);
        ((RadioGroupField)this.element).setRadioGroupContainer(this);
        ((RadioGroupField)this.element).setRadioButtonGroupLabel(label);
    }
    
    /**
     * Every button gets a focus listener, with no check of the disabled state. For mandatory
     * groups only, whenever any button loses focus, the whole list is scanned. One selected button
     * clears the error; none shows the required error. Null is passed as the control argument to
     * both calls.
     */
    @Override
    public void setValidation(){
        radioButtons.forEach((RadioButton radioButton) -> {
            radioButton.focusedProperty().addListener((observable, oldValue, newValue) -> {
            
                if (mandatory && !newValue ) {
                    boolean hasSelected = false;
                    for (RadioButton rb:radioButtons) {
                        if(rb.isSelected()) {
                            hasSelected = true;
                            break;
                        }
                    }

                    if (hasSelected) {
                        clearErrorMsg(label,null);
                    } else {
                        showErrorMsg(label, ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, labelText), null);
                    }
                }
            });
        });
    }
}
