/*
 * Groups a list of JavaFX RadioButtons into one form element whose value is the text of the
 * selected button. Buttons are addressed by node id for selecting, disabling, clearing and
 * focusing, or by displayed text through setValueByLabel. setValue always throws. Set the button
 * list before any other call, since every method iterates or streams it. Each button needs a
 * non-null id for the id-based methods, which call getId().equals.
 */
package com.velverex.uiforms.api;

import com.velverex.uiforms.utils.FxUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.RadioButton;
import javafx.scene.text.TextFlow;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RadioGroupField<T> extends Element<T> {
	
	private static Logger logger = LogManager.getLogger(RadioGroupField.class);
	private static final String VALUE_CHANGED = "valuechanged";

	private List<RadioButton> radioButtonList = null;
	private Node radioGroupContainer = null;
	private TextFlow radioButtonGroupLabel = null;

	public RadioGroupField(String id, String label, String type) {
		super(id, label, type);
	}

	/**
	 * Only the "valuechanged" entry has an effect. It adds one listener to every button, which
	 * calls the subscriber when that button becomes selected and ignores deselection. A repeated
	 * entry adds a second listener to each button.
	 */
	public void registerEvents(String[] events, Callable subscriber) {

		Optional<String[]> optionalEvents = Optional.ofNullable(events);

		if (optionalEvents.isPresent()) {

			Arrays.stream(optionalEvents.get()).forEach(e -> {

				radioButtonList.forEach(radio -> {

					if (e.equals(VALUE_CHANGED)) {
						radio.selectedProperty().addListener(new ChangeListener<Boolean>() {
							@Override
							public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue,
									Boolean newValue) {

								if (newValue) {
									registerEvent(subscriber);
								}

							}
						});

					}

				});

			});

		}

	}

	public void setRadioButtonField(List<RadioButton> radioButtonList) {
		this.radioButtonList = radioButtonList;
	}

	public void setRadioGroupContainer(Node radioGroupContainer) {
		this.radioGroupContainer = radioGroupContainer;
	}

	public void setRadioButtonGroupLabel(TextFlow radioButtonGroupLabel) {
		this.radioButtonGroupLabel = radioButtonGroupLabel;
	}

	public void setSelectedById(String id) {

		FxUtil.runJavaFxAware(() -> radioButtonList.forEach(e -> {
			if (e.getId().equals(id)) {
				e.setSelected(true);
			}
		}));
	}

	public void disableChildById(String id, boolean disabled) {

		FxUtil.runJavaFxAware(() -> radioButtonList.forEach(e -> {
			if (e.getId().equals(id)) {
				e.setDisable(disabled);
			}

		}));

	}

	/**
	 * Matches on the button's displayed text and changes every button with that text; passing
	 * false deselects.
	 */
	public void setValueByLabel(String label, Boolean value) {

		FxUtil.runJavaFxAware(() -> radioButtonList.forEach(e -> {
			if (e.getText().equals(label)) {
				e.setSelected(value);
			}
		}));

	}

	/**
	 * Runs on the caller's thread rather than through FxUtil. With duplicate ids the first match
	 * is read, and with no match get(0) throws IndexOutOfBoundsException.
	 */
	public boolean getSelectedById(String id) {

		List<RadioButton> result = radioButtonList.stream().filter(e -> e.getId().equals(id))
				.collect(Collectors.toList());

		return result.get(0).isSelected();
	}

	public void clearValueById(String id) {

		FxUtil.runJavaFxAware(() -> radioButtonList.forEach(e -> {
			if (e.getId().equals(id)) {
				e.setSelected(false);
			}
		}));
	}

	public void disable() {

		FxUtil.runJavaFxAware(() -> radioButtonList.forEach(e -> {
			e.setDisable(true);
		}));
	}

	public void enable() {
		FxUtil.runJavaFxAware(() -> radioButtonList.forEach(e -> {
			e.setDisable(false);
		}));
	}

	public void setValue(T value) {
		throw new RuntimeException("setValue for RadigGroup is not implemented. Use setSelectedByUd or setValueByLabel");

	}

	public boolean containsChildById(String id) {
		RadioButton found = radioButtonList.stream().filter(e -> e.getId().equals(id)).findAny()
				.orElse(null);
		return found != null;
	}

	/**
	 * findAny returns the text of a selected button, or null when none is selected.
	 */
	public String getSelectedValue() {
		return radioButtonList.stream()
				.filter(radioButton -> radioButton.isSelected())
				.findAny()
				.map(radioButton -> radioButton.getText())
				.orElse(null);
	}

	public T getValue() {
		return (T) getSelectedValue();
	}

	public void clearValue() {

		FxUtil.runJavaFxAware(() -> {
			try {
				radioButtonList.forEach(e -> {
					e.setSelected(false);
				});
			}catch(Exception e) {
				logger.error(e);
			}
		});

		
	}
	
	public void setFocusById(String id) {

		FxUtil.runJavaFxAware(() -> {
			try {
				radioButtonList.forEach(e -> {
					if(e.getId().equals(id)) {
						e.requestFocus();
					}
					
				});
			}catch(Exception e) {
				logger.error(e);
			}
		});

	}

	public void highlight(String message) {
		// Passes null as the control because the group has no single input node, so only the label
		// goes to the message call.
		showHighlightMsg(radioButtonGroupLabel, null, message);

	}

	public void unhighlight() {
		clearErrorMsg(radioButtonGroupLabel, null);

	}

	@Override
	public String toString() {

		// Prints every button to standard output as a side effect of building the string.
		radioButtonList.forEach(System.out::println);

		return "RadioGroupField{" + "radioButtonList=" + radioButtonList + ", id='" + id + '\'' + ", label='" + label
				+ '\'' + ", type='" + type + '\'' + '}';
	}

}
