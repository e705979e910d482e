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
import javafx.scene.control.CheckBox;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Builds a labelled group of check boxes from a column's items, laid out either in one column or
 * in rows wrapped to the available width. It adds the group to a shared GridPane at row 0.
 * initialize builds the boxes and must run before setProperties, which stacks the label, the boxes
 * and the hint text. validate attaches focus-loss listeners to enabled boxes. These keep the list
 * of selected item ids up to date and rerun the mandatory check on it.
 */
public class CheckBoxGroupTemplate extends ElementTemplate {

	private Node checkBoxes = null;

	private VBox checkBoxGroupVbox = null;

	final List<CheckBox> checkBoxList = new ArrayList<>();
	final List<String> checkBoxSelectedList = new ArrayList<>();
	private GridPane gridPane = null;
	private int columnIndex = 0;
	/**
	 * This is static, so every instance shares it, and each constructor overwrites it with the
	 * width for its own font size.
	 */
	public static double NESTED_COMPONENT_WIDTH; // in pixel

	public CheckBoxGroupTemplate(final Column column, final double widthPx, final FormFont font,
			final GridPane gridPane, final int columnIndex) {
		super(column, widthPx, font);
		this.gridPane = gridPane;
		this.columnIndex = columnIndex;
		NESTED_COMPONENT_WIDTH = HelperUtil.getNestedComponentWidth(font.getFontSize());
	}

	@Override
	public void initialize() {

		if (column.getVerticalAlign()) {
			VBox vBox = new VBox();
			column.getItems().forEach(element -> {
				vBox.getChildren().add(addCheckBox(element, NESTED_COMPONENT_WIDTH));
			});

			// The vertical layout uses 16 px between items and does not wrap.
			vBox.setSpacing(16);
			checkBoxes = vBox;
		} else {
			// Items per row, e.g. 600 px wide with 150 px items gives 4. A width below one item
			// still gives 1, one item per row.
			final int wrapSize = Math.max(1, (int) (widthPx / NESTED_COMPONENT_WIDTH));
			final VBox masterVBox = new VBox();

			int itemCounter = 1;
			HBox hBox = new HBox();
			for (final Item item : column.getItems()) {
				hBox.getChildren().add(addCheckBox(item, NESTED_COMPONENT_WIDTH));

				// Rows go into masterVBox only when the items overflow one row. A row closes at
				// every wrapSize-th item or at the last item. With 5 items and wrapSize 2, rows
				// close after items 2, 4 and 5, leaving a final empty HBox that is not added.
				if (column.getItems().size() > wrapSize
						&& (itemCounter % wrapSize == 0 || itemCounter == column.getItems().size())) {
					masterVBox.getChildren().add(hBox);
					hBox = new HBox();
				}
				itemCounter++;
			}

			// If every item fits, including when there are no items, the single HBox is used
			// directly and masterVBox is discarded.
			if (column.getItems().size() <= wrapSize) {
				hBox.setSpacing(5);
				checkBoxes = hBox;
			} else {
				masterVBox.setSpacing(16);
				checkBoxes = masterVBox;
			}
		}

	}

	private CheckBox addCheckBox(final Item item, final double checkBoxWidth) {
		final CheckBox checkBox = new CheckBox(item.getLabel());
		// The item id becomes the node id, and that id is the key kept in checkBoxSelectedList.
		checkBox.setId(item.getId());
		checkBox.setSelected("true".equals(item.getChecked()));
		if (checkBox.isSelected()) {
			checkBoxSelectedList.add(item.getId());
		}
		checkBox.setDisable(column.isReadOnly());
		checkBox.setPrefWidth(checkBoxWidth);
		setToolTip(checkBox);
		checkBoxList.add(checkBox);
		return checkBox;
	}

	@Override
	public void setProperties() {
		setLabel();
		setHintText();

		checkBoxGroupVbox = new VBox(combinedLabel, checkBoxes, hintText);

		checkBoxGroupVbox.setSpacing(spaceBetweenLabelAndComp);
		checkBoxGroupVbox.setPrefWidth(widthPx);

		gridPane.add(checkBoxGroupVbox, columnIndex, 0);

	}

	@Override
	public void validate() {

		checkBoxList.forEach(checkBox -> {
			// Disabled boxes, such as those in read-only columns, get no listener, so they never
			// trigger the required check.
			if (!checkBox.isDisable()) {
				checkBox.focusedProperty().addListener((observable, oldValue, newValue) -> {
					if (!newValue) {
						if (checkBox.isSelected()) {
							if (!checkBoxSelectedList.contains(checkBox.getId())) {
								// The contains check keeps each id in the list at most once.
								checkBoxSelectedList.add(checkBox.getId());
							}
						} else {
							checkBoxSelectedList.remove(checkBox.getId());
						}
						// The check reads the whole selected list, so one box losing focus judges
						// the group as a whole.
						final Optional<String> requiredError = CommonValidator.checkIfMandatory(mandatory,
								checkBoxSelectedList, column.getLabel());
						requiredError.ifPresent(
								errorValue -> HelperUtil.setErrorMsg(errorValue, hintText, widthPx, checkBoxes, combinedLabel));
						if (!requiredError.isPresent()) {
							HelperUtil.applyDefaultStyle(hintText, column.getHintText(), checkBoxes,
									combinedLabel);
						}
					}
				});
			}
		});
	}

	@Override
	public Node getNode() {
		return this.gridPane;
	}

	private void setToolTip(CheckBox checkBox) {

		if (column.getToolTip() != null && column.getToolTip().trim().length() > 0) {
			checkBox.setTooltip(new Tooltip(column.getToolTip()));
		}
	}

	/**
	 * Returns the live list itself, so changes made by the caller affect this template.
	 */
	public List<CheckBox> getCheckBoxList() {
		return checkBoxList;
	}
}
