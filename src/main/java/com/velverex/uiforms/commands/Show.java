/*
 * Puts a form on screen: the form model's instance id is used to look up the live form held by
 * FormRenderer, which is then told to display itself, and a BotCommandException is thrown when no
 * form is registered for that id.
 */
package com.velverex.uiforms.commands;

import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.uiforms.renderer.FormRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Show {
	private static Logger logger = LogManager.getLogger(Show.class);

	
	public void show(Form formVar) {
		logger.info("Form instanceid is {} and url is {}", formVar.getInstanceId(), formVar.getAbsolutePath());
		com.velverex.uiforms.api.Form form = FormRenderer.getInstance().getForm(formVar.getInstanceId());
		if (form == null) {
			logger.error("Unable to find form for {} with url", formVar, formVar.getAbsolutePath());
			throw new BotCommandException("Error loading the form");
		}
		form.showForm();
	}
}
