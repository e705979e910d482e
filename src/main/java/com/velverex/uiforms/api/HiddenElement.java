package com.velverex.uiforms.api;

/**
 * A value kept with the form but never shown. Its type (BOOLEAN, STRING, DATETIME or NUMBER)
 * decides what T the callers read and write.
 *
 * @param <T> - Type of the value
 */
public class HiddenElement<T> implements CommonOperations<T> {

    /**
     * Package-private so PrimaryForm can match on the Id directly.
     */
    String id;
    String label;
    String type;
    private T value;

    public HiddenElement(String id, String label, String type) {
        this.id = id;
        this.label = label;
        this.type = type;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void clearValue() {
        value = null;
    }
}
