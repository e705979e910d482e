/*
 * Wraps a JavaFX TextField as a numeric form element. setValue parses the incoming string with a
 * US-locale NumberFormat and rejects negatives when they are not allowed. It then reformats the
 * number through a HelperUtil pattern built from the four option flags before writing it to the
 * field. formatValue reads the flags only when it runs, so set them before calling setValue.
 * Inject the TextField and its label TextFlow after construction, before registerEvents, setValue
 * or highlight, because each of these dereferences them.
 */
package com.velverex.uiforms.api;

import com.velverex.uiforms.utils.FxUtil;
import com.velverex.uiforms.utils.HelperUtil;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.Callable;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;
import javafx.scene.text.TextFlow;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NumberField<T> extends Element<T> {
	private static final String LOSTFOCUS = "lostfocus";
	private static final String ONFOCUS = "onfocus";
	private TextField numberField = null;
	private boolean allowNegative;
	private boolean allowTrailingZeros;

	public void setAllowNegative(boolean allowNegative) {
		this.allowNegative = allowNegative;
	}

	public void setAllowTrailingZeros(boolean allowTrailingZeros) {
		this.allowTrailingZeros = allowTrailingZeros;
	}

	public void setCommaSeparateThousand(boolean commaSeparateThousand) {
		this.commaSeparateThousand = commaSeparateThousand;
	}

	public void setNumberOfDecimalPlaces(int numberOfDecimalPlaces) {
		this.numberOfDecimalPlaces = numberOfDecimalPlaces;
	}

	private boolean commaSeparateThousand;
	private int numberOfDecimalPlaces;
	/**
	 * US-locale parser used for the sign check and the value, so "," is read as grouping and "."
	 * as the decimal point.
	 */
	private final NumberFormat format = NumberFormat.getInstance(Locale.US);

	private TextFlow numberFieldLabel = null;
	private static Logger logger = LogManager.getLogger(NumberField.class);

	public NumberField(String id, String label, String type) {
		super(id, label, type);
	}

	/**
	 * Adds one focus listener for each entry of events. A listener calls the subscriber only when
	 * its entry is "onfocus" and focus is gained, or "lostfocus" and focus is lost. Any other
	 * entry adds a listener that never fires, and a repeated entry makes the subscriber run once
	 * per copy. A null array adds nothing.
	 */
	public void registerEvents(String[] events, Callable subscriber) {
		Optional<String[]> optionalEvents = Optional.ofNullable(events);
		if (optionalEvents.isPresent()) {

			Arrays.stream(optionalEvents.get()).forEach(e -> {
				numberField.focusedProperty().addListener(new ChangeListener<Boolean>() {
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

	public void setNumberField(TextField textField) {
		this.numberField = textField;
	}

	public void setNumberFieldLabel(TextFlow numberFieldLabel) {
		this.numberFieldLabel = numberFieldLabel;
	}

	public void setValue(T value) {
		FxUtil.runJavaFxAware(() -> {
			try {
				// The String cast sits inside the try, so a non-String value is only logged as an
				// error and the field keeps its old text. The info log below still runs either
				// way.
				numberField.setText(formatValue((String) value));
			} catch (Exception e) {
				logger.error(e);
			}

			logger.info("Set value {} to the numberfield with Id {} ", value, id);
		});

	}

	/**
	 * Returns the raw displayed text, not a parsed number.
	 */
	public T getValue() {
		return (T) numberField.getText();
	}

	public void clearValue() {
		FxUtil.runJavaFxAware(() -> {
			try {
				numberField.setText("");
			} catch (Exception e) {
				logger.error(e);
			}

			logger.info("Clear value of numberfield with Id {} ", id);
		});

	}

	public void disable() {
		FxUtil.runJavaFxAware(() -> {
			try {
				numberField.setDisable(true);
			} catch (Exception e) {
				logger.error(e);
			}

			logger.info("Disable numberfield with Id {} ", id);
		});

	}

	public void enable() {
		FxUtil.runJavaFxAware(() -> {
			try {
				numberField.setDisable(false);
			} catch (Exception e) {
				logger.error(e);
			}

			logger.info("Enable numberfield with Id {} ", id);
		});
	}

	public void setFocus() {
		FxUtil.runJavaFxAware(() -> {
			try {
				numberField.requestFocus();
			} catch (Exception e) {
				logger.error(e);
			}

			logger.info("Set focus to the numberfield with Id {} ", id);
		});

	}

	public void highlight(String message) {
		showHighlightMsg(numberFieldLabel, numberField, message);
	}

	public void unhighlight() {
		clearErrorMsg(numberFieldLabel, numberField);
	}

	private String formatValue(String newValue) {
		String result = "";

		if (newValue != null && !newValue.isEmpty()) {

			// With negatives disallowed, any input that parses below zero becomes "0" and skips
			// the pattern; for example, "-12.5" yields "0".
			if (allowNegative == false && parseNumber(newValue).doubleValue() < 0) {
				return "0";
			}

			String pattern = HelperUtil.getPattern(allowNegative, allowTrailingZeros, commaSeparateThousand,
					numberOfDecimalPlaces);
			Number number;
			try {
				// parse reads the leading number and ignores trailing text, so "1,234.5kg" gives
				// 1234.5. Input with no leading number falls back to 0.
				number = format.parse(newValue);
			} catch (ParseException e) {
				number = 0;
				logger.error(e.getMessage());
			}

			double doubleVal = number.doubleValue();

			result = HelperUtil.customFormat(pattern, doubleVal);

		}

		return result;
	}

	private Number parseNumber(String newValue) {

		try {
			return format.parse(newValue);
		} catch (ParseException e) {
			logger.error(e.getMessage());
		}

		return 0;
	}
}
