/*
 * Moves input focus to one element of a form that is already rendered, looked up through the
 * renderer by the form's instance id. Radio and CheckBox items are not looked up by id on their
 * own: every radio or checkbox group is scanned for a child with the given id, and that group is
 * asked to focus it. Every other type is fetched directly by id and focused itself. Any failure
 * inside the try, including a missing form or element, ends as a BotCommandException naming the
 * element id.
 */
package com.velverex.uiforms.commands;

import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.data.model.form.FormElement;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.uiforms.api.CheckboxGroupField;
import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.RadioGroupField;
import com.velverex.uiforms.renderer.FormRenderer;
import com.velverex.uiforms.utils.FormUtils;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SetFocus {
	
	
	private static Logger logger = LogManager.getLogger(SetFocus.class);


	/**
	 * Focuses one element of the live form registered under the form's instance id. It returns
	 * true once focus is set, for whole fields and single Radio and CheckBox items alike.
	 */
	public BooleanValue setFocus(Form formVar, FormElement formElementId) {
		logger.info("0000000 Form is {} ", FormUtils.formAsString(formVar));
		logger.info("0000000 inputElementId is {}, elementType is {}", formElementId.getId(), formElementId.getType());
    	// It stays false only on paths that throw, so a normal return always carries true.
    	boolean response  = false;
		try {
			
			com.velverex.uiforms.api.Form form = FormRenderer.getInstance().getForm(formVar.getInstanceId());
			// A null here means no renderer-side form is registered for this instance id. The
			// exception thrown is caught below and wrapped again, so callers see the setFocus
			// message with this one as its cause.
			if (form == null) {
				logger.error("Unable to find form for {} with url", formVar, formVar.getAbsolutePath());
				throw new BotCommandException("Error loading the form");
			}
			// The type string picks the lookup path: "Radio" and "CheckBox" name items inside
			// groups, while a value such as "TextArea" or "RadioButtonGroup" falls through to the
			// direct lookup by id.
			if(formElementId.getType().equals("Radio")) {
				this.processRadioItem(form, formElementId);
			} else if(formElementId.getType().equals("CheckBox")) {
				this.processCheckboxItem(form, formElementId);
			} else {
				Element element = form.getElement(formElementId.getId());
				if (element == null) {
					logger.error("Unable to find element {} in form {}", formElementId.getId(), FormUtils.formAsString(formVar));
					throw new BotCommandException("Error loading the form element " + formElementId.getId());
				}
				element.setFocus();	
			}
			response = true;
			
		} catch (Exception e) {
			// Every Exception lands here, including the BotCommandExceptions thrown above, and is
			// wrapped once more with the element id.
			logger.error(e);
			throw new BotCommandException("Unable to setFocus form field for " + formElementId.getId() , e);
		}
		return new BooleanValue(response);
		
		
	}
	
	/**
	 * Every element returned for the group type is cast to RadioGroupField, and if several groups
	 * hold a child with this id, findAny picks one of them. No match throws a BotCommandException,
	 * which setFocus then wraps.
	 */
	private void processRadioItem(com.velverex.uiforms.api.Form form, FormElement formElementId) {
		List<Element> radioGroups = form.getMatchingElements("RadioButtonGroup");
		Element matchingGroup = radioGroups.stream().filter(e -> (((RadioGroupField)e).containsChildById(formElementId.getId())))
				.findAny()
				.orElse(null);
		if(matchingGroup != null) {
			logger.info("00000000 found matching radioGroup {}- {} for {}", matchingGroup.getId(), matchingGroup.getLabel(), formElementId.getId() );
			RadioGroupField container = (RadioGroupField) matchingGroup;
			container.setFocusById(formElementId.getId());
		} else {
			logger.error("Unable to find element {} with type {}", formElementId.getId(), formElementId.getType());
			throw new BotCommandException("Unable to find form element ID " + formElementId.getId());
		}
	}
	
	/**
	 * Uses the same search and focus logic as processRadioItem, applied to CheckBoxGroup
	 * containers cast to CheckboxGroupField.
	 */
	private void processCheckboxItem(com.velverex.uiforms.api.Form form, FormElement formElementId) {
		List<Element> checkboxGroups = form.getMatchingElements("CheckBoxGroup");
		Element matchingGroup = checkboxGroups.stream().filter(e -> (((CheckboxGroupField)e).containsChildById(formElementId.getId())))
				.findAny()
				.orElse(null);

		if(matchingGroup != null) {
			logger.info("00000000 found matching checkboxGroup {}- {} for {}", matchingGroup.getId(), matchingGroup.getLabel(), formElementId.getId() );
			CheckboxGroupField container = (CheckboxGroupField) matchingGroup;
			container.setFocusById(formElementId.getId());
		} else {
			logger.error("Unable to find element {} with type {}", formElementId.getId(), formElementId.getType());
			throw new BotCommandException("Unable to find form element ID " + formElementId.getId());
		}
	}
	
	
}
