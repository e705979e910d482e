// Stand-in for the automation host's SDK: the failure a command reports to the host.
package com.velverex.botcommand.exception;

public class BotCommandException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BotCommandException(String message) {
        super(message);
    }

    public BotCommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
