// Stand-in for the automation host's SDK: a boolean value.
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;

public class BooleanValue implements Value<Boolean> {
    private final Boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    /** Takes a Boolean as it is and reads anything else by its text ("true" or not). */
    public BooleanValue(Object value) {
        this.value = (value == null || value instanceof Boolean) ? (Boolean) value : Boolean.valueOf(value.toString());
    }

    @Override
    public Boolean get() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
