package com.velverex.uiforms.api;

import java.util.concurrent.Callable;

/**
 *
 * @param <T> - Type of the value
 */
public interface ElementOperations<T> extends CommonOperations<T>{

    /**
     * Disables the field.
     */
    void disable();

    /**
     * Enables the field.
     */
    void enable();

    /**
     * Sets the checkbox value by passing the Id.
     * @param id - Id of the check box
     */
    void setSelectedById(String id);


    /**
     * Gets the checkbox value by passing the Id.
     * @param id - Id of the check box
     */
    boolean getSelectedById(String id);

    /**
     * Clears the checkbox value by passing the Id.
     * @param id - Id of the check box
     */
    void clearValueById(String id);

    /**
     * Registers callable for this field operation(s).
     * @param events - events for which a callable has to be registered
     * @param subscriber - callable to be registered
     */
    void registerEvents(String[] events, Callable subscriber);


    /** sets focus to the element. */
    void setFocus();


    /**
     * Highlights the field description with warning
     * @param message:  Could be passed a message or can be passed a null to display the default message
     */
    void highlight(String message);

    /**
     * Clears the field description highlight
     */
    void unhighlight();
}
