/*
 * Hides a rendered form, found by its instance id through FormRenderer, and reports the outcome as
 * a BooleanValue: true on success, false on any exception. Failures never leave the method.
 */
package com.velverex.uiforms.commands;

import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.uiforms.renderer.FormRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Execute the hide with given parameters
 */
public class Hide {
    private static Logger logger = LogManager.getLogger(Hide.class);

    public BooleanValue hide(Form formVar) {
        logger.info("Form instanceid is {} and url is {}", formVar.getInstanceId(), formVar.getAbsolutePath());
        boolean response = true;
        try {
            FormRenderer renderer =FormRenderer.getInstance();
            com.velverex.uiforms.api.Form form = renderer.getForm(formVar.getInstanceId());
            if(form ==null) {
                logger.error("Unable to find form for {} with url",formVar,formVar.getAbsolutePath());
                // This exception is caught just below, so a missing form returns false instead of
                // throwing.
                throw new BotCommandException("Error loading the form");
            }

            form.hideForm();


        } catch (Exception e) {
            logger.error(e);
            response = false;
        }
        return new BooleanValue(response);
    }


}
