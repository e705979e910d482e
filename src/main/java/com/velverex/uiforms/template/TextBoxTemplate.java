package com.velverex.uiforms.template;

import com.velverex.uiforms.constants.FontConstant;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.FormFont;
import com.velverex.uiforms.utils.HelperUtil;
import com.velverex.uiforms.validator.CommonValidator;

import java.util.Optional;

import javafx.geometry.HPos;
import javafx.scene.Node;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

/**
 * The Class TextBoxTemplate.
 * 
 * Template for Text Box Element display
 */
public class TextBoxTemplate extends ElementTemplate {

    /** Text box node*/
    private TextField textField = null;

    /** VBox that contains Label and Text Box*/
    private VBox vBox = null;

    /** Min length for Text Box*/
    private int minLength = 0;

    /** Max length for Text Box*/
    private int maxLength = 99999999;

    /** GridPane of Form*/
    private GridPane gridPane = null;

    /** Index of Column in Form*/
    private int columnIndex = 0;

    /** Height of Text Box element*/
    private double REGULAR_COMPONENT_HEIGHT = 30D;

    /**
     * Instantiates a new text box template.
     *
     * @param column the column
     * @param widthPx the width px
     * @param font the font
     * @param gridPane the grid pane
     * @param columnIndex the column index
     */
    public TextBoxTemplate(Column column, double widthPx, FormFont font, GridPane gridPane, int columnIndex) {
        super(column, widthPx, font);
        this.gridPane = gridPane;
        this.columnIndex = columnIndex;

    }



    /**
     * Initialize.
     *
     * Initialize Text Box Node
     */
    @Override
    public void initialize() {
        // PasswordField extends TextField, so masked and plain boxes share all later code.
        if (column.isMasked()) {
            textField = new PasswordField();
        } else {
            textField = new TextField();
        }
        minLength = column.getMinLength();
        maxLength = column.getMaxLength();
        // This replaces the default of 30, so initialize must run before setProperties, which
        // applies this height.
        REGULAR_COMPONENT_HEIGHT = HelperUtil.getRegularComponentHeight(formFont.getFontSize());
    }


    /**
     * Sets the properties.
     *
     * Sets properties to Text Box Element such as Label, Hint Text, Text Box Value and entire Text Box Element
     */
    @Override
    public void setProperties() {
        setLabel();
        setToolTip();
        setHintText();
        textField.setId(column.getId());
        textField.setText(column.getDefaultValue());
        textField.setDisable(column.isReadOnly());
        textField.setPrefWidth(widthPx);
        textField.setPrefHeight(REGULAR_COMPONENT_HEIGHT);
        textField.setFont(Font.font(FontConstant.getInputSize(formFont.getFontSize())));
        vBox = new VBox(combinedLabel, textField, hintText);
        vBox.setSpacing(spaceBetweenLabelAndComp);
        // The minimum width keeps the grid column from shrinking below widthPx.
        vBox.setMinWidth(widthPx);
        gridPane.add(vBox, columnIndex, 0);
        // This centers the element horizontally within its grid cell.
        GridPane.setHalignment(vBox, HPos.CENTER);
    }


    /**
     * Validate.
     *
     * Add focus listener and validate when focus is out of Text Box
     */
    @Override
    public void validate() {
        // The disabled flag is set in setProperties, so validate must come after it or read-only
        // boxes would also be validated.
        if (!textField.isDisable()) {
            textField.focusedProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue) {
                    // The required error takes precedence, and the length is checked only for a
                    // box that passes it.
                    Optional<String> requiredError =
                            CommonValidator.checkIfMandatory(mandatory, textField.getText(), column.getLabel());
                    requiredError.ifPresent(errorValue -> HelperUtil.setErrorMsg(errorValue, hintText, widthPx,
                            textField, combinedLabel));
                    Optional<String> lenghtError = Optional.empty();
                    if (!requiredError.isPresent()) {
                        lenghtError = CommonValidator.checkIfLengthOk(textField.getText(), column.getLabel(), minLength,
                                maxLength);
                        lenghtError.ifPresent(errorValue -> HelperUtil.setErrorMsg(errorValue, hintText, widthPx,
                                textField, combinedLabel));
                    }
                    // The hint text and default styling are restored only when neither check
                    // reports an error.
                    if (!requiredError.isPresent() && !lenghtError.isPresent())
                        HelperUtil.applyDefaultStyle(hintText, column.getHintText(), textField, combinedLabel);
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
     * Sets the text box tool tip.
     */
    private void setToolTip() {
        // A null or whitespace-only tooltip is skipped.
        if (column.getToolTip() != null && column.getToolTip().trim().length() > 0)
            textField.setTooltip(new Tooltip(column.getToolTip()));
    }
}
