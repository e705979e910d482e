/*
 * Placeholder event subscriber that prints a line to standard output and returns null.
 */
package com.velverex.uiforms.event;

import java.util.concurrent.Callable;

public class DummySubscriber implements Callable {
    @Override
    public Object call() {
        System.out.println("Event triggered");
        return null;
    }
}
