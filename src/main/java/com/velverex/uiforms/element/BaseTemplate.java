/*
 * Provides the common base for form field templates: a left-aligned vertical box that builds a
 * field's caption and hint, measures text widths, and shows or clears an error marker on the
 * caption. createLabel must run before showErrorMsg or clearErrorMsg, because it creates the error
 * icon that those methods toggle and stores the caption text in labelText for error messages.
 * showErrorMsg moves the error icon to the front of the caption and holds a warning label found
 * second in highlightLabel. clearErrorMsg hides the icon and swaps any held warning label back in.
 */
package com.velverex.uiforms.element;

import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.utils.CustomPopUp;
import com.velverex.uiforms.utils.HelperUtil;

import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.When;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Window;

public abstract class BaseTemplate<T> extends VBox {
    private static final String ERROR_STYLE = "-fx-border-color: #ED2C00;";
    /**
     * Border styles set on the field's input node: DEFAULT_STYLE when an error clears and no
     * warning label is held, HIGHLIGHT_STYLE when a held warning label is restored.
     */
    private static String DEFAULT_STYLE = "-fx-border-color: none;";
    private static String HIGHLIGHT_STYLE = "-fx-border-color: #FFBC03;";
    static String POPUP_ERROR_STYLE = "popover";
    String labelText;
    private Label errorIcon;
    /**
     * Warning label that showErrorMsg takes out of the caption and keeps until clearErrorMsg puts
     * it back; null when no label is held.
     */
    private Label highlightLabel;
    public BaseTemplate(){
        setAlignment(Pos.CENTER_LEFT);
    }
    
    public abstract Element getElement();
    
    public abstract void setElement(Element<T> element);
    
    /**
     * The default does nothing; subclasses override it to attach focus-loss checks after their
     * controls exist.
     */
    public void setValidation() {
        // do nothing
    }
    
    TextFlow createLabel(Font font, final String label, final boolean mandatory) {
        labelText = label;
        float descent = 1.8896484f;
        float ascent = 9.04834f;
        Image image = new Image(getClass().getResource("/images/error.png").toExternalForm());
        ImageView imageView = new ImageView(image);
        imageView.setPreserveRatio(true);
        imageView.setFitHeight(0);
        imageView.setTranslateY(-descent);
        errorIcon = new Label();
        errorIcon.setGraphic(imageView);
        errorIcon.setId("errorIcon");
        errorIcon.setPadding(new Insets(-descent, 0, -ascent, 0));
        errorIcon.setPrefWidth(Label.USE_COMPUTED_SIZE);
        // Binding managed to visible means the hidden icon takes no layout space, and the width
        // bindings below depend on this managed flag.
        errorIcon.managedProperty().bind(errorIcon.visibleProperty());
        errorIcon.setVisible(false);
        TextFlow combinedLabel = new TextFlow();
        combinedLabel.getChildren().add(errorIcon);

        Label textLbl = new Label(label);
        textLbl.setFont(font);
        textLbl.setTextFill(Color.web("#5C5C5C"));
        combinedLabel.getChildren().add(textLbl);
        if (mandatory) {
            Label mandatoryLbl = new Label(" *");
            mandatoryLbl.setFont(font);
            mandatoryLbl.setTextFill(Color.web("#E34426"));
            combinedLabel.getChildren().add(mandatoryLbl);
            // Caps the caption text so that it, the asterisk and a visible icon fit in the flow;
            // for example, a flow width of 200 and an asterisk width of 10 give a maximum of 177
            // while the icon shows and 190 while it is hidden.
            textLbl.maxWidthProperty().bind(
                    new When(errorIcon.managedProperty())
                            .then(Bindings.subtract(combinedLabel.widthProperty(), mandatoryLbl.widthProperty())
                                    .subtract(13))
                            .otherwise(
                                    Bindings.subtract(combinedLabel.widthProperty(), mandatoryLbl.widthProperty())));
        } else {
            // Without an asterisk the cap is the flow width, less the icon's width while the icon
            // is shown.
            textLbl.maxWidthProperty()
            .bind(new When(errorIcon.managedProperty())
                    .then(Bindings.subtract(combinedLabel.widthProperty(), errorIcon.widthProperty()))
                    .otherwise(combinedLabel.widthProperty()));
        }

        return combinedLabel;
    }
    
    Label createHint(Font font, String text) {
        Label hintText = new Label(text);
        hintText.setFont(font);
        hintText.setStyle("-fx-text-fill: #808080;");
        return hintText;
    }
    
    /**
     * Returns the widest rendered width among the texts in the given font, measured on detached
     * Text nodes; an empty list gives 0.
     */
    double maxTextWidth(Font font, List<String> texts) {
        return texts.stream()
                .map(s -> textWidth(font, s))
                .max(Double::compareTo)
                .orElse(0d);
    }
    
    private double textWidth(Font font, String s) {
        Text text = new Text(s);
        text.setFont(font);
        return text.getBoundsInLocal().getWidth();
    }
    
    void showErrorMsg(TextFlow combinedLabel, final String errorValue, Node node) {
        if (!"errorIcon".equals(combinedLabel.getChildren().get(0).getId())) {
            combinedLabel.getChildren().add(0, errorIcon);
        }
        // A warning label in second place is removed and kept, so clearErrorMsg can restore it.
        if ((combinedLabel.getChildren().get(1) != null) && ("warningIcon".equals(combinedLabel.getChildren().get(1).getId()))) {
            highlightLabel = (Label)combinedLabel.getChildren().get(1);
            combinedLabel.getChildren().remove(1);
        }
        errorIcon.setVisible(true);

        // Each call replaces the click handler, so the popup shows the latest message; a new popup
        // is built on each click and anchored to the icon's window.
        errorIcon.setOnMouseClicked(event -> {
            CustomPopUp popup = HelperUtil.createPopOver(errorIcon, errorValue, POPUP_ERROR_STYLE);
            Window window = errorIcon.getScene().getWindow();
            popup.show(window);
        });
        if (node != null) {
            node.setStyle(ERROR_STYLE);
        }
    }
    
    void clearErrorMsg(TextFlow combinedLabel, Node node) {
        errorIcon.setVisible(false);
        // Removes the first child, which is the error icon, puts the held warning label in its
        // place, then drops the reference so a later clear uses the default style.
        if (highlightLabel != null) {
            combinedLabel.getChildren().remove(0);
            combinedLabel.getChildren().add(0, highlightLabel);
            highlightLabel = null;
            if (node != null) {
                node.setStyle(HIGHLIGHT_STYLE);
            }
        } else {
            if (node != null) {
                node.setStyle(DEFAULT_STYLE);
            }
        }
    }
}
