// Stand-in for the automation host's SDK: a date and time value.
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;

import java.time.ZonedDateTime;

public class DateTimeValue implements Value<ZonedDateTime> {
    private final ZonedDateTime value;

    public DateTimeValue(ZonedDateTime value) {
        this.value = value;
    }

    @Override
    public ZonedDateTime get() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
