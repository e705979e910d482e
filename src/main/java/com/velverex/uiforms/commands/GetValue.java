/*
 * Reads the current value of one element of a rendered form and converts it into a bot Value. The
 * form is found by instance id through FormRenderer. Radio and check box items are then resolved
 * through the group that contains them, hidden elements through getHiddenElement, and all other
 * elements through getElement and a switch on the element type. Every failure inside getValue,
 * including its own BotCommandExceptions, is rethrown as one BotCommandException, "Unable to get
 * value", with the original as its cause.
 */
package com.velverex.uiforms.commands;

import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.impl.CredentialObject;
import com.velverex.botcommand.data.impl.DateTimeValue;
import com.velverex.botcommand.data.impl.DictionaryValue;
import com.velverex.botcommand.data.impl.NumberValue;
import com.velverex.botcommand.data.impl.StringValue;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.data.model.form.FormElement;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.uiforms.api.CheckboxGroupField;
import com.velverex.uiforms.api.DateField;
import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.HiddenElement;
import com.velverex.uiforms.api.NumberField;
import com.velverex.uiforms.api.RadioGroupField;
import com.velverex.uiforms.renderer.FormRenderer;
import com.velverex.uiforms.utils.FormUtils;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Execute the getValue command with given parameters
 *
 */
public class GetValue {
    private static Logger logger = LogManager.getLogger(GetValue.class);

    public Value getValue(Form formVar, FormElement formElementId) {
        logger.info("Form is {} ", FormUtils.formAsString(formVar));
        logger.info("inputElementId is {}, elementType is {}", formElementId.getId(), formElementId.getType());
        String response = "";
        BooleanValue booleanValue = null;
        try {
            com.velverex.uiforms.api.Form form = FormRenderer.getInstance().getForm(formVar.getInstanceId());
            if(form ==null) {
                logger.error("Unable to find form for {} with url",formVar,formVar.getAbsolutePath());
                throw new BotCommandException("Error loading the form");
            }
            // Single radio and check box items and the hidden types are dispatched before
            // getElement, because each is resolved by a different lookup on the form.
            if (formElementId.getType().equals("Radio")) {
                return processRadioItem(form, formElementId);
            }
            if (formElementId.getType().equals("CheckBox")) {
                return processCheckboxItem(form, formElementId);
            }
            if(isHiddenElement(formElementId.getType()))
                return processHiddenElement(form,formElementId);

            Element element = form.getElement(formElementId.getId());
            if(element ==null) {
                logger.error("Unable to find element {} in form {}",formElementId.getId(),FormUtils.formAsString(formVar));
                throw new BotCommandException("Error loading the form element "+formElementId.getId());
            }

            String elementType = formElementId.getType();
            logger.info("Element  type : {}",elementType);
            switch (elementType) {
                case "Number":
                    // The NumberField value is read as a String and passed to NumberValue unparsed
                    // here.
                    String numberString = (String) ((NumberField) element).getValue();
                    if (numberString != null)
                        return new NumberValue(numberString);
                    // booleanValue is still null at this point, so an empty number field yields
                    // null, which GetValueCommand turns into an empty Optional.
                    return booleanValue;

                case "Date":
                    ZonedDateTime zonedDateTime = (ZonedDateTime) ((DateField) element).getValue();
                    if (zonedDateTime != null)
                        return new DateTimeValue(zonedDateTime);
                    // Unlike an empty number field, an empty date field yields an empty
                    // StringValue rather than null.
                    return new StringValue("");

                case "Password":
                     // The value's text is wrapped in a CredentialObject. A null value throws here
                     // and ends up in the catch below.
                     response = element.getValue().toString();
                    return new CredentialObject(response);

                case "RadioButtonGroup":
                    String selectedRadioLabel = ((RadioGroupField) element).getSelectedValue();
                    if (selectedRadioLabel != null)
                        return new StringValue(selectedRadioLabel);
                    return booleanValue;

                case "CheckBoxGroup":
                    // Each entry of the selected-values map becomes a BooleanValue under the same
                    // key. For example, {A=true, B=false} gives a dictionary of two BooleanValues,
                    // and an empty map gives an empty dictionary.
                    Map selectedValues = ((CheckboxGroupField) element).getSelectedValues();
                    Map<String, Value> dictionaryMap = new HashMap<>();
                    selectedValues.forEach((k, v) -> {
                        dictionaryMap.put((String) k, new BooleanValue(v));
                    });
                    return new DictionaryValue(dictionaryMap);

                default:
                    // Any other type is returned as the text of its value; a null value fails in
                    // toString and is wrapped by the catch.
                    response = element.getValue().toString();
                    return new StringValue(response);

            }

        } catch (Exception e) {
            logger.error(e);
            throw new BotCommandException("Unable to get value", e);
        }

    }
    /**
     * Handles the same four upper-case type names that isHiddenElement accepts. Each case reads
     * the hidden element with the generic type its case expects and wraps that value in the
     * matching Value class.
     */
    private Value processHiddenElement(com.velverex.uiforms.api.Form form, FormElement formElement) {
        switch (formElement.getType()) {
            case "BOOLEAN":
            HiddenElement<Boolean> elem = form.getHiddenElement(formElement.getId());
                return new BooleanValue(elem.getValue());

                case "STRING":
                HiddenElement<String> stringElem = form.getHiddenElement(formElement.getId());
                return new StringValue(stringElem.getValue());

                case "DATETIME":
                HiddenElement<ZonedDateTime> dateElem = form.getHiddenElement(formElement.getId());
                return new DateTimeValue(dateElem.getValue());

             case "NUMBER":
                 HiddenElement<Double> numberElem = form.getHiddenElement(formElement.getId());
                 return new NumberValue(numberElem.getValue());

                default:
                logger.error("Unknown hidden element type {}", formElement.getType());
                throw new BotCommandException("Unknown hidden element type "+formElement.getType()+ "for "+formElement.getId());
        }
    }

    /**
     * Scans every RadioButtonGroup for one holding a child with the requested id and reports
     * whether that child is selected. If several groups hold the id, findAny may return any of
     * them. If none does, a BotCommandException names the id.
     */
    private BooleanValue processRadioItem( com.velverex.uiforms.api.Form form, FormElement formElementId) {
        List<Element> radioGroups = form.getMatchingElements("RadioButtonGroup");
        Element matchingGroup = radioGroups.stream().filter(e -> ((RadioGroupField) e).containsChildById(formElementId.getId())).findAny().orElse(null);
        if (matchingGroup != null) {
            logger.info("00000000 found matching radioGroup {}- {} for {}", matchingGroup.getId(), matchingGroup.getLabel(),formElementId.getId());
            RadioGroupField container = (RadioGroupField) matchingGroup;
            return new BooleanValue (container.getSelectedById(formElementId.getId()));
            }

            logger.error("Unable to find element {} with type {}", formElementId.getId(), formElementId.getType());
            throw new BotCommandException("Unable to find form element ID " + formElementId.getId());
    }
    /**
     * Works like processRadioItem, but over every CheckBoxGroup, and returns whether the matching
     * check box is selected.
     */
    private BooleanValue processCheckboxItem( com.velverex.uiforms.api.Form form, FormElement formElementId) {
        List<Element> checkboxGroups = form.getMatchingElements("CheckBoxGroup");
        Element matchingGroup = checkboxGroups.stream().filter(e -> ((CheckboxGroupField) e).containsChildById(formElementId.getId()))
                .findAny().orElse(null);
        if (matchingGroup != null) {
            logger.info("00000000 found matching checkboxGroup {}- {} for {}", matchingGroup.getId(), matchingGroup.getLabel(),formElementId.getId());
            CheckboxGroupField container = (CheckboxGroupField) matchingGroup;
            return new BooleanValue(container.getSelectedById(formElementId.getId()));
        }

        logger.error("Unable to find element {} with type {}", formElementId.getId(), formElementId.getType());
        throw new BotCommandException("Unable to find form element ID " + formElementId.getId());
    }

    /**
     * Hidden elements are marked by the upper-case type names BOOLEAN, STRING, DATETIME and
     * NUMBER, unlike the mixed-case names of visible fields.
     */
    private boolean isHiddenElement(String type) {
        switch(type) {
            case "BOOLEAN":
            case "STRING":
            case "DATETIME":
            case "NUMBER":
                return true;
            default: return false;
        }
    }
}
