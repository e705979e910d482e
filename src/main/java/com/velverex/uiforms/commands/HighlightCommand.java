/*
 * Acts as the bot-command entry point for highlighting a form element. It requires formVar as a
 * Form, formElementId as a FormElement and highlightMessage as a String, unwraps each from its
 * Value holder and calls Highlight.highlight. The result comes back in an Optional, and failures
 * become BotCommandExceptions with generic messages. The global session context and the session
 * map are not used for the highlight.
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

/**
 * Implementation for the action Highlight
 * The class contains an execute method which will be called by the framework to execute the action
 */
public final class HighlightCommand implements BotCommand {
  private static final Logger logger = LogManager.getLogger(HighlightCommand.class);
  private static final Messages MESSAGES_GENERIC = MessagesFactory.getMessages("com.velverex.commandsdk.generic.messages");

  /**
   * Execute method will be executed by framework at runtime.
   */
  @Deprecated
  public Optional<Value> execute(final Map<String, Value> parameters, final Map<String, Object> sessionMap) {
    // Delegates to the newer overload with a null global session context.
    return execute(null, parameters, sessionMap);
  }

  /**
   * Execute method will be executed by framework at runtime.
   */
  @Override
  public Optional<Value> execute(
    GlobalSessionContext globalSessionContext,
    final Map<String, Value> parameters,
    final Map<String, Object> sessionMap
  ) {
    logger.traceEntry(() -> parameters != null ? parameters.toString() : null, () -> sessionMap != null ? sessionMap.toString() : null);
    // Converting the parameters from Map String and Value to its actual type Map<String, Object>
    Highlight command = new Highlight();
    HashMap<String, Object> convertedParameters = new HashMap<String, Object>();

    // Each parameter is copied only when its key, its Value and the inner object are all present.
    // A present object of the wrong type fails at once, and the message names the actual class.
    if(parameters.containsKey("formVar") && parameters.get("formVar") != null && parameters.get("formVar").get() != null) {
      convertedParameters.put("formVar", parameters.get("formVar").get());
      if(!(convertedParameters.get("formVar") instanceof Form)) {
        throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "formVar","Form",parameters.get("formVar").get().getClass().getSimpleName() ));
      }
    }
    // A missing key, a null Value or a null inner object all end in this required-parameter error.
    // The same rule holds for the two parameters below.
    if(convertedParameters.get("formVar") == null) {
      throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formVar"));
    }
    if(parameters.containsKey("formElementId") && parameters.get("formElementId") != null && parameters.get("formElementId").get() != null) {
      convertedParameters.put("formElementId", parameters.get("formElementId").get());
      if(!(convertedParameters.get("formElementId") instanceof FormElement)) {
        throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "formElementId","FormElement",parameters.get("formElementId").get().getClass().getSimpleName() ));
      }
    }
    if(convertedParameters.get("formElementId") == null) {
      throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "formElementId"));
    }
    if(parameters.containsKey("highlightMessage") && parameters.get("highlightMessage") != null && parameters.get("highlightMessage").get() != null) {
      convertedParameters.put("highlightMessage", parameters.get("highlightMessage").get());
      // Only null is rejected, so an empty string passes as a highlight message.
      if(!(convertedParameters.get("highlightMessage") instanceof String)) {
        throw new BotCommandException(MESSAGES_GENERIC.getString("generic.UnexpectedTypeReceived", "highlightMessage","String",parameters.get("highlightMessage").get().getClass().getSimpleName() ));
      }
    }
    if(convertedParameters.get("highlightMessage") == null) {
      // The three checks run in a fixed order: form, element, then message. The first missing one
      // is the one reported.
      throw new BotCommandException(MESSAGES_GENERIC.getString("generic.validation.notEmpty", "highlightMessage"));
    }
    
    
    try {

      // Highlight returns a BooleanValue whenever it returns, so the Optional here is present.
      Optional<Value> result = Optional.ofNullable(command.highlight((Form) convertedParameters.get("formVar"), (FormElement) convertedParameters.get("formElementId"), (String) convertedParameters.get("highlightMessage")));
      return logger.traceExit(result);


    }

    catch(ClassCastException e) {
      // A ClassCastException is reported as illegal parameters for highlight, without the original
      // as cause.
      throw new BotCommandException(MESSAGES_GENERIC.getString("generic.IllegalParameters", "highlight"));
    }
    catch(BotCommandException e) {
      logger.fatal(e.getMessage(), e);
      // BotCommandExceptions, which include every failure inside highlight, are logged and
      // rethrown unchanged.
      throw e;
    }
    catch(Throwable e) {
      logger.fatal(e.getMessage(), e);
      // Any other throwable is wrapped with the generic message, carrying its own message and
      // keeping it as the cause.
      throw new BotCommandException(MESSAGES_GENERIC.getString("generic.NotBotCommandException", e.getMessage()), e);
    }
  }
}
