/*
 * Builds a styled button with optional hint text below it and places the pair in a shared GridPane
 * at row 0 and the given column index. Several templates can share one grid by using different
 * column indices. initialize creates the button, and setProperties must follow it, since it styles
 * the button, wires the hover effects and adds the box to the grid. getNode returns the whole
 * grid, not just this button.
 */
package com.velverex.uiforms.template;

import com.velverex.uiforms.constants.FontConstant;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.FormFont;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

public class ButtonTemplate extends ElementTemplate {

	private Button button = null;
	private VBox vBox = null;
	private GridPane gridPane = null;
	private int columnIndex = 0;

	private DropShadow shadow = new DropShadow();

	public ButtonTemplate(final Column column, final double widthPx, final FormFont font, final GridPane gridPane,
			final int columnIndex) {
		super(column, widthPx, font);
		this.gridPane = gridPane;
		this.columnIndex = columnIndex;
	}

	@Override
	public void initialize() {
		button = new Button(column.getLabel());
	}

	@Override
	public void setProperties() {

		setToolTip();
		setHintText();
		button.setPrefWidth(widthPx);

		// The match is case-sensitive: only "Primary" gets the dark filled style, and any other
		// value, including null, gets the white style with dark text.
		if ("Primary".equals(column.getButtonType())) {

			button.setStyle("-fx-background-color:\r\n"
					+ "        linear-gradient(#133a65, #133a65),\r\n"
					+ "        radial-gradient(center 50% -40%, radius 90%, #133a65 50%, #133a65 50%);\r\n"
					+ "-fx-background-radius: 4, 3;\r\n"
					+ "-fx-background-insets: -1, 1;\r\n"
					+ "-fx-font-weight: bold;-fx-text-fill: #FFFFFF;-fx-font-size: "
					+ (FontConstant.getSizeValue(formFont.getFontSize()) - 3)
					+ "pt;");

		} else {

			button.setStyle("-fx-background-color:\r\n" + "        linear-gradient(#133a65, #133a65),\r\n"
					+ "        radial-gradient(center 50% -40%, radius 100%, #FFFFFF 50%, #FFFFFF 50%);\r\n"
					+ "-fx-background-radius: 6, 5;\r\n" + "-fx-background-insets: -1, 1;\r\n"
					+ "-fx-font-weight: bold;-fx-text-fill: #133a65;-fx-font-size: "
					+ (FontConstant.getSizeValue(formFont.getFontSize()) - 3)
					+ "pt;");
		}

		// Hovering adds the shared drop shadow and a hand cursor. The exit handler removes only
		// the shadow.
		button.addEventHandler(MouseEvent.MOUSE_ENTERED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				button.setEffect(shadow);
				button.setCursor(Cursor.HAND);

			}
		});

		button.addEventHandler(MouseEvent.MOUSE_EXITED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				button.setEffect(null);

			}
		});

		vBox = new VBox(button, hintText);
		vBox.setSpacing(spaceBetweenLabelAndComp);

		// Row 0 is fixed, so buttons sharing a grid sit side by side.
		gridPane.add(vBox, columnIndex, 0);
	}

	@Override
	public Node getNode() {
		return this.gridPane;
	}

	private void setToolTip() {
		if (column.getToolTip() != null && column.getToolTip().trim().length() > 0) {
			button.setTooltip(new Tooltip(column.getToolTip()));
		}
	}

}
