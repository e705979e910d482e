/*
 * Adapts the generic bot-command interface to SetValue. It unwraps each named Value from the
 * parameters map, checks the runtime type of the wrapped object, passes it to the matching
 * SetValue setter and finally calls executeCommand. Parameters are handled in a fixed order, from
 * formVar to inputHash, and the first missing required value or wrong type throws
 * BotCommandException before SetValue runs. formVar and formElementId are required; the text,
 * date, boolean, number, password and hash inputs are optional and reach their setters as null
 * when absent.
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
import com.velverex.core.security.SecureString;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The implementation class for {@link SetValue}
 * 
 * {@link BotCommand} provides the interface that needs to be implemented by
 * all the commands
 * 
 */
public final class SetValueCommand implements BotCommand {
	private static final Logger logger = LogManager.getLogger(SetValueCommand.class);
	/**
	 * Shared localized message bundle; every error thrown here is built from one of its generic.*
	 * keys, with the parameter name and type names filled in.
	 */
	private static final Messages MESSAGES_GENERIC = MessagesFactory
			.getMessages("com.velverex.commandsdk.generic.messages");

	/**
	 * @deprecated {@link #execute(GlobalSessionContext, Map, Map)}
	 */
	@Override
	@Deprecated
	public Optional<Value> execute(Map<String, Value> parameters, Map<String, Object> sessionMap) {
		// Forwards with a null context; the three-argument method never reads
		// globalSessionContext, so behaviour is the same.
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
		// The suppliers defer calling toString on both maps until trace logging is enabled, and
		// they tolerate null maps; the parameters map itself must be non-null, because the checks
		// below call containsKey on it directly.
		logger.traceEntry(() -> parameters != null ? parameters.toString() : null,
				() -> sessionMap != null ? sessionMap.toString() : null);
		// A fresh SetValue is built on each call; its setters are filled one parameter at a time,
		// and executeCommand runs only after all of them succeed.
		SetValue command = new SetValue();
		// Holds only the unwrapped objects that passed the presence checks; a parameter that is
		// missing, maps to a null Value or wraps null gets no entry, so get returns null for it.
		HashMap<String, Object> convertedParameters = new HashMap<String, Object>();
		// Three-step presence test: the key exists, its Value is non-null and the wrapped object
		// is non-null; only then is the object copied into convertedParameters.
		if (parameters.containsKey("formVar") && parameters.get("formVar") != null
				&& parameters.get("formVar").get() != null) {
			convertedParameters.put("formVar", parameters.get("formVar").get());
			// The type is checked before the cast: a Value wrapping a String instead of a Form
			// throws UnexpectedTypeReceived naming formVar, Form and String, the simple class
			// name.
			if (!(convertedParameters.get("formVar") instanceof Form)) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "formVar",
						"Form", parameters.get("formVar").get().getClass().getSimpleName()));
			}
		}

		// formVar is mandatory: an absent parameter and one that wraps null both end here with the
		// notEmpty message.
		if (convertedParameters.get("formVar") == null) {
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formVar"));
		} else {
			try {
				command.setFormVar((com.velverex.botcommand.data.model.form.Form) convertedParameters.get("formVar"));
			} catch (ClassCastException e) {
				// This message uses the full class string from getClass().toString(), not the
				// simple name used by the type check, and keeps the original exception as its
				// cause.
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.ClassCastException", "formVar", "Form",
						parameters.get("formVar") != null
								? (parameters.get("formVar").get() != null
										? parameters.get("formVar").get().getClass().toString()
										: "null")
								: "null"),
						e);
			}
		}
		// Same presence and type rules as formVar, except that the value must be a FormElement.
		if (parameters.containsKey("formElementId") && parameters.get("formElementId") != null
				&& parameters.get("formElementId").get() != null) {
			convertedParameters.put("formElementId", parameters.get("formElementId").get());
			if (!(convertedParameters.get("formElementId") instanceof FormElement)) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived",
						"formElementId", "FormElement", parameters.get("formElementId").get().getClass().getSimpleName()));
			}
		}

		// formElementId is also mandatory, but it is checked only after formVar has been accepted,
		// so when both are missing the error names formVar.
		if (convertedParameters.get("formElementId") == null) {
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formElementId"));
		} else {
			try {
				command.setFormElementId((FormElement) convertedParameters.get("formElementId"));
			} catch (ClassCastException e) {
				throw new BotCommandException(
						MESSAGES_GENERIC.getString("generic.ClassCastException", "formElementId", "FormElement",
								parameters.get("formElementId") != null
										? (parameters.get("formElementId").get() != null
												? parameters.get("formElementId").get().getClass().toString()
												: "null")
										: "null"),
						e);
			}
		}
		// inputText and every parameter after it are optional: when absent, nothing is stored and
		// the setter receives null, since casting null never fails.
		if (parameters.containsKey("inputText") && parameters.get("inputText") != null
				&& parameters.get("inputText").get() != null) {
			convertedParameters.put("inputText", parameters.get("inputText").get());
			if (!(convertedParameters.get("inputText") instanceof String)) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "inputText",
						"String", parameters.get("inputText").get().getClass().getSimpleName()));
			}
		}

		try {
			command.setInputText((String) convertedParameters.get("inputText"));
		} catch (ClassCastException e) {
			throw new BotCommandException(
					MESSAGES_GENERIC.getString("generic.ClassCastException", "inputText", "String",
							parameters.get("inputText") != null
									? (parameters.get("inputText").get() != null
											? parameters.get("inputText").get().getClass().toString()
											: "null")
									: "null"),
					e);
		}
		if (parameters.containsKey("appendText") && parameters.get("appendText") != null
				&& parameters.get("appendText").get() != null) {
			convertedParameters.put("appendText", parameters.get("appendText").get());
			if (!(convertedParameters.get("appendText") instanceof String)) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "appendText",
						"String", parameters.get("appendText").get().getClass().getSimpleName()));
			}
		}

		try {
			command.setAppendText((String) convertedParameters.get("appendText"));
		} catch (ClassCastException e) {
			throw new BotCommandException(
					MESSAGES_GENERIC.getString("generic.ClassCastException", "appendText", "String",
							parameters.get("appendText") != null
									? (parameters.get("appendText").get() != null
											? parameters.get("appendText").get().getClass().toString()
											: "null")
									: "null"),
					e);
		}
		// The date must already be a ZonedDateTime; no parsing or conversion from strings happens
		// here.
		if (parameters.containsKey("inputDate") && parameters.get("inputDate") != null
				&& parameters.get("inputDate").get() != null) {
			convertedParameters.put("inputDate", parameters.get("inputDate").get());
			if (!(convertedParameters.get("inputDate") instanceof ZonedDateTime)) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "inputDate",
						"ZonedDateTime", parameters.get("inputDate").get().getClass().getSimpleName()));
			}
		}

		try {
			command.setInputDate((ZonedDateTime) convertedParameters.get("inputDate"));
		} catch (ClassCastException e) {
			throw new BotCommandException(
					MESSAGES_GENERIC.getString("generic.ClassCastException", "inputDate", "ZonedDateTime",
							parameters.get("inputDate") != null
									? (parameters.get("inputDate").get() != null
											? parameters.get("inputDate").get().getClass().toString()
											: "null")
									: "null"),
					e);
		}
		// Must be a Boolean object; an absent value reaches setInputBoolean as null, not false.
		if (parameters.containsKey("inputBoolean") && parameters.get("inputBoolean") != null
				&& parameters.get("inputBoolean").get() != null) {
			convertedParameters.put("inputBoolean", parameters.get("inputBoolean").get());
			if (!(convertedParameters.get("inputBoolean") instanceof Boolean)) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived",
						"inputBoolean", "Boolean", parameters.get("inputBoolean").get().getClass().getSimpleName()));
			}
		}

		try {
			command.setInputBoolean((Boolean) convertedParameters.get("inputBoolean"));
		} catch (ClassCastException e) {
			throw new BotCommandException(
					MESSAGES_GENERIC.getString("generic.ClassCastException", "inputBoolean", "Boolean",
							parameters.get("inputBoolean") != null
									? (parameters.get("inputBoolean").get() != null
											? parameters.get("inputBoolean").get().getClass().toString()
											: "null")
									: "null"),
					e);
		}
		if (parameters.containsKey("inputNumber") && parameters.get("inputNumber") != null
				&& parameters.get("inputNumber").get() != null) {
			convertedParameters.put("inputNumber", parameters.get("inputNumber").get());
			// Only Double is accepted: a Value wrapping Integer 5 fails here with
			// UnexpectedTypeReceived naming Integer, instead of being widened to 5.0.
			if (!(convertedParameters.get("inputNumber") instanceof Double)) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived",
						"inputNumber", "Double", parameters.get("inputNumber").get().getClass().getSimpleName()));
			}
		}

		try {
			command.setInputNumber((Double) convertedParameters.get("inputNumber"));
		} catch (ClassCastException e) {
			throw new BotCommandException(
					MESSAGES_GENERIC.getString("generic.ClassCastException", "inputNumber", "Double",
							parameters.get("inputNumber") != null
									? (parameters.get("inputNumber").get() != null
											? parameters.get("inputNumber").get().getClass().toString()
											: "null")
									: "null"),
					e);
		}
		if (parameters.containsKey("inputPassword") && parameters.get("inputPassword") != null
				&& parameters.get("inputPassword").get() != null) {
			convertedParameters.put("inputPassword", parameters.get("inputPassword").get());
			// The type check inspects only the class of the wrapped object; the SecureString is
			// handed to the setter as it is.
			if (!(convertedParameters.get("inputPassword") instanceof SecureString)) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived",
						"inputPassword", "SecureString",
						parameters.get("inputPassword").get().getClass().getSimpleName()));
			}
		}

		try {
			command.setInputPassword((SecureString) convertedParameters.get("inputPassword"));
		} catch (ClassCastException e) {
			throw new BotCommandException(
					MESSAGES_GENERIC.getString("generic.ClassCastException", "inputPassword", "SecureString",
							parameters.get("inputPassword") != null
									? (parameters.get("inputPassword").get() != null
											? parameters.get("inputPassword").get().getClass().toString()
											: "null")
									: "null"),
					e);
		}
		if (parameters.containsKey("inputHash") && parameters.get("inputHash") != null
				&& parameters.get("inputHash").get() != null) {
			convertedParameters.put("inputHash", parameters.get("inputHash").get());
			// Only the Map itself is checked; its keys and values go to setInputHash through a raw
			// cast without their types being inspected.
			if (!(convertedParameters.get("inputHash") instanceof Map)) {
				throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "inputHash",
						"Map", parameters.get("inputHash").get().getClass().getSimpleName()));
			}
		}

		try {
			command.setInputHash((Map) convertedParameters
					.get("inputHash"));
		} catch (ClassCastException e) {
			throw new BotCommandException(
					MESSAGES_GENERIC.getString("generic.ClassCastException", "inputHash",
							"Map<String, BooleanValue>",
							parameters.get("inputHash") != null
									? (parameters.get("inputHash").get() != null
											? parameters.get("inputHash").get().getClass().toString()
											: "null")
									: "null"),
					e);
		}
		// Every setter has succeeded by this point; executeCommand runs once, and its result is
		// wrapped and recorded on trace exit.
		try {

			// A null result becomes an empty Optional.
			Optional<Value> result = Optional.ofNullable(command.executeCommand());
			return logger.traceExit(result);
		} catch (ClassCastException e) {
			// A ClassCastException from inside executeCommand is reported as illegal parameters,
			// and the original exception is not kept as the cause.
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.IllegalParameters", "executeCommand"));
		} catch (BotCommandException e) {
			logger.fatal(e.getMessage(), e);
			throw e;
		} catch (Throwable e) {
			logger.fatal(e.getMessage(), e);
			throw new BotCommandException(MESSAGES_GENERIC.getString("generic.NotBotCommandException", e.getMessage()),
					e);
		}
	}
}
