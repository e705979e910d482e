package com.velverex.uiforms.template;

import com.velverex.uiforms.constants.FontConstant;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.FormFont;
import com.velverex.uiforms.utils.HelperUtil;
import com.velverex.uiforms.validator.CommonValidator;

import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.control.TextArea;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

/**
 * The Class TextAreaTemplate.
 * 
 * Template for Text Area Element display
 */
public class TextAreaTemplate extends ElementTemplate {

    /** Default height of the text area box. */
    private static final int DEFAULT_HEIGHT = 60;

    /** The text area node. */
    private TextArea textArea = null;

    /** Node that contains label and text area. */
    private VBox vBox = null;

    /** The min length. */
    private int minLength = 0;

    /** The max length. */
    private int maxLength = 99999999;

    /** GridPane */
    private GridPane gridPane = null;

    /** Index of Column in Form */
    private int columnIndex = 0;

    /** The Regular Component Height */
    private double REGULAR_COMPONENT_HEIGHT = 30D;

    /**
     * Instantiates a new text area template.
     * @param column
     * @param widthPx
     * @param font
     * @param gridPane
     * @param columnIndex
     */
    public TextAreaTemplate(Column column, double widthPx, FormFont font, GridPane gridPane, int columnIndex) {
        super(column, widthPx, font);
        this.gridPane = gridPane;
        this.columnIndex = columnIndex;
    }



    /**
     * Initialize.
     *
     * Initialize TextArea node with Min Length and Max Length
     */
    @Override
    public void initialize() {
        textArea = new TextArea();
        // The input font size is derived from the form font size.
        textArea.setFont(Font.font(FontConstant.getInputSize(formFont.getFontSize())));
        minLength = column.getMinLength();
        maxLength = column.getMaxLength();
        // This replaces the default of 30, so initialize must run before setProperties for the
        // height below to follow the font.
        REGULAR_COMPONENT_HEIGHT = HelperUtil.getRegularComponentHeight(formFont.getFontSize());
    }


    /**
     * Set properties for TextArea Element i.e. Label, Hint Text, Text Area default value, and entire text area element.
     */
    @Override
    public void setProperties() {
        setLabel();
        setToolTip();
        setHintText();

        // Without a configured height, the area is the regular height plus 30. For example, 30 +
        // 30 = 60.
        textArea.setPrefHeight(column.getHeight() == null ? REGULAR_COMPONENT_HEIGHT + 30.0f : column.getHeight());
        textArea.setWrapText(true);
        textArea.setId(column.getId());
        textArea.setText(column.getDefaultValue());
        // validate reads this disabled flag, so it must run after setProperties or read-only areas
        // would also get a listener.
        textArea.setDisable(column.isReadOnly());
        textArea.setPrefWidth(widthPx);
        vBox = new VBox(combinedLabel, textArea, hintText);
        vBox.setSpacing(spaceBetweenLabelAndComp);
        gridPane.add(vBox, columnIndex, 0);
    }


    /**
     * Validate on focus OUT event.
     */
    @Override
    public void validate() {
        if (!textArea.isDisable()) {
            textArea.focusedProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue) {
                    // The mandatory check runs first. The length check runs only when it passes,
                    // so only one error is shown at a time.
                    Optional<String> requiredError =
                            CommonValidator.checkIfMandatory(mandatory, textArea.getText(), column.getLabel());
                    requiredError.ifPresent(
                            errorValue -> HelperUtil.setErrorMsg(errorValue, hintText, widthPx, textArea, combinedLabel));
                    Optional<String> lenghtError = Optional.empty();
                    if (!requiredError.isPresent()) {
                        lenghtError = CommonValidator.checkIfLengthOk(textArea.getText(), column.getLabel(), minLength,
                                maxLength);
                        lenghtError.ifPresent(errorValue -> HelperUtil.setErrorMsg(errorValue, hintText, widthPx,
                                textArea, combinedLabel));
                    }
                    // Default styling and the original hint text come back only when both checks
                    // pass.
                    if (!requiredError.isPresent() && !lenghtError.isPresent())
                        HelperUtil.applyDefaultStyle(hintText, column.getHintText(), textArea, combinedLabel);
                }
            });
        }
    }


    /* (non-Javadoc)
     * @see com.velverex.uiforms.template.ElementTemplate#getNode()
     */
    @Override
    public Node getNode() {
        // This returns the shared grid pane, not this element's VBox.
        return gridPane;
    }


    /**
     * Sets the text area tool tip.
     */
    private void setToolTip() {
        // A null or whitespace-only tooltip is skipped.
        if (column.getToolTip() != null && column.getToolTip().trim().length() > 0)
            textArea.setTooltip(new Tooltip(column.getToolTip()));
    }
}
