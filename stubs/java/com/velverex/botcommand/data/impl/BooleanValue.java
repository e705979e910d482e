// Stand-in for the automation host's SDK: a boolean value.
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;

public class BooleanValue implements Value<Boolean> {
    private final Boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    /** For a Boolean held as an Object, such as a value of a raw Map. */
    public BooleanValue(Object value) {
        this.value = (Boolean) value;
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
