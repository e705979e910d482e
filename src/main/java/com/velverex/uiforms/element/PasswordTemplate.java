/*
 * Builds a masked password input block: a label, a JavaFX PasswordField set up from the Column's
 * id, read-only flag and font, and an optional tooltip and hint. setElement hands the field and
 * label to the API password element. setValidation adds a focus-loss check for the mandatory flag
 * and the character-count bounds. No default value is put into the field.
 */
package com.velverex.uiforms.element;

import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.constants.ErrorMessage;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.renderer.FontManager;

import java.util.Optional;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextFlow;

public class PasswordTemplate extends BaseTemplate<String> {

    private PasswordField passwordField;
    private Element<String> element;
    private int minLength;
    private int maxLength;
    private final boolean mandatory;
    private TextFlow label;

    public PasswordTemplate(FontManager fontManager, Column info) {
        mandatory = info.isMandatory();

        label = createLabel(fontManager.getLabel(), info.getLabel(), mandatory);
        VBox.setMargin(label, new Insets(0,0,4,0));

        passwordField = new PasswordField();
        passwordField.setId(info.getId());
        passwordField.setDisable(info.isReadOnly());
        passwordField.setFont(fontManager.getInput());
        getChildren().addAll(label, passwordField);

        String toolTip = info.getToolTip();
        if (toolTip != null && !"".equals(toolTip)) {
            passwordField.setTooltip(new Tooltip(toolTip));
        }

        String hintText = info.getHintText();
        if (hintText != null && !"".equals(hintText)) {
            Label hint = createHint(fontManager.getHint(),hintText);
            VBox.setMargin(hint, new Insets(2,0,0,0));
            this.getChildren().add(hint);
        }
        
        // These bounds are read after the controls are built, but only the validation listener
        // uses them, so their place here does not matter. Absent values become 0 and 99999999.
        minLength = Optional.ofNullable(info.getMinLength()).orElse(0);
        maxLength = Optional.ofNullable(info.getMaxLength()).orElse(99999999);
    }

    @Override
    public Element<String> getElement() {
        return element;
    }

    @Override
    public void setElement(Element<String> element) {
        // The fully qualified name is needed because the simple name PasswordField refers to the
        // imported JavaFX control.
        this.element = element;
        ((com.velverex.uiforms.api.PasswordField)this.element).setTextField(passwordField);
        ((com.velverex.uiforms.api.PasswordField)this.element).setPasswordFieldLabel(label);        
    }
    
    @Override
    public void setValidation(){
        // The listener is attached only if the field is enabled now, so a read-only field is never
        // validated. On focus loss, blank text on a mandatory field shows the required error
        // first. Otherwise a non-empty password outside minLength..maxLength shows the range
        // error, for example 3 characters with minLength 8. Anything else clears the error.
        if (!passwordField.isDisable()) {
            passwordField.focusedProperty().addListener((observable, oldValue, newValue) -> {
                    if (!newValue) {
                        String t = passwordField.getText(); 
                        if (mandatory && (t == null || t.trim().length() == 0)) {
                            showErrorMsg(label,ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, labelText), passwordField);
                        } else if (t.length() > 0 && (t.length() < minLength || t.length() > maxLength)) {
                                    showErrorMsg(label, ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_MIN_MAX_LENGTH, ""+minLength, ""+maxLength), passwordField);
                        } else {
                            clearErrorMsg(label,passwordField);
                        }
                    }
            });
        }
    }
}
