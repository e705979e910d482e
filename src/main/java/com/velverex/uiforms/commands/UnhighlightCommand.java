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

/**
 * The implementation class for {@link Unhighlight}
 * 
 * {@link BotCommand} provides the interface that needs to be implemented by
 * all the commands
 * 
 */
public final class UnhighlightCommand implements BotCommand {
	private static final Logger logger = LogManager.getLogger(UnhighlightCommand.class);
	private static final Messages MESSAGES_GENERIC = MessagesFactory
			.getMessages("com.velverex.commandsdk.generic.messages");

	/**
	 * @deprecated {@link #execute(GlobalSessionContext, Map, Map)}
	 */
	@Override
	@Deprecated
	public Optional<Value> execute(Map<String, Value> parameters, Map<String, Object> sessionMap) {
		// The legacy entry point has no session context, so it passes null; the main execute never
		// reads that argument.
		return execute(null, parameters, sessionMap);
	}

	/**
	 * An implementation of the {@link BotCommand#execute(GlobalSessionContext, Map, Map)} to execute the BotCommand job
	 *
	 * @param globalSessionContext the Global Session Context Service
	 * @param parameters           the input parameters
	 * @param sessionMap           the session map from the current session
	 * @return the output of the bot command execute
	 */
	@Override
	public Optional<Value> execute(GlobalSessionContext globalSessionContext, Map<String, Value> parameters,
			Map<String, Object> sessionMap) {
		logger.traceEntry(() -> parameters != null ? parameters.toString() : null,
				() -> sessionMap != null ? sessionMap.toString() : null);
		Unhighlight command = new Unhighlight();
		HashMap<String, Object> convertedParameters = new HashMap<String, Object>();
		// A parameter counts as supplied only when its key exists, its Value is non-null and the
		// wrapped object is non-null.
		if (parameters.containsKey("formVar") && parameters.get("formVar") != null
				&& parameters.get("formVar").get() != null) {
			convertedParameters.put("formVar", parameters.get("formVar").get());
			// The type is checked here, so the casts at the call below cannot fail for this
			// parameter.
			if (!(convertedParameters.get("formVar") instanceof Form)) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "formVar",
						"Form", parameters.get("formVar").get().getClass().getSimpleName()));
			}
		}

		// formVar is mandatory: a missing key, a null Value and a null wrapped object all end here
		// with the notEmpty message.
		if (convertedParameters.get("formVar") == null) {
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formVar"));
		}
		if (parameters.containsKey("formElementId") && parameters.get("formElementId") != null
				&& parameters.get("formElementId").get() != null) {
			convertedParameters.put("formElementId", parameters.get("formElementId").get());
			if (!(convertedParameters.get("formElementId") instanceof FormElement)) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived",
						"formElementId", "FormElement", parameters.get("formElementId").get().getClass().getSimpleName()));
			}
		}

		// formElementId is mandatory as well; both values stay in convertedParameters and are cast
		// only when unhighlight is called.
		if (convertedParameters.get("formElementId") == null) {
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formElementId"));
		}
		try {

			// A null result becomes an empty Optional.
			Optional<Value> result = Optional.ofNullable(command.unhighlight((Form) convertedParameters.get("formVar"),(FormElement) convertedParameters.get("formElementId")));
			return logger.traceExit(result);
		} catch (ClassCastException e) {
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.IllegalParameters", "unhighlight"));
		} catch (BotCommandException e) {
			// BotCommandException from Unhighlight is logged and rethrown unchanged, so its own
			// message reaches the caller.
			logger.fatal(e.getMessage(), e);
			throw e;
		} catch (Throwable e) {
			// Any other failure, including Errors, is logged and wrapped with its message in a
			// BotCommandException.
			logger.fatal(e.getMessage(), e);
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.NotBotCommandException", e.getMessage()),
					e);
		}
	}
}
