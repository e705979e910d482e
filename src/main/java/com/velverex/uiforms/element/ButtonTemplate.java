/*
 * Builds a form button from column settings. A Primary type gets a filled dark style with white
 * text; any other type gets a white face with dark text, and both stretch to the available width.
 * It adds an optional tooltip and hint and shows a drop shadow and hand cursor on hover.
 * setElement hands the button to its ButtonField.
 */
package com.velverex.uiforms.element;

import com.velverex.uiforms.api.ButtonField;
import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.renderer.FontManager;

import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

public class ButtonTemplate extends BaseTemplate<String> {
    private static final String PRIMARY_TYPE = "Primary";
    /**
     * One shadow instance is reused on every hover.
     */
    private final DropShadow shadow = new DropShadow();
    private final Button button;
    private Element<String> element;

    public ButtonTemplate(FontManager fontManager, Column info) {
        button = new Button(info.getLabel());
        button.setFont(fontManager.getLabel());
        getChildren().add(button);
        
        // The match is exact and case-sensitive; any other value, including null, gets the outline
        // style.
        if (PRIMARY_TYPE.equals(info.getButtonType())) {
            button.setStyle("-fx-background-color: "
                    + " linear-gradient(#133a65, #133a65), "
                    + " radial-gradient(center 50% -40%, radius 90%, #133a65 50%, #133a65 50%);"
                    + "-fx-background-radius: 3, 2;"
                    + "-fx-background-insets: -1, 1;"
                    + "-fx-text-fill: #FFFFFF;"
                    + "-fx-max-width: Infinity;");
        } else {
            button.setStyle("-fx-background-color: "
                    + " linear-gradient(#133a65, #133a65), "
                    + " radial-gradient(center 50% -40%, radius 100%, #FFFFFF 50%, #FFFFFF 50%);"
                    + "-fx-background-radius: 3, 2;"
                    + "-fx-background-insets: -1, 1;"
                    + "-fx-text-fill: #133a65;"
                    + "-fx-max-width: Infinity;");
        }
        // The tooltip and the hint are each added only for non-null, non-empty text.
        String toolTip = info.getToolTip();
        if (toolTip != null && !"".equals(toolTip)) {
            button.setTooltip(new Tooltip(toolTip));
        }
        String hintText = info.getHintText();
        if (hintText != null && !"".equals(hintText)) {
            Label hint = createHint(fontManager.getHint(), hintText);
            VBox.setMargin(hint, new Insets(2, 0, 0, 0));
            getChildren().add(hint);
        }
        
        button.addEventHandler(MouseEvent.MOUSE_ENTERED, e -> {
            button.setEffect(shadow);
            button.setCursor(Cursor.HAND);
        });
        button.addEventHandler(MouseEvent.MOUSE_EXITED, e -> button.setEffect(null));
        // Pressing Tab, with or without Shift, removes a hover shadow that remains when focus
        // moves away by keyboard.
        button.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
            KeyCode code = event.getCode();
            if ( ((code == KeyCode.TAB) || (event.isShiftDown() && (code == KeyCode.TAB)))) {
                button.setEffect(null);
            } 
        });
    }

    @Override
    public Element<String> getElement() {
        return element;
    }

    @Override
    public void setElement(Element<String> element) {
        // The element must be a ButtonField or the cast throws ClassCastException; it receives the
        // Button built here.
        this.element = element;
        ((ButtonField)element).setButton(button);
    }
}
