/*
 * Builds readable debug strings for a Form and its Elements. formAsString writes the form's path
 * and instance id, then each element through elementAsString. Both methods accept a null argument
 * without throwing.
 */
package com.velverex.uiforms.utils;

import com.velverex.botcommand.data.model.form.Element;
import com.velverex.botcommand.data.model.form.Form;

public class FormUtils {
    public static String formAsString(Form form) {
        if (form == null) {
            return "null";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        buffer.append("absolutePath=" + form.getAbsolutePath());
        buffer.append(", instanceId=" + form.getInstanceId());

        if (form.getElements() != null) {
            buffer.append(", elements=[");
            for (Element e : form.getElements()) {
                buffer.append(elementAsString(e));
                // Every element is followed by a comma, the last one included, so a list of two
                // elements ends with ",]".
                buffer.append(",");
            }
            buffer.append("]");
        } else {
            // With no element list, the text reads like "{absolutePath=p,
            // instanceId=i,elements=null,}", with no space before elements.
            buffer.append(",elements=null,");
        }

        buffer.append("}");
        return buffer.toString();
    }

    public static String elementAsString(Element element) {
        if (element == null) {
            // This returns real null, not the "null" text used for a null form. Appended by
            // formAsString, it still shows as "null".
            return null;
        }

        return "{id='" + element.getId() + "', name='" + element.getName() + "',"
                + " label='" + element.getLabel() + "', type=" + element.getType()
                + ", subType=" + element.getSubType()
                + ", value=" + element.getValue() + "}";
    }
}
