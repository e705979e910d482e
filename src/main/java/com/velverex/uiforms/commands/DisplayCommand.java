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
 * Validates the bot parameters and runs {@link Display#display}.
 */
public final class DisplayCommand  implements BotCommand {

	private static final Logger logger = LogManager.getLogger(DisplayCommand.class);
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
		// The deprecated overload passes a null session context, which is never read, so both
		// overloads behave the same.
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
		// The suppliers delay the map toString calls until trace logging is actually enabled.
		logger.traceEntry(new Supplier<?>[]{() -> parameters != null ? parameters.toString() : null, () -> sessionMap != null ? sessionMap.toString() : null});
		
		{
			final Display command = new Display();
			final HashMap<String, Object> convertedParameters = new HashMap<String, Object>();
		
			// A missing key, a null Value and a Value holding null all count as absent. The null
			// check after this block reports them as empty.
			if(parameters.containsKey("formVar") && parameters.get("formVar") != null && parameters.get("formVar").get() != null) {
				convertedParameters.put("formVar", parameters.get("formVar").get());
				// A wrong type is rejected with its actual class name, so the user sees what was
				// passed.
				if(convertedParameters.get("formVar") != null && !(convertedParameters.get("formVar") instanceof Form)) {
					throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "formVar", "Form", parameters.get("formVar").get().getClass().getSimpleName()));
				}
			}
			
			if(convertedParameters.get("formVar") == null) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formVar"));
			}

			if(parameters.containsKey("alwaysOnTop") && parameters.get("alwaysOnTop") != null && parameters.get("alwaysOnTop").get() != null) {
				convertedParameters.put("alwaysOnTop", parameters.get("alwaysOnTop").get());
				if(convertedParameters.get("alwaysOnTop") != null && !(convertedParameters.get("alwaysOnTop") instanceof Boolean)) {
					throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "alwaysOnTop", "Boolean", parameters.get("alwaysOnTop").get().getClass().getSimpleName()));
				}
			}
			
			// alwaysOnTop is required. There is no default, so an unset flag fails here instead of
			// meaning false.
			if(convertedParameters.get("alwaysOnTop") == null) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "alwaysOnTop"));
			}

			// The casts below cannot fail after the instanceof checks. The ClassCastException
			// branch only catches ones raised inside display.
			try {
			// display always returns a StringValue, so this Optional is never empty, even when
			// rendering failed.
			final Optional<Value> result = Optional.ofNullable(

			command.display(
				
				(Form)convertedParameters.get("formVar")
				
				,	(Boolean)convertedParameters.get("alwaysOnTop")
				
			)

			);
			return logger.traceExit(result);
			}
			catch(final ClassCastException e) {
				//throw e as a BotCommandexception with a message
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.IllegalParameters", "display"));
			}
			catch(final BotCommandException e) {
				//throw e as a BotCommandexception
				logger.fatal(e.getMessage(),e);
				// A BotCommandException already carries a user-facing message, so it is logged and
				// rethrown unchanged.
				throw e;
			}
			catch(final Throwable e) {
				//throw e as a BotCommandexception
				logger.fatal(e.getMessage(),e);
				// Any other throwable, Errors included, is wrapped so callers only ever see
				// BotCommandException.
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.NotBotCommandException", e.getMessage()),e);
			}
	
		}
	}
}
