// Stand-in for the automation host's SDK: a value naming one element of a form.
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.model.form.FormElement;

public class FormElementValue implements Value<FormElement> {
    private final FormElement value;

    public FormElementValue(FormElement value) {
        this.value = value;
    }

    @Override
    public FormElement get() {
        return value;
    }
}
