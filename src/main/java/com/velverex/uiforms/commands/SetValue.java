/*
 * Writes a caller-supplied value into one element of a rendered form, found through the renderer
 * by the form's instance id. Callers fill the form, the element and whichever input fields that
 * element's type reads through the setters, then call executeCommand, which dispatches on the
 * element type string. Radio and CheckBox items are located inside their groups and then selected
 * or cleared. BOOLEAN, STRING, DATETIME and NUMBER name hidden elements, and every other type is
 * fetched by id and cast to its field class. The result is a BooleanValue, and failures are thrown
 * as BotCommandException.
 */
package com.velverex.uiforms.commands;

import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.data.model.form.FormElement;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.core.security.SecureString;
import com.velverex.uiforms.api.CheckboxGroupField;
import com.velverex.uiforms.api.DateField;
import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.HiddenElement;
import com.velverex.uiforms.api.LabelField;
import com.velverex.uiforms.api.NumberField;
import com.velverex.uiforms.api.PasswordField;
import com.velverex.uiforms.api.RadioGroupField;
import com.velverex.uiforms.api.TextAreaField;
import com.velverex.uiforms.renderer.FormRenderer;
import com.velverex.uiforms.utils.FormUtils;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sets the value of a form element, identified by its id and type.
 */
public class SetValue {

	private static Logger logger = LogManager.getLogger(SetValue.class);
	/**
	 * formVar and formElementId are dereferenced without null checks, so both setters must run
	 * before executeCommand.
	 */
	private Form formVar;
	private FormElement formElementId;
	/**
	 * Only the input field matching the element type is read; for example, a TextArea uses
	 * inputText and appendText, while a Date uses inputDate.
	 */
	private String inputText;
	private String appendText;
	private ZonedDateTime inputDate;
	private Boolean inputBoolean;
	private Double inputNumber;
	private SecureString inputPassword;
	/**
	 * Maps a checkbox label to whether it should be checked, and is read only for CheckBoxGroup.
	 */
	private Map<String, BooleanValue> inputHash;

	public void setInputText(String inputText) {
		this.inputText = inputText;
	}

	public void setInputDate(ZonedDateTime inputDate) {
		this.inputDate = inputDate;
	}

	public void setInputBoolean(Boolean inputBoolean) {
		this.inputBoolean = inputBoolean;
	}

	public void setInputNumber(Double inputNumber) {
		this.inputNumber = inputNumber;
	}

	public void setFormVar(Form formVar) {
		this.formVar = formVar;
	}

	public void setFormElementId(FormElement formElementId) {
		this.formElementId = formElementId;
	}

	public void setInputPassword(SecureString inputPassword) {
		this.inputPassword = inputPassword;
	}

	public void setAppendText(String appendText) {
		this.appendText = appendText;
	}

	public void setInputHash(Map<String, BooleanValue> inputHash) {
		this.inputHash = inputHash;
	}

	public Value<?> executeCommand() throws BotCommandException {
		// It is set to false only just before a throw, so a normal return always carries true.
		boolean setStatus = true;
		logger.info("Form is {} ", FormUtils.formAsString(formVar));
		logger.info("inputElementId is {}, elementType is {}", formElementId.getId(), formElementId.getType());
		logger.info("inputText is {}, inputNumber {}, inputBoolean {}, inputDate {},inputHash {}", inputText, inputNumber, inputBoolean, inputDate, inputHash);
		com.velverex.uiforms.api.Form  form = FormRenderer.getInstance().getForm(formVar.getInstanceId());
		if (form == null) {
			logger.error("Unable to find form {} for {} with url", formVar, formVar.getAbsolutePath());
			throw new BotCommandException("Error loading the form");
		}
		// These first three branches run outside the try below, so their exceptions reach the
		// caller unwrapped, such as an unboxing failure when inputBoolean is null.
		if(formElementId.getType().equals("Radio")) {
			this.processRadioItem(form);
		} else if(formElementId.getType().equals("CheckBox"))	{
			this.processCheckboxItem(form);
		} else if (isHiddenElement(formElementId.getType())) {
			// Only upper-case names reach this branch: "NUMBER" is a hidden element, while
			// "Number" is a visible field handled in the switch below.
			this.processHiddenElement(form,formElementId);
		} else {
			Element element = form.getElement(formElementId.getId());
			if (element == null) {
	    		logger.error("Unable to find element {} ", formElementId.getId());
	    		throw new BotCommandException("Error loading the form element " + formElementId.getId());
	    	}
			try {
						
		    	switch(formElementId.getType()) {
			    	case "CheckBoxGroup":
			    		logger.info("Received checkboxgroup {}", inputHash);
			    		// Each entry sets the checkbox with that label to the entry's boolean, and
			    		// only labels present in the map are touched here.
			    		inputHash.forEach((label,bool) -> {
			    			logger.info("key: {}, value: {}", label, bool);
			    			((CheckboxGroupField)element).setValueByLabel(label, bool.get());
			    		});
			    		break;
			    	case "Date":
			    		logger.info("matched date " + inputDate);
			    		((DateField)element).setValue(inputDate);
			    		break;
			    	// inputText is passed as the label to set to true.
			    	case "RadioButtonGroup":
			    		((RadioGroupField)element).setValueByLabel(inputText, true);
			    		break;
			    	// The Double becomes text by string concatenation, so 42.0 is passed as "42.0"
			    	// rather than "42".
			    	case "Number":
			    		((NumberField)element).setValue(""+inputNumber);
			    		break;
			    		
			    	// The password is turned into a plain String only here, as it is handed to the
			    	// field.
			    	case "Password":
			    		((PasswordField)element).setValue(inputPassword.getInsecureString());
			    		break;
			    	case "TextArea":
			    		TextAreaField textAreaField = (TextAreaField)element;
			    		// Only the exact, case-sensitive string "true" appends; "TRUE", "yes" or
			    		// null replace the text instead.
			    		if(appendText != null && appendText.equals("true")) {
			    			textAreaField.appendText(inputText);
			    		} else {			    		
			    			textAreaField.setValue(inputText);
			    		}
			    		break;

			    	case "Label":
			    		LabelField<String> labelElement = (LabelField<String>)element;
			    		labelElement.setValue(inputText);
			    		break;
			    	default:
			    		element.setValue(inputText); // all other element types take the text value
		    	}
			} catch(Exception e) {
				// Any failure from the casts or setters is wrapped with the element id, keeping
				// the original as its cause.
				e.printStackTrace();
				logger.error(e);
				setStatus = false;
				throw new BotCommandException("Error setting value the form element " + formElementId.getId(), e);
			}
		}
		return new BooleanValue(setStatus);
	}
	
	/**
	 * Reads the inputBoolean field: true selects the item by id in its group and false clears it.
	 * Because the value is unboxed, a null inputBoolean throws NullPointerException.
	 */
	private void processRadioItem(com.velverex.uiforms.api.Form form) {
		List<Element> radioGroups = form.getMatchingElements("RadioButtonGroup");
		Element matchingGroup = radioGroups.stream().filter(e -> (((RadioGroupField)e).containsChildById(formElementId.getId())))
				.findAny()
				.orElse(null);
		if(matchingGroup != null) {
			logger.info("Found matching radioGroup {}- {} for {}", matchingGroup.getId(), matchingGroup.getLabel(), formElementId.getId() );
			RadioGroupField container = (RadioGroupField) matchingGroup;
			if(inputBoolean) {
				container.setSelectedById(formElementId.getId());
			} else {
				container.clearValueById(formElementId.getId());
			}
		} else {
			logger.error("Unable to find element {} with type {}", formElementId.getId(), formElementId.getType());
			throw new BotCommandException("Unable to find form element ID " + formElementId.getId());
		}
	}
	
	/**
	 * Applies the same search and select-or-clear logic as processRadioItem to CheckBoxGroup
	 * containers.
	 */
	private void processCheckboxItem(com.velverex.uiforms.api.Form form) {
		List<Element> checkboxGroups = form.getMatchingElements("CheckBoxGroup");
		Element matchingGroup = checkboxGroups.stream().filter(e -> (((CheckboxGroupField)e).containsChildById(formElementId.getId())))
				.findAny()
				.orElse(null);
		if(matchingGroup != null) {
			logger.info("Found matching checkboxGroup {}- {} for {}", matchingGroup.getId(), matchingGroup.getLabel(), formElementId.getId() );
			CheckboxGroupField container = (CheckboxGroupField) matchingGroup;
			if(inputBoolean) {
				container.setSelectedById(formElementId.getId());
			} else {
				container.clearValueById(formElementId.getId());
			}
		} else {
			logger.error("Unable to find element {} with type {}", formElementId.getId(), formElementId.getType());
			throw new BotCommandException("Unable to find form element ID " + formElementId.getId());
		}
	}
	
	/**
	 * Decides whether a type names a hidden element, and its set of names must match the cases in
	 * processHiddenElement.
	 */
	private boolean isHiddenElement(String type) {
		switch(type) {
		case "BOOLEAN" :
		case "STRING" :
		case "DATETIME" :
		case "NUMBER" :
			return true;	
		default:
			return false;	
		}
	}
	
	/**
	 * The STRING case reports a missing hidden element as a bot error. The other cases dereference
	 * the lookup result directly.
	 */
	private void processHiddenElement(com.velverex.uiforms.api.Form  form, FormElement formElement) {
		// Each case reads the input field matching the hidden value's type, so inputNumber feeds
		// NUMBER and inputDate feeds DATETIME.
		switch(formElement.getType()) {
		case "BOOLEAN" :
			HiddenElement<Boolean> booleanElem = form.getHiddenElement(formElement.getId());
			booleanElem.setValue(inputBoolean);
			break;
		case "STRING" :
			HiddenElement<String> stringElem = form.getHiddenElement(formElement.getId());
			if(stringElem != null) {
				
				stringElem.setValue(inputText);
			} else {
				logger.error("Not able to find the hidden element {} ", formElement.getId());
				throw new BotCommandException("Unable to find form element ID " + formElement.getId());
			}
			break;
		case "DATETIME" :
			HiddenElement<ZonedDateTime> dateTimeElem = form.getHiddenElement(formElement.getId());
			dateTimeElem.setValue(inputDate);
			break;
		case "NUMBER" :
			HiddenElement<Double> numberElem = form.getHiddenElement(formElement.getId());
			numberElem.setValue(inputNumber);
			break;
		// This case cannot be reached from executeCommand, which calls this method only after
		// isHiddenElement accepts the type.
		default :
			logger.error("Unknown hidden element type {}",formElement.getType());
			throw new BotCommandException("Unknown hidden element type "+ formElement.getType()+ "for "+ formElement.getId());
		}
		
	}
}
