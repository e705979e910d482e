/*
 * Clears the rendered form found under the bot form's instance id and reports the outcome as a
 * boolean instead of throwing.
 */
package com.velverex.uiforms.commands;

import com.velverex.bot.messaging.AsynchronousMessenger;
import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.uiforms.renderer.FormRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClearAll {
    private static Logger logger = LogManager.getLogger(ClearAll.class);
    private AsynchronousMessenger messenger;

    public BooleanValue clear(Form formVar) {
        logger.info("Form instanceid is {} and url is {}", formVar.getInstanceId(), formVar.getAbsolutePath());
        boolean response = true;
        try {
            FormRenderer renderer = FormRenderer.getInstance();
            com.velverex.uiforms.api.Form form = renderer.getForm(formVar.getInstanceId());
            form.clearForm();
        } catch (Exception e) {
            logger.error(e);
            response = false;
        }
        return new BooleanValue(response);
    }
}
