// Stand-in for the automation host's SDK: what the host hands a trigger when it starts listening.
package com.velverex.bot.service;

public class Trigger2ListenerContext {
    private final String triggerUid;
    private final Runnable eventCallback;

    public Trigger2ListenerContext(String triggerUid, Runnable eventCallback) {
        this.triggerUid = triggerUid;
        this.eventCallback = eventCallback;
    }

    public String getTriggerUid() {
        return triggerUid;
    }

    /** The host's callback, run each time the trigger's event happens. */
    public Runnable getEventCallback() {
        return eventCallback;
    }
}
