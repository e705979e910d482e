// Stand-in for the automation host's SDK: the interface the host calls on a trigger.
package com.velverex.toolchain.runtime;

import com.velverex.bot.service.Trigger2ListenerContext;
import com.velverex.bot.service.TriggerException;
import com.velverex.botcommand.data.Value;

import java.util.Map;

public interface Trigger2 {

    void startListen(Trigger2ListenerContext context, Map<String, Value> attributes) throws TriggerException;

    void stopListen(String triggerUid) throws TriggerException;

    void stopAllTriggers() throws TriggerException;
}
