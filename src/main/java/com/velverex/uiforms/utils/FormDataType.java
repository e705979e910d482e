/*
 * Holds String constants that name form element types, plus a second group that names value types
 * for hidden elements. Interface fields are implicitly public, static and final.
 */
package com.velverex.uiforms.utils;

public interface FormDataType {

    String BUTTON = "Button";
    String CHECKBOX_GROUP = "CheckBoxGroup";
    String RADIOBUTTON_GROUP = "RadioButtonGroup";
    String RADIO = "Radio";
    String CHECKBOX = "CheckBox";
    String PASSWORD = "Password";
    String NUMBER = "Number";
    String DATE = "Date";
    String TEXTBOX = "TextBox";
    String TEXTAREA = "TextArea";
    String LABEL = "Label";

    String HIIDEN_ELEMENT_STRING = "STRING";
    String HIIDEN_ELEMENT_NUMBER = "NUMBER";
    String HIIDEN_ELEMENT_BOOLEAN = "BOOLEAN";
    /**
     * Its value differs from the DATE element type's.
     */
    String HIIDEN_ELEMENT_DATE = "DATETIME";
}
