// Stand-in for the automation host's SDK: the host's global session, which the commands never read.
package com.velverex.bot.service;

public interface GlobalSessionContext {
}
