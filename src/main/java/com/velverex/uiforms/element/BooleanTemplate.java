/*
 * Builds a single-choice field: a caption, a wrapping row of equal-width toggle buttons that share
 * one ToggleGroup, and an optional hint below. Each Item becomes one button, preselected when its
 * checked value is exactly "true". setValidation, called after construction, adds a focus-loss
 * listener to every button. The listener shows a required-field error on the caption when a
 * mandatory field has no button selected and clears the error otherwise.
 */
package com.velverex.uiforms.element;

import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.constants.ErrorMessage;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.Item;
import com.velverex.uiforms.renderer.FontManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.TextFlow;

public class BooleanTemplate extends BaseTemplate {
    
    private static final double TOGGLE_BUTTON_OFFSET = 30.0;
    private static final double TOGGLE_BUTTON_H_GAP = 8.0;
    private static final double TOGGLE_BUTTON_V_GAP = 16.0;
    /**
     * One group holds all the buttons, so selecting one deselects the others.
     */
    private final ToggleGroup toggleGroup;
    private final boolean debug;
    /**
     * addToggleButton fills this list during construction, and the validation listener scans it.
     */
    private List<ToggleButton> toggleButtons;
    private Element element;
    private final boolean mandatory;
    private TextFlow label;

    public BooleanTemplate(FontManager fontManager, Column info, boolean debug) {
        mandatory = info.isMandatory();
        
        toggleGroup = new ToggleGroup();
        toggleButtons = new ArrayList<>();
        this.debug = debug;
        label = createLabel(fontManager.getLabel(), info.getLabel(), mandatory);
        VBox.setMargin(label, new Insets(0, 0, 4, 0));
        getChildren().add(label);
        
        FlowPane toggleButtonPane = new FlowPane();
        toggleButtonPane.setHgap(TOGGLE_BUTTON_H_GAP);
        toggleButtonPane.setVgap(TOGGLE_BUTTON_V_GAP);
        
        getChildren().add(toggleButtonPane);

        List<Item> items = info.getItems();
        String toolTip = info.getToolTip();
        Font font = fontManager.getInput();
        List<String> labels = items.stream()
                .map(Item::getLabel)
                .collect(Collectors.toList());
        // Every button gets the widest label's width plus 30; for example, a widest label of 70
        // pixels gives buttons 100 pixels wide, so the row stays uniform.
        double width = maxTextWidth(font, labels) + TOGGLE_BUTTON_OFFSET;
        for (Item item : items) {
            ToggleButton toggleButton = addToggleButton(item, info.isReadOnly(), width, toolTip, font);
            toggleButtonPane.getChildren().add(toggleButton);
        }
        String hintText = info.getHintText();
        // The hint is added only when the text is non-null and non-empty, with a 2-pixel top
        // margin.
        if (hintText != null && !"".equals(hintText)) {
            Label hint = createHint(fontManager.getHint(), hintText);
            VBox.setMargin(hint, new Insets(2, 0, 0, 0));
            getChildren().add(hint);
        }
    }
    
    private ToggleButton addToggleButton(Item item, boolean readOnly, double width, String toolTip, Font font) {
        ToggleButton toggleButton = new ToggleButton(item.getLabel());
        toggleButton.setSelected("true".equals(item.getChecked()));
        toggleButton.setFont(font);
        // Read-only fields disable the buttons, so the preset selection cannot be changed.
        toggleButton.setDisable(readOnly);
        toggleButton.setPrefWidth(width);
        toggleButton.setPrefHeight(30.0);
        toggleButton.setToggleGroup(toggleGroup);
        
        if (toolTip != null && !"".equals(toolTip)) {
            toggleButton.setTooltip(new Tooltip(toolTip));
        }
        
        // Debug mode outlines each button to show its layout bounds.
        if (debug) {
            toggleButton.setStyle("-fx-border-color: black");
        }
        
        toggleButtons.add(toggleButton);
        return toggleButton;
    }
    @Override
    public Element getElement() {
        return element;
    }

    @Override
    public void setElement(Element element) {
        this.element = element;
    }

    @Override
    public void setValidation() {
        // Each call adds a new listener to every button, so leaving the group through any of its
        // buttons runs the check again.
        toggleButtons.forEach(button ->
                button.focusedProperty().addListener((observable, oldValue, newValue) -> {
                    // Non-mandatory fields ignore focus changes, and gaining focus (newValue true)
                    // is ignored as well.
                    if (mandatory && (!newValue)) {
                        boolean hasSelected = false;
                        for (ToggleButton toggleButton : toggleButtons) {
                            if (toggleButton.isSelected()) {
                                hasSelected = true;
                                break;
                            }
                        }
                        if (hasSelected) {
                            // A null node means only the caption's icon changes and no border
                            // style is set.
                            clearErrorMsg(label, null);
                        } else {
                            showErrorMsg(label, ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, labelText), null);
                        }
                    }

                }));
    }
    
}
