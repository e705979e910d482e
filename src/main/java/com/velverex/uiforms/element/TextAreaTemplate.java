/*
 * Builds a multi-line text input block: a label, a wrapping TextArea set up from the Column's id,
 * default value, read-only flag and font, and an optional tooltip and hint. The height comes from
 * the Column and falls back to 60. A key handler registered in the constructor changes how Tab
 * behaves, and setValidation adds the mandatory and length checks run on focus loss. setElement
 * hands the area and label to the TextAreaField element.
 */
package com.velverex.uiforms.element;

import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.TextAreaField;
import com.velverex.uiforms.constants.ErrorMessage;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.renderer.FontManager;

import java.util.Optional;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextFlow;

public class TextAreaTemplate extends BaseTemplate<String> {

    private TextArea textArea;
    private Element<String> element;
    private int minLength;
    private int maxLength;
    private final boolean mandatory;
    private TextFlow label;

    public TextAreaTemplate(FontManager fontManager, Column info) {
        minLength = Optional.ofNullable(info.getMinLength()).orElse(0);
        maxLength = Optional.ofNullable(info.getMaxLength()).orElse(99999999);
        mandatory = info.isMandatory();

        label = createLabel(fontManager.getLabel(), info.getLabel(), mandatory);
        VBox.setMargin(label, new Insets(0,0,4,0));
        this.getChildren().add(label);

        textArea = new TextArea();
        textArea.setId(info.getId());
        textArea.setText(info.getDefaultValue());
        textArea.setWrapText(true);
        textArea.setDisable(info.isReadOnly());
        textArea.setFont(fontManager.getInput());
        this.getChildren().add(textArea);

        // For example, a missing height gives a preferred height of 60, while a height of 120 is
        // used as given.
        double height = (info.getHeight() != null) ? info.getHeight().doubleValue() : 60;
        textArea.setPrefHeight(height);

        String toolTip = info.getToolTip();
        if (toolTip != null && !"".equals(toolTip)) {
            textArea.setTooltip(new Tooltip(toolTip));
        }

        String hintText = info.getHintText();
        if (hintText != null && !"".equals(hintText)) {
            Label hint = createHint(fontManager.getHint(),hintText);
            VBox.setMargin(hint, new Insets(2,0,0,0));
            this.getChildren().add(hint);
        }
        
        registerTabPressEvent();
    }

    @Override
    public Element<String> getElement() {
        return element;
    }

    @Override
    public void setElement(Element<String> element) {
        this.element = element;
        ((TextAreaField)this.element).setTextArea(textArea);
        ((TextAreaField)this.element).setTextAreaLabel(label);
    }
    
    @Override
    public void setValidation(){
        // The listener is attached only when the area is enabled at call time. The checks on focus
        // loss run in order. Blank text on a mandatory field shows the required error. Non-empty
        // text whose length, newlines included, falls outside minLength..maxLength shows the range
        // error. Otherwise the error is cleared. With maxLength 10, "line1\nline2" has 11
        // characters and fails.
        if (!textArea.isDisable()) {
            textArea.focusedProperty().addListener((observable, oldValue, newValue) -> {
                    if (!newValue) {
                        String t = textArea.getText(); 
                        if (mandatory && (t == null || t.trim().length() == 0)) {
                            showErrorMsg(label,ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, labelText), textArea);
                        } else if (t != null && t.length() > 0 && (t.length() < minLength || t.length() > maxLength)) {
                                        showErrorMsg(label, ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_MIN_MAX_LENGTH, ""+minLength, ""+maxLength), textArea);
                        } else {
                            clearErrorMsg(label,textArea);
                        }
                    }
            });
        }
    }
  
    // Plain Tab is re-fired as Ctrl+Tab so it moves focus instead of inserting a tab character
    private void registerTabPressEvent(){
        textArea.addEventHandler(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                KeyCode code = event.getCode();
                // Shift+Tab and Ctrl+Tab are left to the default handling. The Control check also
                // keeps the re-fired event, which has Control down, from being caught again by
                // this same handler.
                if (code == KeyCode.TAB && !event.isShiftDown() && !event.isControlDown()) {
                    event.consume();
                    Node node = (Node) event.getSource();
                    // Copies every field of the original event except the Control flag, which is
                    // set to true. Firing the copy on the source area gives it Ctrl+Tab behavior.
                    KeyEvent newEvent = new KeyEvent(event.getSource(), event.getTarget(), event.getEventType(),
                                        event.getCharacter(), event.getText(), event.getCode(), event.isShiftDown(),
                                        true, event.isAltDown(), event.isMetaDown());
                    node.fireEvent(newEvent);
                }
            }
        });
    }
}
