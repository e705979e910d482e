package com.velverex.uiforms.template;

import com.velverex.uiforms.constants.FontConstant;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.FormFont;
import com.velverex.uiforms.utils.HelperUtil;
import com.velverex.uiforms.validator.CommonValidator;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Optional;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * This class is used to draw UI number field.
 *
 */
public class NumberTemplate extends ElementTemplate {

  private Label prefixLabel = null;// if any prefix label is there
  private Label suffixLabel = null;// if any suffix label is there
  private TextField numberTextField = null;
  private HBox numberHbox = null;
  private VBox numberVbox = null;
  // US locale is for decimal point "."
  NumberFormat format = NumberFormat.getInstance(Locale.US); 
  /**
   * These defaults are replaced by the column's min and max length in setProperties and used by
   * the range check.
   */
  private int minValue = 0; // minimal numeric value, default is 0
  private int maxValue = 99999999; // maximum value
  private GridPane gridPane = null;//we need this to be passed so we could display more than one field on the form in same row
  private int columnIndex = 0;
  private static Logger logger = LogManager.getLogger(NumberTemplate.class);
  private double REGULAR_COMPONENT_HEIGHT = 30d;

  public NumberTemplate(Column column, double widthPx, FormFont font, GridPane gridPane,
        int columnIndex) {
    super(column, widthPx, font);
    this.gridPane = gridPane;
    this.columnIndex = columnIndex;
    // Unlike the other templates, the height is computed in the constructor, so formFont must
    // already be set by super.
    REGULAR_COMPONENT_HEIGHT = HelperUtil.getRegularComponentHeight(formFont.getFontSize());
  }

  @Override
  public void initialize() {
  // For number field we use separate labels for the prefix and suffix text
    String extrPrfixSpace = "";
    String extraSuffixSpac = "";
    // A single space separates the prefix or suffix from the number only when that text is not
    // blank. The prefix and suffix text must not be null.
    if (column.getPrefixText().trim().length() > 0) {
      extrPrfixSpace = " ";
    }
    if (column.getSuffixText().trim().length() > 0) {
      extraSuffixSpac = " ";
    }
    prefixLabel = new Label(column.getPrefixText() + extrPrfixSpace);
    suffixLabel = new Label(extraSuffixSpac + column.getSuffixText());
    numberTextField = new TextField();
  }

  @Override
  public void setProperties() {
    setLabel();
    setToolTip();
    setHintText();
    numberTextField.setDisable(column.isReadOnly());
    double prefixWidth = 0;
    double suffixWidth = 0;
    if (column.getPrefixText().trim().length() > 0) {
      // reserve width for the prefix label
      prefixWidth = (16 * (column.getPrefixText().trim().length() / 2.0));
    }
    if (column.getSuffixText().trim().length() > 0) {
      // reserve width for the suffix label
      suffixWidth = (16 * (column.getSuffixText().trim().length() / 2.0));
    }
    // The text field is narrowed by the reserved widths so that prefix, field and suffix together
    // stay near widthPx.
    numberTextField.setPrefWidth(widthPx - (prefixWidth + suffixWidth));
    numberTextField.setFont(Font.font(FontConstant.getInputSize(formFont.getFontSize())));
    numberTextField.setPrefHeight(REGULAR_COMPONENT_HEIGHT);
    // The default value is formatted right away, the same way as after a valid focus loss.
    if (column.getDefaultValue() != null && !column.getDefaultValue().isEmpty()) {
    	numberTextField.setText(column.getDefaultValue());
        formateNumber();
    }
    // The limits are set after the default is formatted, so the default value is never
    // range-checked.
    minValue=column.getMinLength();
    maxValue=column.getMaxLength();
    HBox prefixLabelHBox = new HBox(prefixLabel);
    prefixLabelHBox.setAlignment(Pos.CENTER_LEFT); //show label in the left side
    numberHbox = new HBox(prefixLabelHBox,numberTextField, suffixLabel);
    numberVbox = new VBox(combinedLabel, numberHbox, hintText);
    numberVbox.setSpacing(spaceBetweenLabelAndComp);
    // add a component at position to the right
    gridPane.add(numberVbox, columnIndex, 0);
  }
  /**
   * This functions do the number formatting i.e when the field loses focus it does the following: 1. Adds thousands separator -->
   * 1,23,233 2. Decimal place --> 13.00 2. Trailing zero --> .00
   * 
   */
  private void formateNumber() {
    String newValue = numberTextField.getText();
    // Blank text is left as is, so an optional field can stay empty.
    if (newValue.trim().length() == 0) { // if field is blank then just leave it
      return;
    }
    // check if negative and by config it is not allowed then set it to 0
    if (!column.isAllowNegative() && parseNumber(newValue).doubleValue() < 0) {
      numberTextField.setText("0");
      return;
    }
    String pattern = HelperUtil.getPattern(column.isAllowNegative(),
          column.isAllowTrailingZeros(), column.isCommaSeparateThousand(),
          column.getNumberOfDecimalPlaces());
    Number number = null;
    
    try {
       // Text that does not parse is formatted as 0.
       number = format.parse(newValue);
    } catch (ParseException e) {
    	number = 0;
        logger.error(e.getLocalizedMessage());
    }
    double result = number.doubleValue();
    String out = HelperUtil.customFormat(pattern, result);
    numberTextField.setText(out);
  }

  /**
   * This parses with US symbols, so "," groups digits and "." marks decimals. NumberFormat.parse
   * reads only the leading number, so "12abc" gives 12. Failure gives 0.
   */
  private Number parseNumber(String newValue) {
    try {
      return format.parse(newValue);
    } catch (ParseException e) { // this should not ideally happen
      logger.error(e.getMessage());
    }
    return 0;
  }

  @Override
  public void validate() {
    // The listener is attached whether or not the field is read-only.
    numberTextField.focusedProperty().addListener((observable, oldValue, newValue) -> {
      // if losing the focus and the value is correct i.e not blank or is within help data or
      // length then apply formatting
      if (!newValue) {
          // The mandatory check runs first, the range check only when a value is present, and
          // formatting only when both pass, so invalid text stays as typed.
          Optional<String> requiredError = CommonValidator.checkIfMandatory(mandatory,numberTextField.getText(),column.getLabel());
          requiredError.ifPresent((errorValue) -> {
            HelperUtil.setErrorMsg(errorValue,hintText,widthPx,numberTextField,combinedLabel);
          });
      Optional<String> rangeError=Optional.empty();
      if(!requiredError.isPresent()){
        rangeError= CommonValidator.checkIfLengthOk(numberTextField.getText(),column.getLabel(),minValue,maxValue);
        rangeError.ifPresent((errorValue) -> {
        	HelperUtil.setErrorMsg(errorValue,hintText,widthPx,numberTextField,combinedLabel); 
        });
      }
      // apply default style if there is no error
      if (!requiredError.isPresent() && !rangeError.isPresent()) {
        HelperUtil.applyDefaultStyle(hintText, column.getHintText(), numberTextField,combinedLabel);
        formateNumber();
      }
   }
 });
  }
  @Override
  public Node getNode() {
    return gridPane;
  }
  private void setToolTip() {
    if (column.getToolTip() != null && column.getToolTip().trim().length() > 0) {
      numberTextField.setTooltip(new Tooltip(column.getToolTip()));
    }
  }
}
