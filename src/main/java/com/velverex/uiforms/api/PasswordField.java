/*
 * Wraps a JavaFX TextField as a password form element, passing text straight through without
 * formatting and raising focus events to subscribers. The TextField and label TextFlow are
 * injected by setters and must be set before any other method, because each method dereferences
 * them.
 */
package com.velverex.uiforms.api;

import com.velverex.uiforms.utils.FxUtil;

import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.Callable;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;
import javafx.scene.text.TextFlow;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PasswordField<T> extends Element<T> {

	private TextField textField = null;
	private static final String LOSTFOCUS = "lostfocus";
	private static final String ONFOCUS = "onfocus";

	private TextFlow passwordFieldLabel = null;
	private static Logger logger = LogManager.getLogger(PasswordField.class);

	public PasswordField(String id, String label, String type) {
		super(id, label, type);
	}

	/**
	 * Adds one listener for each entry, which fires only for "onfocus" on gain or "lostfocus" on
	 * loss; a null array adds nothing and a repeated entry fires the subscriber twice.
	 */
	public void registerEvents(String[] events, Callable subscriber) {
		Optional<String[]> optionalEvents = Optional.ofNullable(events);
		if (optionalEvents.isPresent()) {

			Arrays.stream(optionalEvents.get()).forEach(e -> {
				textField.focusedProperty().addListener(new ChangeListener<Boolean>() {
					@Override
					public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropertyValue,
							Boolean newPropertyValue) {

						if (newPropertyValue == true && e.equals(ONFOCUS)) {
							registerEvent(subscriber);
						} else if (newPropertyValue == false && e.equals(LOSTFOCUS)) {
							registerEvent(subscriber);
						}

					}
				});
			});
		}
	}
	public void setTextField(TextField textField) {
		this.textField = textField;
	}
	
	public void setPasswordFieldLabel(TextFlow passwordFieldLabel) {
		this.passwordFieldLabel = passwordFieldLabel;
	}


	/**
	 * Writes no info log, so the value itself is never passed to the logger. A failed cast or
	 * setText logs only the exception.
	 */
	public void setValue(T value) {
		FxUtil.runJavaFxAware(()->{
			try {
			textField.setText((String) value);
			}catch(Exception e) {
				logger.error(e);
			}
		});
		
	}
	
	public T getValue() {
		return (T) textField.getText();
	}

	public void clearValue() {

		FxUtil.runJavaFxAware(()->{
			try {
			textField.setText("");
			}catch(Exception e) {
				logger.error(e);
			}
		});

	}

	public void disable() {
		
		// There is no try/catch here, so a failure of setDisable, such as an unset field, is left
		// to whatever FxUtil.runJavaFxAware does with exceptions.
		FxUtil.runJavaFxAware(() -> textField.setDisable(true));
		
	}

	public void enable() {
		
	FxUtil.runJavaFxAware(() -> textField.setDisable(false));
		
	}

	public void setFocus() {

		FxUtil.runJavaFxAware(()->{
			try {
			textField.requestFocus();
			}catch(Exception e) {
				logger.error(e);
			}
		});
		
	}

	public void highlight(String message) {
		showHighlightMsg(passwordFieldLabel, textField, message);
	}

	public void unhighlight() {
		clearErrorMsg(passwordFieldLabel, textField);
	}
}
