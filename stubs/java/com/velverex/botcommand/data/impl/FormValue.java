// Stand-in for the automation host's SDK: a value holding a bot form variable.
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.model.form.Form;

public class FormValue implements Value<Form> {
    private final Form value;

    public FormValue(Form value) {
        this.value = value;
    }

    @Override
    public Form get() {
        return value;
    }
}
