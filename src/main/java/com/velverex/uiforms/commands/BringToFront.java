/*
 * Looks up the live form that the renderer holds under the bot form's instance id and asks it to
 * come to the front after a delay; it fails with a bot error when no form is rendered under that
 * id.
 */
package com.velverex.uiforms.commands;

import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.uiforms.renderer.FormRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BringToFront {
    private static Logger logger = LogManager.getLogger(BringToFront.class);
    public void bringToFront(
            Form formVar,
            Double delayInMillis) {
        logger.info("Form instanceid is {} and url is {}", formVar.getInstanceId(), formVar.getAbsolutePath());
        FormRenderer renderer = FormRenderer.getInstance();
        com.velverex.uiforms.api.Form form = renderer.getForm(formVar.getInstanceId());
        if (form == null) {
            logger.error("Unable to find form for {} with url", formVar, formVar.getAbsolutePath());
            throw new BotCommandException("Error loading the form");
        }
        // longValue truncates the delay, so 1500.9 becomes 1500 ms, and a null delay throws
        // NullPointerException here.
        form.bringToFront(delayInMillis.longValue());
    }
}
