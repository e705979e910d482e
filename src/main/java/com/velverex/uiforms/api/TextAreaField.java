/*
 * Wraps a JavaFX TextArea as a multi-line form element that reads, writes and appends its text,
 * toggles it, and raises focus events to subscribers. The TextArea and label TextFlow come from
 * setters and must be set before other calls. Each UI change goes through FxUtil.runJavaFxAware
 * and logs its error, and an info log is written afterwards even when the change failed.
 */
package com.velverex.uiforms.api;

import com.velverex.uiforms.utils.FxUtil;

import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.Callable;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextArea;
import javafx.scene.text.TextFlow;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TextAreaField<T> extends Element<T> {

	private TextArea textArea = null;
	private TextFlow textAreaLabel = null;
	private static final String LOSTFOCUS = "lostfocus";
	private static final String ONFOCUS = "onfocus";
	
	private static Logger logger = LogManager.getLogger(TextAreaField.class);

	public TextAreaField(String id, String label, String type) {
		super(id, label, type);
	}

	/**
	 * Adds one focus listener for each entry of events. A listener fires the subscriber for
	 * "onfocus" on gain and "lostfocus" on loss; other entries never fire, and a null array adds
	 * nothing.
	 */
	public void registerEvents(String[] events, Callable subscriber) {
		Optional<String[]> optionalEvents = Optional.ofNullable(events);
		if (optionalEvents.isPresent()) {
			Arrays.stream(optionalEvents.get())
					.forEach(e -> textArea.focusedProperty().addListener(new ChangeListener<Boolean>() {
						@Override
						public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropertyValue,
								Boolean newPropertyValue) {

							if (newPropertyValue == true && e.equals(ONFOCUS)) {
								registerEvent(subscriber);
							} else if (newPropertyValue == false && e.equals(LOSTFOCUS)) {
								registerEvent(subscriber);
							
							}
							
						}
					}));

		}

	}

	public void setTextArea(TextArea textArea) {
		this.textArea = textArea;
	}

	public void setTextAreaLabel(TextFlow textAreaLabel) {
		this.textAreaLabel = textAreaLabel;
	}

	public void setValue(T value) {

		FxUtil.runJavaFxAware(() -> {
			try {
			// A non-String value fails the cast inside the try and is only logged.
			textArea.setText((String) value);
			}catch(Exception e) {
				logger.error(e);
			}
			
			logger.info("Set text {} to the textarea with Id {} ", value, id);
		});
	}

	/**
	 * Reads the text on the caller's thread, unlike the setters, which go through FxUtil.
	 */
	public T getValue() {
		return (T) textArea.getText();
	}

	public void clearValue() {
		FxUtil.runJavaFxAware(() -> {
			try {
			textArea.setText("");
			}catch(Exception e) {
				logger.error(e);
			}
			
			logger.info("Clear text from the textarea with Id {} ", id);
		});

	}

	/**
	 * Adds text at the end with no separator, so callers who want separate lines must include
	 * their own line breaks. The whole appended text is also written to the info log.
	 */
	public void appendText(String text) {
		FxUtil.runJavaFxAware(() -> {
			try {
			textArea.appendText(text);
			}catch(Exception e) {
				logger.error(e);
			}
			
			logger.info("Append text {} to the textarea with Id {} ", text, id);
		});

	}

	public void disable() {

		FxUtil.runJavaFxAware(() -> {
			try {
			textArea.setDisable(true);
			}catch(Exception e) {
				logger.error(e);
			}
			logger.info("Disable textarea with Id {} ", id);
		});

	}

	public void enable() {

		FxUtil.runJavaFxAware(() -> {
			try {
			textArea.setDisable(false);
			}catch(Exception e) {
				logger.error(e);
			}
			logger.info("Enable textarea with Id {} ", id);
		});

	}

	public void setFocus() {

		FxUtil.runJavaFxAware(() -> {
			try {
			textArea.requestFocus();
			}catch(Exception e) {
				logger.error(e);
			}
			logger.info("Set focus of textarea with Id {} ", id);
		});

	}

	public void highlight(String message) {
		showHighlightMsg(textAreaLabel, textArea, message);
	}

	public void unhighlight() {
		clearErrorMsg(textAreaLabel, textArea);
	}
}
