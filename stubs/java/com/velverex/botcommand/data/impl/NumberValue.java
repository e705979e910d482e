// Stand-in for the automation host's SDK: a number value.
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;

public class NumberValue implements Value<Double> {
    private final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }

    /** Reads a displayed number such as "1,234.5"; blank text holds no number. */
    public NumberValue(String text) {
        this.value = text.isBlank() ? null : Double.valueOf(text.replace(",", ""));
    }

    @Override
    public Double get() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
