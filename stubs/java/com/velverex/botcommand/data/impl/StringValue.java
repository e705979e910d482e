// Stand-in for the automation host's SDK: a text value.
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;

public class StringValue implements Value<String> {
    private final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public String get() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
