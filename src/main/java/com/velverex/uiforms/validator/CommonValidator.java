/*
 * Runs field checks for required input, text length and numeric range, returning the formatted
 * error message in an Optional or an empty Optional when the check passes. Each failing check also
 * writes its message into one label that all callers share and adds that label to a shared
 * container. The label therefore shows only the most recent failure.
 */
package com.velverex.uiforms.validator;

import com.velverex.uiforms.constants.ErrorMessage;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class CommonValidator {
	
	/**
	 * These are static, so every field shares this one container and label. A passing check leaves
	 * the label's earlier text unchanged.
	 */
	private static VBox errorContainer = new VBox();
	private static Label errorText = new Label();
	
	public static Optional<String> checkIfMandatory(boolean mandatory, String text, String label) {
		if(mandatory){
			// Trimming makes whitespace-only text such as "   " count as missing.
			if(text==null||text.trim().length()==0){
				errorText.setText(ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, label));
				// This check keeps the label from being added twice, which JavaFX rejects as a
				// duplicate child.
				if(!errorContainer.getChildren().contains(errorText))
					errorContainer.getChildren().add(errorText);
				return Optional.ofNullable(ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, label));
			}
		}
		return Optional.empty();
	}
	
	public static Optional<String> checkIfMandatory(boolean mandatory, List<String> selectedList, String label) {
		if(mandatory){
			if(selectedList.size()==0){
				errorText.setText(ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, label));
				if(!errorContainer.getChildren().contains(errorText))
					errorContainer.getChildren().add(errorText);
				return Optional.ofNullable(ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, label));
			}
		}
		return Optional.empty();
	}
		
	public static Optional<String> checkIfLengthOk(String text, String label, int minLength, int maxLength) {
		// Empty text passes here, which leaves required-ness to checkIfMandatory. Length counts
		// spaces without trimming, so with min 3 and max 10, "ab" fails and "" passes.
		if(text.length()>0){
			if(text.length()<minLength || text.length()>maxLength){
				errorText.setText(ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_MIN_MAX_LENGTH, Integer.valueOf(minLength).toString(),Integer.valueOf(maxLength).toString()));
				if(!errorContainer.getChildren().contains(errorText))
					errorContainer.getChildren().add(errorText);
				return Optional.ofNullable(ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_MIN_MAX_LENGTH, Integer.valueOf(minLength).toString(),Integer.valueOf(maxLength).toString()));
			}
		}
		return Optional.empty();
		
	}

	public static Optional<String> checkIfRangeOk(String text, String label, int minValue,
			int maxValue) {
		if(text!=null && !text.isEmpty()){
			// Text that is not a plain decimal number makes this constructor throw
			// NumberFormatException instead of returning a message.
			BigDecimal bd = new BigDecimal(text);
			// Bounds are inclusive: with min 1 and max 100, "100" passes and "100.5" fails.
			if(bd.doubleValue()<minValue || bd.doubleValue()>maxValue){
				errorText.setText(ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_VALUE_RANGE,Integer.valueOf(minValue).toString(),Integer.valueOf(maxValue).toString()));
				if(!errorContainer.getChildren().contains(errorText))
					errorContainer.getChildren().add(errorText);
				return Optional.ofNullable(ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_VALUE_RANGE,Integer.valueOf(minValue).toString(),Integer.valueOf(maxValue).toString()));
			}
		}else{
			// An empty value is reported as out of range
			errorText.setText(ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_VALUE_RANGE,Integer.valueOf(minValue).toString(),Integer.valueOf(maxValue).toString()));
			if(!errorContainer.getChildren().contains(errorText))
				errorContainer.getChildren().add(errorText);
			return Optional.ofNullable(ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_VALUE_RANGE,Integer.valueOf(minValue).toString(),Integer.valueOf(maxValue).toString()));
		}
		return Optional.empty();
	}

}
