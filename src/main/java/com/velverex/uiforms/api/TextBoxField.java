/*
 * Wraps a JavaFX TextField as a plain text form element: values pass through unformatted, getValue
 * returns the raw text, and focus changes are raised to subscribers. The TextField and its label
 * TextFlow are injected by setters and must be set before any other method.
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

public class TextBoxField<T> extends Element<T> {

	private static final String LOSTFOCUS = "lostfocus";
	private static final String ONFOCUS = "onfocus";
	private TextField textField = null;
	private TextFlow textFieldLabel = null;
	private static Logger logger = LogManager.getLogger(TextBoxField.class);

	public TextBoxField(String id, String label, String type) {
		super(id, label, type);
	}

	/**
	 * Each entry adds its own focus listener, and only "onfocus" on gain and "lostfocus" on loss
	 * call the subscriber. A repeated entry therefore calls the subscriber twice per change.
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

	public void setTextFieldLabel(TextFlow textFieldLabel) {
		this.textFieldLabel = textFieldLabel;
	}

	/**
	 * Unlike clearValue and the other calls here, no info log follows, so the value is not written
	 * to the log. A non-String value fails the cast and is logged as an error.
	 */
	public void setValue(T value) {
		FxUtil.runJavaFxAware(() -> {
			try {
				textField.setText((String) value);
			} catch (Exception e) {
				logger.error(e);

			}
		});

	}

	public T getValue() {
		return (T) textField.getText();
	}

	public void clearValue() {

		FxUtil.runJavaFxAware(() -> {
			try {
				textField.setText("");
			} catch (Exception e) {
				logger.error(e);
			}
			logger.info("Clear value of textbox with Id {} ", id);
		});

	}

	public void disable() {

		FxUtil.runJavaFxAware(() -> {
			try {
				textField.setDisable(true);
			} catch (Exception e) {
				logger.error(e);
			}
			logger.info("Disable textbox with Id {} ", id);
		});
	}

	public void enable() {

		FxUtil.runJavaFxAware(() -> {
			try {
				textField.setDisable(false);
			} catch (Exception e) {
				logger.error(e);
			}
			logger.info("Enable textbox with Id {} ", id);
		});
	}

	public void setFocus() {

		FxUtil.runJavaFxAware(() -> {
			try {
				textField.requestFocus();
			} catch (Exception e) {
				logger.error(e);
			}

			logger.info("Set focus of textbox with Id {} ", id);
		});

	}

	/**
	 * The label and the field go to Element's showHighlightMsg, and unhighlight passes the same
	 * pair to clearErrorMsg.
	 */
	public void highlight(String message) {
		showHighlightMsg(textFieldLabel, textField, message);
	}

	public void unhighlight() {
		clearErrorMsg(textFieldLabel, textField);
	}
}
