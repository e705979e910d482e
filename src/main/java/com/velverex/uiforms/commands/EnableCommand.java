/*
 * Bridges the bot command interface to Enable. It copies formVar and formElementId out of the
 * parameter map, rejects either one when it is missing or of the wrong type, then calls enable and
 * returns its BooleanValue in an Optional. Validation failures and failures in enable reach the
 * caller as BotCommandExceptions, with text from the generic message bundle except for errors
 * enable already raised.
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

/**
 * Validates the bot parameters and runs {@link Enable#enable}.
 */
public final class EnableCommand  implements BotCommand {

	private static final Logger logger = LogManager.getLogger(EnableCommand.class);
	private static final Messages MESSAGES_GENERIC = MessagesFactory
			.getMessages("com.velverex.commandsdk.generic.messages");

	/**
	 * Runs the command without a global session context.
	 *
	 * @param parameters - Map&lt;String, {@link Value}&gt; list of parameters for the Bot
	 * @param sessionMap -  Map&lt;String, Object&gt; list of session objects for the Bot
	 * @return - {@link Optional}<{@link Value}>
	 */
	@Deprecated	
	@Override	
	public Optional<Value> execute(final Map<String, Value> parameters, final Map<String, Object> sessionMap) {
		// The full execute never reads its context argument, so this overload behaves the same as
		// calling it with any context.
		return execute(null, parameters, sessionMap);
	}	

	/**
	 *
 	 * @param globalSessionContext - {@link GlobalSessionContext}
	 * @param parameters - Map&lt;String, {@link Value}&gt; parameters
	 * @param sessionMap -  Map&lt;String, Object&gt; sessionMap
	 * @return - {@link Optional}<{@link Value}>
	 */
	@Override	
	public Optional<Value> execute(final GlobalSessionContext globalSessionContext, final Map<String, Value> parameters, final Map<String, Object> sessionMap) {
		// Log4j evaluates these suppliers only when trace is on, so the map strings cost nothing
		// otherwise.
		logger.traceEntry(new Supplier<?>[]{() -> parameters != null ? parameters.toString() : null, () -> sessionMap != null ? sessionMap.toString() : null});
		
		{
			final Enable command = new Enable();
			final HashMap<String, Object> convertedParameters = new HashMap<String, Object>();
		
			// The three checks run left to right, so a Value whose get() returns null is treated
			// like an absent key and triggers notEmpty below rather than a type error. A null
			// parameters map throws NullPointerException here, before the try.
			if(parameters.containsKey("formVar") && parameters.get("formVar") != null && parameters.get("formVar").get() != null) {
				convertedParameters.put("formVar", parameters.get("formVar").get());
				// A wrong type is reported with the parameter name, the expected type and the
				// received class's simple name, for example formVar, Form and String when get()
				// returns a String.
				if(convertedParameters.get("formVar") != null && !(convertedParameters.get("formVar") instanceof Form)) {
					throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "formVar", "Form", parameters.get("formVar").get().getClass().getSimpleName()));
				}
			}
			
			if(convertedParameters.get("formVar") == null) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formVar"));
			}

			// Because formVar is validated first, a call missing both parameters reports only
			// formVar.
			if(parameters.containsKey("formElementId") && parameters.get("formElementId") != null && parameters.get("formElementId").get() != null) {
				convertedParameters.put("formElementId", parameters.get("formElementId").get());
				if(convertedParameters.get("formElementId") != null && !(convertedParameters.get("formElementId") instanceof FormElement)) {
					throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "formElementId", "FormElement", parameters.get("formElementId").get().getClass().getSimpleName()));
				}
			}
			
			if(convertedParameters.get("formElementId") == null) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formElementId"));
			}

			try {
			final Optional<Value> result = Optional.ofNullable(

			command.enable(
				
				(Form)convertedParameters.get("formVar")
				
				,	(FormElement)convertedParameters.get("formElementId")
				
			)

			);
			// enable returns a BooleanValue on every normal exit, so the Optional handed back is
			// always present.
			return logger.traceExit(result);
			}
			catch(final ClassCastException e) {
				//throw e as a BotCommandexception with a message
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.IllegalParameters", "enable"));
			}
			catch(final BotCommandException e) {
				//throw e as a BotCommandexception
				logger.fatal(e.getMessage(),e);
				// Enable reports its own failures as BotCommandExceptions, so those take this path
				// and keep their message.
				throw e;
			}
			catch(final Throwable e) {
				//throw e as a BotCommandexception
				logger.fatal(e.getMessage(),e);
				// Other throwables, Errors included, are wrapped with the NotBotCommandException
				// text and keep the original as the cause.
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.NotBotCommandException", e.getMessage()),e);
			}
	
		}
	}
}
