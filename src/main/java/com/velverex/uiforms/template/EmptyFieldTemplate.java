/*
 * Fills one cell of a shared grid row with a blank label as wide as the field, so the cell takes
 * up space but shows nothing. initialize builds the label, setProperties sizes and places it, and
 * getNode returns the whole grid.
 */
package com.velverex.uiforms.template;

import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.FormFont;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

/**
 * 
 * Placeholder template that fills a grid cell with an empty label.
 *
 */
public class EmptyFieldTemplate extends ElementTemplate {
    private  Label emptyLabel = null;
    private GridPane gridPane = null;
    private int columnIndex = 0;

	public EmptyFieldTemplate(Column column, double widthPx, FormFont font, GridPane gridPane,
			int columnIndex) {
		super(column, widthPx, font);
		this.gridPane = gridPane;
		this.columnIndex = columnIndex;
	}
	@Override
	public void initialize() {
		emptyLabel = new Label();
	}

	@Override
	public void setProperties() {
		emptyLabel.setPrefWidth(widthPx);
		// Row 0 is used because each grid passed in holds a single row.
		gridPane.add(emptyLabel, columnIndex, 0);
	}

	@Override
	public Node getNode() {
		return gridPane;
	}
}
