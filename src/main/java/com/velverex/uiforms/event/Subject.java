/*
 * Observer contract: callables register, then notifyEvent runs them.
 */
package com.velverex.uiforms.event;

import java.util.concurrent.Callable;

public interface Subject {
    public void register(Callable o);
    public void notifyEvent() throws Exception;
}
