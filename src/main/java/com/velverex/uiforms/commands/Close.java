/*
 * Clears and then closes the rendered form found under the bot form's instance id, returning true
 * on success and false, after logging, on any exception.
 */
package com.velverex.uiforms.commands;

import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.uiforms.renderer.FormRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Close {
    private static Logger logger = LogManager.getLogger(Close.class);

    public BooleanValue close(Form formVar) {
        logger.info("Form instanceid is {} and url is {}", formVar.getInstanceId(), formVar.getAbsolutePath());
        boolean response = true;
        try {
            FormRenderer renderer = FormRenderer.getInstance();
            com.velverex.uiforms.api.Form form = renderer.getForm(formVar.getInstanceId());
            // Clearing runs first; if it throws, closeForm is skipped, the form stays open and
            // false is returned.
            form.clearForm();
            form.closeForm();
        } catch (Exception e) {
            logger.error(e);
            response = false;
        }
        return new BooleanValue(response);
    }
}
