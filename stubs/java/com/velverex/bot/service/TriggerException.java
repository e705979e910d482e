// Stand-in for the automation host's SDK: a trigger's failure.
package com.velverex.bot.service;

public class TriggerException extends Exception {
    private static final long serialVersionUID = 1L;

    public TriggerException(String message) {
        super(message);
    }
}
