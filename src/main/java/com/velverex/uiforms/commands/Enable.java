/*
 * Enables one element of a rendered form, selected by the FormElement's id and type, and mirrors
 * Disable. Radio and check-box items are enabled through the radio-button or check-box group that
 * contains them, which is found by scanning the form's groups. Other types are fetched with
 * getElement and enabled directly. Any missing form, group or element ends in a
 * BotCommandException.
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

public class Enable {
    private static Logger logger = LogManager.getLogger(Enable.class);
    public BooleanValue enable(Form formVar, FormElement formElementId) {
        logger.info("0000000 Form is {} ", FormUtils.formAsString(formVar));
        logger.info("0000000 inputElementId is {}, elementType is {}", formElementId.getId(), formElementId.getType()) ;
        // The result turns true only once the chosen branch finishes; every failure path throws,
        // so callers get true or an exception.
        boolean response = false;
        try {
            com.velverex.uiforms.api.Form form = FormRenderer.getInstance().getForm(formVar.getInstanceId());
            if (form == null) {
                logger.error("Unable to find form for {} with url", formVar, formVar.getAbsolutePath());
                throw new BotCommandException("Error loading the form");
            }
            // Matching is exact and case-sensitive, so any other spelling is treated as a plain
            // element. A null type raises NullPointerException, which the catch wraps.
            if (formElementId.getType().equals("Radio")) {
                processRadioItem(form, formElementId);
            } else if (formElementId.getType().equals("CheckBox")) {
                processCheckboxItem(form, formElementId);
            } else {
                Element element = form.getElement(formElementId.getId());
                if (element == null) {
                    logger.error("Unable to find element {} in form {}", formElementId.getId(), FormUtils.formAsString(formVar));
                    throw new BotCommandException("Error loading the form element " + formElementId.getId());
                }
                element.enable();
            }
            response = true;
        } catch (Exception e) {
            // This logs the exception, then wraps it in a BotCommandException naming the element
            // id; that includes the not-found errors raised above.
            logger.error(e);
            throw new BotCommandException("Unable to enable form field for " + formElementId.getId(), e);
        }
        return new BooleanValue(response);
    }

    /**
     * Finds any radio-button group containing the id; if several groups hold it, findAny may
     * return either one, and only that group's child is changed. Each element is cast to
     * RadioGroupField, so an element of another type raises ClassCastException into enable's
     * catch.
     */
    private void processRadioItem(com.velverex.uiforms.api.Form form, FormElement formElementId) {
        List<Element> radioGroups = form.getMatchingElements("RadioButtonGroup");
        Element matchingGroup = radioGroups.stream()
            .filter(e->((RadioGroupField)e).containsChildById(formElementId.getId()))
            .findAny()
            .orElse(null);
        if (matchingGroup != null) {
            logger.info("00000000 found matching radioGroup {}- {} for {}", matchingGroup.getId(), matchingGroup.getLabel(), formElementId.getId());
            RadioGroupField container = (RadioGroupField) matchingGroup;
            // false is the value that enables the child; Disable passes true to the same call.
            container.disableChildById(formElementId.getId(), false);
        } else {
            logger.error("Unable to find element {} with type {}", formElementId.getId(), formElementId.getType());
            throw new BotCommandException("Unable to find form element ID " + formElementId.getId());
        }
    }

    /**
     * Runs the same search over "CheckBoxGroup" elements cast to CheckboxGroupField and throws
     * when no group holds the id.
     */
    private void processCheckboxItem(com.velverex.uiforms.api.Form form, FormElement formElementId) {
        List<Element> checkboxGroups = form.getMatchingElements("CheckBoxGroup");
        Element matchingGroup = checkboxGroups.stream()
            .filter(e->((CheckboxGroupField)e).containsChildById(formElementId.getId()))
            .findAny()
            .orElse(null);
        if (matchingGroup != null) {
            logger.info("00000000 found matching checkboxGroup {}- {} for {}", matchingGroup.getId(), matchingGroup.getLabel(), formElementId.getId());
            CheckboxGroupField container = (CheckboxGroupField) matchingGroup;
            container.disableChildById(formElementId.getId(), false);
        } else {
            logger.error("Unable to find element {} with type {}", formElementId.getId(), formElementId.getType());
            throw new BotCommandException("Unable to find form element ID " + formElementId.getId());
        }
    }
}
