package com.velverex.uiforms.api;

/**
 *
 * @param <T> - Type of the value
 */
public interface CommonOperations<T> {

    /**
     * Sets the  value of the field.
     * @param value  - value which is to be set.
     */
    void setValue(T value);

    /**
     * Gets the value of the field.
     * @return Value of the field
     */
    T getValue();

    /**
     * Clears the value of the field.
     */
    void clearValue();

}
