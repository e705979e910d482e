/*
 * Builds a single-line text input block: a label, a text field set up from the Column's id,
 * default value, read-only flag and font, and an optional tooltip and hint. When the Column is
 * masked, the field is a JavaFX PasswordField, which extends TextField, so the rest of the class
 * and the TextBoxField element treat both kinds the same way. setValidation adds the focus-loss
 * checks for the mandatory flag and the character-count bounds.
 */
package com.velverex.uiforms.element;

import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.TextBoxField;
import com.velverex.uiforms.constants.ErrorMessage;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.renderer.FontManager;

import java.util.Optional;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextFlow;

public class TextBoxTemplate extends BaseTemplate<String> {

    private TextField textField;
    private Element<String> element;
    private int minLength;
    private int maxLength;
    private boolean mandatory;
    private TextFlow label;

    public TextBoxTemplate(FontManager fontManager, Column info) {
        mandatory = info.isMandatory();

        label = createLabel(fontManager.getLabel(), info.getLabel(), mandatory);
        VBox.setMargin(label, new Insets(0,0,4,0));

        // Because PasswordField is a subclass of TextField, the one textField field can hold
        // either kind.
        if (info.isMasked()) {
            textField = new PasswordField();
        } else {
            textField = new TextField();
        }

        getChildren().addAll(label, textField);
        textField.setId(info.getId());
        textField.setText(info.getDefaultValue());
        textField.setDisable(info.isReadOnly());
        textField.setFont(fontManager.getInput());

        String toolTip = info.getToolTip();
        if (toolTip != null && !"".equals(toolTip)) {
            textField.setTooltip(new Tooltip(toolTip));
        }

        String hintText = info.getHintText();
        if (hintText != null && !"".equals(hintText)) {
            Label hint = createHint(fontManager.getHint(),hintText);
            VBox.setMargin(hint, new Insets(2,0,0,0));
            this.getChildren().add(hint);
        }
        
        // These bounds are read after the controls are built and matter only to the validation
        // listener. Absent values become 0 and 99999999.
        minLength = Optional.ofNullable(info.getMinLength()).orElse(0);
        maxLength = Optional.ofNullable(info.getMaxLength()).orElse(99999999);
    }

    @Override
    public Element<String> getElement() {
        return element;
    }

    @Override
    public void setElement(Element<String> element) {
        this.element = element;
        ((TextBoxField)this.element).setTextField(textField);
        ((TextBoxField)this.element).setTextFieldLabel(label);
        
    }
    
    @Override
    public void setValidation(){
        // Only a field that is enabled now gets the listener. On focus loss, blank text on a
        // mandatory field shows the required error before any length test. Non-empty text shorter
        // than minLength or longer than maxLength shows the range error, for example "abc" with
        // minLength 5. Anything else clears the error.
        if (!textField.isDisable()) {
            textField.focusedProperty().addListener((observable, oldValue, newValue) -> {
                    if (!newValue) {
                        String t = textField.getText(); 
                        if (mandatory && (t == null || t.trim().length() == 0)) {
                            showErrorMsg(label,ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, labelText), textField);
                        } else if (t != null && t.length() > 0 && (t.length() < minLength || t.length() > maxLength)) {
                                    showErrorMsg(label, ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_MIN_MAX_LENGTH, ""+minLength, ""+maxLength), textField);
                        } else {
                            clearErrorMsg(label,textField);
                        }
                    }
            });
        }
    }
}
