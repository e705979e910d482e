/*
 * Maps a resolved element type and its JSON column description to a rendered template, pairing
 * most templates with an api field that carries the column's id, label and raw type string.
 * ElementRenderer calls it once per column and keeps each paired field in the list it returns, so
 * the form can later look elements up. Every template, whichever branch built it, has
 * setValidation called before it is returned.
 */
package com.velverex.uiforms.renderer;

import com.velverex.uiforms.api.ButtonField;
import com.velverex.uiforms.api.CheckboxGroupField;
import com.velverex.uiforms.api.DateField;
import com.velverex.uiforms.api.LabelField;
import com.velverex.uiforms.api.NumberField;
import com.velverex.uiforms.api.PasswordField;
import com.velverex.uiforms.api.RadioGroupField;
import com.velverex.uiforms.api.TextAreaField;
import com.velverex.uiforms.api.TextBoxField;
import com.velverex.uiforms.element.BaseTemplate;
import com.velverex.uiforms.element.BooleanTemplate;
import com.velverex.uiforms.element.ButtonTemplate;
import com.velverex.uiforms.element.CheckBoxGroupTemplate;
import com.velverex.uiforms.element.DateTemplate;
import com.velverex.uiforms.element.EmptyTemplate;
import com.velverex.uiforms.element.LabelTemplate;
import com.velverex.uiforms.element.NumberTemplate;
import com.velverex.uiforms.element.PasswordTemplate;
import com.velverex.uiforms.element.RadioGroupTemplate;
import com.velverex.uiforms.element.TextAreaTemplate;
import com.velverex.uiforms.element.TextBoxTemplate;
import com.velverex.uiforms.json.model.Column;

class ElementFactory {

    /**
     * Never returns null: an unmatched type, including EMPTY, which has no case of its own, falls
     * through to an EmptyTemplate. The debug flag is passed only to the radio, boolean, number and
     * checkbox templates.
     */
    BaseTemplate createElement(final ElementType elementType, final Column info, final FontManager fontManager,
                               final boolean debug) {
        BaseTemplate<?> template;
        final String id = info.getId();
        final String label = info.getLabel();
        final String type = info.getType();
        switch (elementType) {
            case LABEL:
                template = new LabelTemplate(fontManager, label);
                template.setElement(new LabelField<>(id, label, type));
                break;
            case TEXT_BOX:
                template = new TextBoxTemplate(fontManager, info);
                template.setElement(new TextBoxField<>(id, label, type));
                break;
            case RADIO_GROUP:
                template = new RadioGroupTemplate(fontManager, info, debug);
                template.setElement(new RadioGroupField<>(id, label, type));
                break;
            case BUTTON:
                template = new ButtonTemplate(fontManager, info);
                template.setElement(new ButtonField<>(id, label, type));
                break;
            // No api field is attached for BOOLEAN here, so unless the template sets one itself,
            // getElement stays null and the renderer leaves it out of the returned element list.
            case BOOLEAN:
                template = new BooleanTemplate(fontManager, info, debug);
                break;
            case PASSWORD:
                template = new PasswordTemplate(fontManager, info);
                template.setElement(new PasswordField<>(id, label, type));
                break;
            case NUMBER:
                template = new NumberTemplate(fontManager, info, debug);
                template.setElement(new NumberField<>(id, label, type));
                break;
            case CHECKBOX_GROUP:
                template = new CheckBoxGroupTemplate(fontManager, info, debug);
                template.setElement(new CheckboxGroupField<>(id, label, type));
                break;
            case TEXT_AREA:
                template = new TextAreaTemplate(fontManager, info);
                template.setElement(new TextAreaField<>(id, label, type));
                break;
            case DATE:
                template = new DateTemplate(fontManager, info);
                template.setElement(new DateField<>(id, label, type));
                break;
            // Reached by EMPTY and by any type without a case; no api field is attached here.
            default:
                template = new EmptyTemplate();
                break;

        }
        // Called on every branch, including the empty template, after any field has been attached.
        template.setValidation();
        return template;
    }
}
