// Stand-in for the automation host's SDK: a dictionary of values keyed by text.
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;

import java.util.Map;

public class DictionaryValue implements Value<Map<String, Value>> {
    private final Map<String, Value> value;

    public DictionaryValue(Map<String, Value> value) {
        this.value = value;
    }

    @Override
    public Map<String, Value> get() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
