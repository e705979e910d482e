// Stand-in for the automation host's SDK (the maker's, not available): the interface the host
// calls on every bot command of a plug-in.
package com.velverex.botcommand;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.data.Value;

import java.util.Map;
import java.util.Optional;

public interface BotCommand {

    @Deprecated
    Optional<Value> execute(Map<String, Value> parameters, Map<String, Object> sessionMap);

    Optional<Value> execute(GlobalSessionContext globalSessionContext, Map<String, Value> parameters,
            Map<String, Object> sessionMap);
}
