/*
 * JSON type names for form elements; getTypeByName compares case-sensitively against each display
 * name, so "TextBox" gives TEXT_BOX while "textbox" or null give an empty Optional.
 */
package com.velverex.uiforms.renderer;

import java.util.Optional;

public enum ElementType {
    NUMBER("Number"),
    PASSWORD("Password"),
    BUTTON("Button"),
    BOOLEAN("Boolean"),
    RADIO_GROUP("RadioButtonGroup"),
    CHECKBOX_GROUP("CheckBoxGroup"),
    TEXT_BOX("TextBox"),
    LABEL("Label"),
    TEXT_AREA("TextArea"),
    EMPTY("EMPTY"),
    DATE("Date");


    /**
     * Display name as written in the JSON type field, distinct from the constant's name(), e.g.
     * "TextBox" for TEXT_BOX.
     */
    private final String name;

    ElementType(String name) {
        this.name = name;
    }

    public static Optional<ElementType> getTypeByName(String name) {
        ElementType elementType = null;
        for (ElementType type : ElementType.values()) {
            if (type.name.equals(name)) {
                elementType = type;
                break;
            }
        }
        return Optional.ofNullable(elementType);
    }

}
