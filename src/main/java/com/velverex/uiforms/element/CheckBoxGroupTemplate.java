/*
 * Builds a multi-choice field: a caption, one check box per Item laid out either in a vertical
 * stack or in a wrapping row, and an optional hint. Check boxes are collected in checkBoxes as
 * they are created. setElement hands that list, this container and the caption to a
 * CheckboxGroupField. setValidation adds focus-loss listeners that require at least one checked
 * box when the field is mandatory.
 */
package com.velverex.uiforms.element;

import com.velverex.uiforms.api.CheckboxGroupField;
import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.constants.ErrorMessage;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.Item;
import com.velverex.uiforms.renderer.FontManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.beans.binding.Bindings;
import javafx.geometry.Insets;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.TextFlow;

public class CheckBoxGroupTemplate extends BaseTemplate {
    private final static double CHECK_BOX_OFFSET = 30.0;
    private final static double CHECK_BOX_H_GAP = 8.0;
    private final static double CHECK_BOX_V_GAP = 16.0;
    private final boolean debug;
    /**
     * Filled during construction in item order; the element and the validation listeners both use
     * it.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    private Element element;
    private final boolean mandatory;
    private TextFlow label;

    public CheckBoxGroupTemplate(FontManager fontManager, Column info, boolean debug) {
        this.debug = debug;
        mandatory = info.isMandatory();
        label = createLabel(fontManager.getLabel(), info.getLabel(), mandatory);
        VBox.setMargin(label, new Insets(0, 0, 4, 0));
        getChildren().add(label);
        // True selects the stacked layout and false the wrapping row; both use the sub-label font.
        if (info.getVerticalAlign()) {
            addVItems(info.getItems(), info.isReadOnly(), info.getToolTip(), fontManager.getSubLabel());
        } else {
            addHItems(info.getItems(), info.isReadOnly(), info.getToolTip(), fontManager.getSubLabel());
        }
        String hintText = info.getHintText();
        if (hintText != null && !"".equals(hintText)) {
            Label hint = createHint(fontManager.getHint(), hintText);
            VBox.setMargin(hint, new Insets(2, 0, 0, 0));
            getChildren().add(hint);
        }
    }

    private void addVItems(List<Item> items, boolean readOnly, String toolTip, Font font) {
            List<String> labels = items.stream()
                    .map(Item::getLabel)
                    .collect(Collectors.toList());
            double width = maxTextWidth(font, labels) + CHECK_BOX_OFFSET;
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                CheckBox checkBox = addCheckBox(item, readOnly, width, toolTip, font);
                // Stacked boxes are children of this VBox itself, placed after the caption and
                // before any hint.
                getChildren().add(checkBox);
                // Only boxes after the first get a 16-pixel top gap, so the first sits directly
                // below the caption's 4-pixel margin.
                if (i > 0) {
                    VBox.setMargin(checkBox, new Insets(CHECK_BOX_V_GAP, 0, 0, 0));
                }
            }
    }

    private void addHItems(List<Item> items, boolean readOnly, String toolTip, Font font) {
        FlowPane checkBoxPane = new FlowPane();
        checkBoxPane.setHgap(CHECK_BOX_H_GAP);
        checkBoxPane.setVgap(CHECK_BOX_V_GAP);
        getChildren().add(checkBoxPane);
        List<String> labels = items.stream()
                .map(Item::getLabel)
                .collect(Collectors.toList());
        // The uniform width is the widest label plus 30 pixels.
        double width = maxTextWidth(font, labels) + CHECK_BOX_OFFSET;
        for (Item item : items) {
            CheckBox checkBox = addCheckBox(item, readOnly, width, toolTip, font);
            checkBoxPane.getChildren().add(checkBox);
            checkBox.setPrefWidth(1); // overridden by the binding below
            // Each box takes the uniform width but never more than the whole template; for
            // example, a uniform width of 150 in a template 120 wide gives 120, so a box never
            // exceeds the template's width.
            checkBox.prefWidthProperty().bind(Bindings.min(width, widthProperty()));
        }
    }

    private CheckBox addCheckBox(Item item, boolean readOnly, double width, String toolTip, Font font) {
        CheckBox checkBox = new CheckBox(item.getLabel());
        checkBox.setId(item.getId());
        // A box is preselected only when checked is exactly "true"; any other value, null
        // included, leaves it clear.
        checkBox.setSelected("true".equals(item.getChecked()));
        checkBox.setDisable(readOnly);
        checkBox.setFont(font);
        // In the wrapping layout, a binding later replaces this preferred width.
        checkBox.setPrefWidth(width);

        if (toolTip != null && !"".equals(toolTip)) {
            checkBox.setTooltip(new Tooltip(toolTip));
        }

        if (debug) {
            checkBox.setStyle("-fx-border-color: red");
        }

        checkBoxes.add(checkBox);
        return checkBox;
    }
    
    @Override
    public Element getElement() {
        return element;
    }

    @Override
    public void setElement(Element element) {
        // The element must be a CheckboxGroupField or the cast fails; it is given the check boxes,
        // this container and the caption.
        this.element = element;
        ((CheckboxGroupField)element).setCheckboxField(checkBoxes);
        ((CheckboxGroupField)element).setCheckboxGroupContainer(this);
        ((CheckboxGroupField)element).setCheckBoxGroupLabel(label);
    }
    
    @Override
    public void setValidation() {
        checkBoxes.forEach(checkBox ->
                checkBox.focusedProperty().addListener((observable, oldValue, newValue) -> {
                    // Runs only for mandatory fields and only when a box loses focus; any checked
                    // box clears the error, and none shows the required message on the caption
                    // without styling a border.
                    if (mandatory && (!newValue)) {
                        boolean hasSelected = false;
                        for (CheckBox cb : checkBoxes) {
                            if (cb.isSelected()) {
                                hasSelected = true;
                                break;
                            }
                        }
                        if (hasSelected) {
                            clearErrorMsg(label, null);
                        } else {
                            showErrorMsg(label, ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, labelText), null);
                        }
                    }

                }));
    }
}
