/*
 * Marks one element of a rendered form with a highlight message. It looks up the form by instance
 * id and the element by id, then calls the element's highlight. Any failure, including a missing
 * form or element, is rethrown as a BotCommandException that names the element id.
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

/**
 * Execute the highlight with given parameters
 */
public class Highlight {
    private static Logger logger = LogManager.getLogger(Highlight.class);

    public BooleanValue highlight(Form formVar, FormElement formElementId, String highlightMessage) {
        logger.info("0000000 Form is {} ", FormUtils.formAsString(formVar));
        logger.info("0000000 inputElementId is {}, elementType is {}", formElementId.getId(), formElementId.getType());
        // Every failure path throws, so whenever the method returns, the response has already been
        // set to true after highlight.
        boolean response = false;
        try {
            com.velverex.uiforms.api.Form form = FormRenderer.getInstance().getForm(formVar.getInstanceId());
            if(form ==null) {
                logger.error("Unable to find form for {} with url",formVar,formVar.getAbsolutePath());
                throw new BotCommandException("Error loading the form");
            }



            Element element = form.getElement(formElementId.getId());
            if(element ==null) {
                logger.error("Unable to find element {} in form {}",formElementId.getId(),FormUtils.formAsString(formVar));
                throw new BotCommandException("Error loading the form element "+formElementId.getId());
            }

            // The message is passed to the element as given; only HighlightCommand checks that it
            // is present.
            element.highlight(highlightMessage);


            response = true;

        } catch (Exception e) {
            logger.error(e);
            throw new BotCommandException("Unable to highlight form field for " + formElementId.getId(), e);
        }
        return new BooleanValue(response);
    }
}
