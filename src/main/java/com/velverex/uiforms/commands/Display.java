/*
 * Renders the bot form's file path as a live form registered under the form's instance id,
 * optionally kept above other windows, and returns "success". A rendering failure surfaces as a
 * bot error that names the path.
 */
package com.velverex.uiforms.commands;

import com.velverex.botcommand.data.impl.StringValue;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.uiforms.renderer.FormRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Display {
    private static Logger logger = LogManager.getLogger(Display.class);
    public StringValue display(Form formVar, Boolean alwaysOnTop) {
        logger.info("Form instanceid is {} and url is {}", formVar.getInstanceId(), formVar.getAbsolutePath());
        String response = null;
        // The result is "success" on success. Any exception is logged and rethrown as a bot error.
        try {
            FormRenderer renderer = FormRenderer.getInstance();
            // The instance id given here is the key the other commands later pass to getForm, so
            // this must run before they can find the form.
            renderer.renderForm(formVar.getInstanceId(), formVar.getAbsolutePath(), alwaysOnTop);
            renderer.getForm(formVar.getInstanceId());

            response = "success";
        } catch (Exception e) {
            logger.error(e);
            throw new BotCommandException("Unable to display the form " + formVar.getAbsolutePath(), e);
        }
        return new StringValue(response);
    }
}
