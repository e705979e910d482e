// Stand-in for the automation host's SDK: the host's messenger, which the commands never call.
package com.velverex.bot.messaging;

public interface AsynchronousMessenger {
}
