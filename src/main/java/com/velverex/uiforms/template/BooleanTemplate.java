/*
 * Builds a labelled row of toggle buttons from a column's items and checks the required rule when
 * a button loses focus. initialize must run before setProperties, because setProperties wraps the
 * HBox that initialize fills, together with the label and hint text that the inherited setters
 * create. validate only attaches listeners. The selection list they maintain is the one the
 * mandatory check reads. getNode returns null until setProperties has run.
 */
package com.velverex.uiforms.template;

import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.FormFont;
import com.velverex.uiforms.json.model.Item;
import com.velverex.uiforms.utils.HelperUtil;
import com.velverex.uiforms.validator.CommonValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class BooleanTemplate extends ElementTemplate {

	private static final double TOGGLE_BUTTON_WIDTH = 90; // in pixel

	private VBox toggleButtonGroupVbox = null;

	final List<ToggleButton> toggleButtonList = new ArrayList<>();
	final List<String> toggleButtonSelectedList = new ArrayList<>();
	/**
	 * Shared by every button, so selecting one deselects the others, but a selected button can
	 * still be toggled off.
	 */
	private ToggleGroup toggleGroup = new ToggleGroup();
	HBox hBox = null;

	public BooleanTemplate(final Column column, final double widthPx, final FormFont font) {
		super(column, widthPx, font);
	}

	@Override
	public void initialize() {

		hBox = new HBox();
		column.getItems().forEach(element -> {
			hBox.getChildren().add(addToggleButton(element, TOGGLE_BUTTON_WIDTH));
		});
	}

	private ToggleButton addToggleButton(final Item item, final double toggleButtonWidth) {
		final ToggleButton toggleButton = new ToggleButton(item.getLabel());
		// Only the exact string "true" starts the button selected; null or "TRUE" leaves it off.
		toggleButton.setSelected("true".equals(item.getChecked()));
		if (toggleButton.isSelected()) {
			toggleButtonSelectedList.add(toggleButton.getId());
		}
		setToolTip(toggleButton);
		// Read-only columns show their buttons disabled.
		toggleButton.setDisable(column.isReadOnly());
		toggleButton.setPrefWidth(toggleButtonWidth);
		toggleButton.setPrefHeight(30);
		toggleButton.setToggleGroup(toggleGroup);
		toggleButtonList.add(toggleButton);
		return toggleButton;
	}

	@Override
	public void setProperties() {
		setLabel();
		setHintText();

		// Toggle group container start
		toggleButtonGroupVbox = new VBox(combinedLabel, hBox, hintText);
		toggleButtonGroupVbox.setPrefWidth(widthPx);
	}

	@Override
	public void validate() {

		toggleButtonList.forEach(toggleButton -> {

			toggleButton.focusedProperty().addListener((observable, oldValue, newValue) -> {
				// Runs only when focus is lost, not when focus is gained.
				if (!newValue) {
					if (toggleButton.isSelected()) {
						// The check stops a button that is selected again from adding a duplicate
						// entry.
						if (!toggleButtonSelectedList.contains(toggleButton.getId())) {
							toggleButtonSelectedList.add(toggleButton.getId());
						}
					} else {
						toggleButtonSelectedList.remove(toggleButton.getId());
					}
					// Runs after the list is updated, so the check sees the state after this
					// change.
					final Optional<String> requiredError = CommonValidator.checkIfMandatory(mandatory,
							toggleButtonSelectedList, column.getLabel());
					requiredError.ifPresent(
							errorValue -> HelperUtil.setErrorMsg(errorValue, hintText, widthPx, hBox, combinedLabel));
					// With no error, the hint text and default styling are restored, which clears
					// an earlier error.
					if (!requiredError.isPresent()) {
						HelperUtil.applyDefaultStyle(hintText, column.getHintText(), hBox, combinedLabel);
					}
				}
			});
		});

	}

	@Override
	public Node getNode() {
		return this.toggleButtonGroupVbox;
	}

	private void setToolTip(ToggleButton toggleButton) {
		if (column.getToolTip() != null && column.getToolTip().trim().length() > 0) {
			toggleButton.setTooltip(new Tooltip(column.getToolTip()));
		}
	}

}
