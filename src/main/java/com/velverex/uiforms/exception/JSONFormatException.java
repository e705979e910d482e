/*
 * Unchecked exception carrying a message; its only constructor is package-private.
 */
package com.velverex.uiforms.exception;

public class JSONFormatException extends RuntimeException{

    JSONFormatException(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
