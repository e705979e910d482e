/*
 * Removes the highlighting from one element of a displayed form. The form model's instance id
 * finds the live form in FormRenderer, the element model's id finds the element inside that form,
 * and the element is then unhighlighted.
 */
package com.velverex.uiforms.commands;

import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.data.model.form.FormElement;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.renderer.FormRenderer;
import com.velverex.uiforms.utils.FormUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Unhighlight {
	private static Logger logger = LogManager.getLogger(Unhighlight.class);

	
	
	public BooleanValue unhighlight(Form formVar, FormElement formElementId) {
		logger.info("0000000 Form is {} " , FormUtils.formAsString(formVar));
		logger.info("0000000 inputElementId is {}, elementType is {}" , formElementId.getId(), formElementId.getType());
		 
		boolean response = false;
		try {
			com.velverex.uiforms.api.Form form = FormRenderer.getInstance().getForm(formVar.getInstanceId());

			if (form == null) {
				logger.error("Unable to find form for {} with url", formVar, formVar.getAbsolutePath());
				throw new BotCommandException("Error loading the form");
			}

			Element element = form.getElement(formElementId.getId());
			if (element == null) {
				logger.error("Unable to find element {} in form {}", formElementId.getId(), FormUtils.formAsString(formVar));
				throw new BotCommandException("Error loading the form element " +formElementId.getId());
			}
			element.unhighlight();

			response = true;
		} catch (Exception e) {
			logger.error(e);
			throw new BotCommandException("Unable to highlight form field for "+ formElementId.getId(), e);
			
		}
		return  new BooleanValue(response);
	}
}
