/*
 * Shows a column's label text as a bold, read-only label in one cell of a shared grid row, with no
 * input and no checks. initialize must run before setProperties, because setProperties styles the
 * label that initialize creates. setProperties then wraps the label in a VBox and adds it at
 * columnIndex in row 0.
 */
package com.velverex.uiforms.template;

import com.velverex.uiforms.constants.FontConstant;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.FormFont;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

/**
 * 
 * Label UI control is constructed here.
 *
 */
public class LabelTemplate extends ElementTemplate {

  private VBox vBox = null; 
  private GridPane gridPane = null; //we need this to be passed so we could display more than one field on the form in same row
  private int columnIndex = 0;

  public LabelTemplate(Column column, double widthPx, FormFont font, GridPane gridPane,
        int columnIndex) {
    super(column, widthPx, font);
    this.gridPane = gridPane;
    this.columnIndex = columnIndex;
  }

  @Override
  public void initialize() {
    // Replaces the empty Label made by the base constructor; setLabel is never called here, so
    // this label alone shows the text.
    label = new Label(column.getLabel());
  }

  @Override
  public void setProperties() {
    label.setId(column.getId());
    setToolTip();
    label.setPrefWidth(widthPx); 
    // The font size is 3 points below the form's size value, which matches the bold field labels
    // built by setLabel.
    label.setStyle("-fx-font-weight: bold;"+"-fx-text-fill: #5C5C5C;"+ "-fx-font-size: "
        + (FontConstant.getSizeValue(formFont.getFontSize()) - 3) + "pt;");
    vBox = new VBox(label);
    gridPane.add(vBox, columnIndex, 0);
  }

  @Override
  public void validate() {}

  @Override
  public Node getNode() {
    return gridPane;
  }
  
  private void setToolTip() {
    if (column.getToolTip() != null && column.getToolTip().trim().length() > 0) {
      label.setTooltip(new Tooltip(column.getToolTip()));
    }
  }

}
