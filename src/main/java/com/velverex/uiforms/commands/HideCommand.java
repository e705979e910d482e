/*
 * Checks that formVar holds a Form, then calls hide on a new Hide and returns its result, if any,
 * as an Optional. All validation runs before hide, so hide only ever receives a non-null Form.
 * sessionMap is only logged.
 */
package com.velverex.uiforms.commands;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.BotCommand;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.commandsdk.i18n.Messages;
import com.velverex.commandsdk.i18n.MessagesFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.util.Supplier;

/**
 * Turns the generic parameter map into typed arguments for Hide and maps failures onto
 * BotCommandException messages.
 */
public final class HideCommand implements BotCommand {

	private static final Logger logger = LogManager.getLogger(HideCommand.class);
    private static final Messages MESSAGES_GENERIC = MessagesFactory.getMessages("com.velverex.commandsdk.generic.messages");

	/**
	 * Deprecated entry point; it forwards with a null GlobalSessionContext.
	 */
	@Deprecated
    public Optional<Value> execute(Map<String, Value> parameters, Map<String, Object> sessionMap) {
    	return execute(null, parameters, sessionMap);
    }

	public Optional<Value> execute(GlobalSessionContext globalSessionContext,
	Map<String, Value> parameters,
	Map<String, Object> sessionMap
		) {

		// Both maps are rendered only if trace logging is enabled, and a null map logs as null.
		logger.traceEntry(new Supplier[]{() -> parameters != null ? parameters.toString() : null,
				() -> sessionMap != null ? sessionMap.toString() : null});

    	Hide command = new Hide();
    	HashMap<String,Object> convertedParameters = new HashMap<String,Object>();
    	   // The key, its Value and the wrapped object must all be non-null for formVar to be
    	   // taken.
    	   if(parameters.containsKey("formVar") && parameters.get("formVar") != null && parameters.get("formVar").get() != null) {
    		   convertedParameters.put("formVar", parameters.get("formVar").get());
    		   if((convertedParameters.get("formVar") instanceof Form == false)) {
    			   // For example, a Double value gives the message arguments formVar, Form and
    			   // Double.
    			   throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "formVar", "Form", parameters.get("formVar").get().getClass().getSimpleName()));
    		   }
    	   }
    	   // Null here means formVar was absent or held nothing.
    	   if(convertedParameters.get("formVar") == null) {
    		  throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formVar"));
    	   }

		try {
			// Optional.ofNullable lets hide return null without failing; the caller then gets an
			// empty result.
			Optional<Value> result = Optional.ofNullable(command.hide((Form)convertedParameters.get("formVar")));
			return logger.traceExit(result);
		} catch(ClassCastException e) {
			// Only a ClassCastException thrown inside hide reaches this; it is reported without
			// logging or cause.
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.IllegalParameters", "hide"));
		} catch(BotCommandException e) {
			logger.fatal(e.getMessage(), e);
			throw e;
		} catch(Throwable e) {
			logger.fatal(e.getMessage(), e);
			// Any other throwable is logged and wrapped with its message, keeping it as the cause.
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.NotBotCommandException", e.getMessage()), e);
		}

	}

}
