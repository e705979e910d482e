/*
 * Unchecked exception wrapping a failed event subscriber's cause; the message-only constructor is
 * visible only inside this package.
 */
package com.velverex.uiforms.exception;

public class EventTriggerException extends RuntimeException{
    private static final long serialVersionUID = 1L;

    EventTriggerException(String errorMessage) {
        super(errorMessage);
    }

    public EventTriggerException(Exception exception) {
        super(exception);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
