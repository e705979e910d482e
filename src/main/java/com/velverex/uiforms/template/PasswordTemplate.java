/*
 * Builds a masked password input with a label and a hint, placed in one cell of a shared grid row,
 * and checks the input each time it loses focus. initialize must run first, because it creates the
 * field and copies the length limits and the row height that setProperties and the listener read.
 * The listener checks the mandatory rule first. The length is checked only when that passes, and
 * the default style comes back only when neither check reports an error. A read-only field is
 * disabled and gets no listener.
 */
package com.velverex.uiforms.template;

import com.velverex.uiforms.constants.FontConstant;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.FormFont;
import com.velverex.uiforms.utils.HelperUtil;
import com.velverex.uiforms.validator.CommonValidator;

import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

/**
 * 
 * This class is used to draw the UI password field
 *
 */
public class PasswordTemplate extends ElementTemplate{
	private PasswordField passwordField = null;
	/**
	 * Placeholder limits; initialize replaces both with the column's values before validate adds
	 * the listener that reads them.
	 */
	private int minLength = 0;
	private int maxLength = 99999999;
	private VBox passVbox = null;
	private GridPane gridPane = null;
	private int columnIndex = 0;
	private double REGULAR_COMPONENT_HEIGHT = 30d;
	
	public PasswordTemplate(Column column, double widthPx,FormFont font,GridPane gridPane,int columnIndex) {
		super(column, widthPx,font);
		this.gridPane = gridPane;
		this.columnIndex = columnIndex;
	}

	@Override
	public void initialize() {
		passwordField = new PasswordField();
		passwordField.setFont(Font.font(FontConstant.getInputSize(formFont.getFontSize())));
		minLength = column.getMinLength();
		maxLength = column.getMaxLength();
		REGULAR_COMPONENT_HEIGHT = HelperUtil.getRegularComponentHeight(formFont.getFontSize());
	}

	@Override
	public void setProperties() {
		setLabel();
		setToolTip();
		setHintText();
		passwordField.setDisable(column.isReadOnly());
		passwordField.setPrefHeight(REGULAR_COMPONENT_HEIGHT);
		passVbox = new VBox(combinedLabel, passwordField, hintText);
		passwordField.setPrefWidth(widthPx); //set passowrd field width
		passVbox.setSpacing(spaceBetweenLabelAndComp);
		gridPane.add(passVbox, columnIndex, 0);
	}

	@Override
	public void validate() {
		// Relies on setProperties having already set the disabled state; a read-only field gets no
		// listener, so it is never marked as an error.
		if(!passwordField.isDisable()) {
			passwordField.focusedProperty().addListener((observable, oldValue, newValue) -> {
	            // Acts only when focus is lost (newValue false); gaining focus changes nothing.
	            if (!newValue) {
	            		Optional<String> requiredError = CommonValidator.checkIfMandatory(mandatory,passwordField.getText(),column.getLabel());
	            		requiredError.ifPresent((errorValue) -> {
	            			HelperUtil.setErrorMsg(errorValue,hintText,widthPx,passwordField,combinedLabel);
	            		});
	            		Optional<String> lenghtError=Optional.empty();
	            		// Because the length check runs only after the mandatory check passes, at
	            		// most one error message is set per focus loss.
	            		if(!requiredError.isPresent()){
	            			lenghtError=CommonValidator.checkIfLengthOk(passwordField.getText(),column.getLabel(),minLength,maxLength);
	            			lenghtError.ifPresent((errorValue) -> {
	            				HelperUtil.setErrorMsg(errorValue,hintText,widthPx,passwordField,combinedLabel);
	            			});
	            		}
	            		// apply default style if there is no error
	                    if (!requiredError.isPresent() && !lenghtError.isPresent()) {
	                       // Clears any earlier error styling and puts the column's own hint text
	                       // back under the field.
	                       HelperUtil.applyDefaultStyle(hintText, column.getHintText(), passwordField,combinedLabel);
	                    }
	                }
	            
	        });
		}
	}

	@Override
	public Node getNode() {
		return gridPane;
	}
	void setToolTip() {
        if (column.getToolTip() != null && column.getToolTip().trim().length() > 0) {
            passwordField.setTooltip(new Tooltip(column.getToolTip()));
        }
    }
}
