/*
 * Adapts the generic bot-command entry point to SetFocus. It unwraps the formVar and formElementId
 * parameters from their Value holders, checks that each is present and of the expected model type,
 * and then calls setFocus. Validation failures throw localized BotCommandExceptions from the
 * generic message bundle before any form lookup, and errors from the call leave as
 * BotCommandExceptions.
 */
package com.velverex.uiforms.commands;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.BotCommand;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.data.model.form.FormElement;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.commandsdk.i18n.Messages;
import com.velverex.commandsdk.i18n.MessagesFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.util.Supplier;

public final class SetFocusCommand implements BotCommand {

	private static final Logger logger = LogManager.getLogger(SetFocusCommand.class);
    private static final Messages MESSAGES_GENERIC = MessagesFactory.getMessages("com.velverex.commandsdk.generic.messages");

	/**
	 * This older signature has no session context and delegates with null, which the other
	 * overload never reads.
	 */
	@Deprecated
    public Optional<Value> execute(Map<String, Value> parameters, Map<String, Object> sessionMap) {
    	return execute(null, parameters, sessionMap);
    }

	public Optional<Value> execute(GlobalSessionContext globalSessionContext,
	Map<String, Value> parameters,
	Map<String, Object> sessionMap
		) {

		// The suppliers defer building both maps' strings until trace logging is enabled.
		logger.traceEntry(new Supplier[]{() -> parameters != null ? parameters.toString() : null,
				() -> sessionMap != null ? sessionMap.toString() : null});

    	SetFocus command = new SetFocus();
    	HashMap<String,Object> convertedParameters = new HashMap<String,Object>();
    	   // A parameter counts as present only if the key exists, its Value is non-null and the
    	   // wrapped object is non-null. A present value of the wrong class, such as a String,
    	   // fails with the UnexpectedTypeReceived message naming that class.
    	   if(parameters.containsKey("formVar") && parameters.get("formVar") != null && parameters.get("formVar").get() != null) {
    		   convertedParameters.put("formVar", parameters.get("formVar").get());
    		   if((convertedParameters.get("formVar") instanceof Form == false)) {
    			   throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "formVar", "Form", parameters.get("formVar").get().getClass().getSimpleName()));
    		   }
    	   }
    	   // This is reached with a null entry whenever any presence check above fails, and it
    	   // gives the notEmpty message.
    	   if(convertedParameters.get("formVar") == null) {
    		  throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formVar"));
    	   }
    	   
    	   if(parameters.containsKey("formElementId") && parameters.get("formElementId") != null && parameters.get("formElementId").get() != null) {
      		   convertedParameters.put("formElementId", parameters.get("formElementId").get());
      		   if((convertedParameters.get("formElementId") instanceof FormElement == false)) {
      			   throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "formElementId", "FormElement", parameters.get("formElementId").get().getClass().getSimpleName()));
      		   }
      	   }
      	   if(convertedParameters.get("formElementId") == null) {
      		  throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formElementId"));
      	   }
      	 
		try {
			// setFocus either returns a BooleanValue or throws, so ofNullable yields a filled
			// Optional on every normal return.
			Optional<Value> result = Optional.ofNullable(command.setFocus(		   (Form)convertedParameters.get("formVar")	   ,		   (FormElement)convertedParameters.get("formElementId")	   ));
			return logger.traceExit(result);
		} catch(ClassCastException e) {
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.IllegalParameters", "setFocus"));
		} catch(BotCommandException e) {
			logger.fatal(e.getMessage(), e);
			throw e;
		} catch(Throwable e) {
			// Anything that is not a BotCommandException is wrapped here with its message, for
			// example a failure while setFocus logs its arguments before its own try.
			logger.fatal(e.getMessage(), e);
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.NotBotCommandException", e.getMessage()), e);
		}
		

	}

}
