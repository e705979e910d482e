package com.velverex.uiforms.template;

import com.velverex.uiforms.constants.FontConstant;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.FormFont;
import com.velverex.uiforms.renderer.FormRenderer;
import com.velverex.uiforms.utils.DateFormatMap;
import com.velverex.uiforms.utils.HelperUtil;
import com.velverex.uiforms.validator.CommonValidator;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.util.StringConverter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * Date UI field is constructed here
 *
 */
public class DateTemplate extends ElementTemplate {
	
	private static Logger logger = LogManager.getLogger(FormRenderer.class);
	private DatePicker datePicker = null;
	private VBox vBox = null;
	/**
	 * This field's own flag: each conversion sets it afresh, true when the typed text does not
	 * parse, and the focus listener reads and clears it right after it parses the editor text.
	 */
	private boolean hasParseError = false; //indicates parsing error in the date field entered 
	private GridPane gridPane = null;
	private int columnIndex = 0;
	/**
	 * Placeholder height; initialize replaces it with a value derived from the form font size.
	 */
	private double REGULAR_COMPONENT_HEIGHT = 30d;
	
	 public DateTemplate(Column column, double widthPx,FormFont font,GridPane gridPane,int columnIndex) {
	        super(column, widthPx,font);
	        this.gridPane = gridPane; //we need this gridPane to get index of value of a column in the grid pane.
	        this.columnIndex = columnIndex;
	    }

	@Override
	public void initialize() {
		datePicker = new DatePicker();
		REGULAR_COMPONENT_HEIGHT = HelperUtil.getRegularComponentHeight(formFont.getFontSize());
	}

	@Override
	public void setProperties() {
		 setLabel();
		 setToolTip();
		 setHintText();
		 datePicker.setMinHeight(REGULAR_COMPONENT_HEIGHT);
		 datePicker.getEditor().setFont(Font.font(FontConstant.getInputSize(formFont.getFontSize())));
		 datePicker.setId(column.getId());
		 datePicker.setConverter(getConverter());
		 // The default date must be in ISO form (yyyy-MM-dd), not the column's display format, or
		 // getDefaultDate throws.
		 datePicker.setValue(getDefaultDate(column.getDefaultDateValue()));
		 datePicker.setDisable(column.isReadOnly());
		 datePicker.setPrefWidth(widthPx); //set width of the UI element
		 vBox = new VBox(combinedLabel, datePicker, hintText);
		 vBox.setSpacing(spaceBetweenLabelAndComp);
		 
		 //add date field at column index and row index
		 gridPane.add(vBox, columnIndex, 0);
	}

	@Override
	public void validate() {
		// Disabled (read-only) pickers get no listener, so they are never validated.
		if (!datePicker.isDisable()) {
			datePicker.focusedProperty().addListener((observable, oldValue, newValue) -> {
				
	            if (!newValue) { //losing focus
	            	String textDate = datePicker.getEditor().getText();
            		if (!textDate.isEmpty()) {
		            		//convert text to date aka string to date parsing of client date format
	            			datePicker.setValue(datePicker.getConverter().fromString(datePicker.getEditor().getText()));
			            		// The converter can only return null, so this flag is the only way
			            		// to tell bad text from no text. Returning here keeps the
			            		// mandatory check from replacing the "Invalid date" message.
			            		if (hasParseError) {
			            			hasParseError = false;
			            			HelperUtil.setErrorMsg("Invalid date",hintText,widthPx,datePicker,combinedLabel);
			            			return;
			            		}
            		} else {
            			// Cleared text clears the date, so the mandatory check sees no value.
            			datePicker.setValue(null);
            		}
            	
            		// The mandatory check runs on the parsed value, not the editor text.
            		Optional<String> requiredError = CommonValidator.checkIfMandatory(mandatory,getDatePickerValue(),column.getLabel());
	            		requiredError.ifPresent((errorValue) -> {
	            			HelperUtil.setErrorMsg(errorValue,hintText,widthPx,datePicker,combinedLabel);
	            		});
	            		// apply default style if there is no error
	                    if (!requiredError.isPresent()) {
	                       HelperUtil.applyDefaultStyle(hintText, column.getHintText(), datePicker,combinedLabel);
	                    }
	                }
	            
				});
		}
	}

	/**
	 * A null value becomes "", so the mandatory check sees an unset date as empty. Otherwise this
	 * is the ISO form of the date.
	 */
	private String getDatePickerValue() {
		return datePicker.getValue() == null ? "" : datePicker.getValue().toString(); 
	}
	@Override
	public Node getNode() {
		 return gridPane;
	}
	/**
	 * Null or empty input gives null, which leaves the picker blank. Any other text must be ISO
	 * yyyy-MM-dd.
	 */
	public static final LocalDate getDefaultDate(String dateString) {
		LocalDate localDate = null;
		if(dateString != null && !dateString.isEmpty()) {
			localDate = LocalDate.parse(dateString);
		}
		return  localDate;

	}
	/**
	 * Converter used to display dates as per client format.
	 * JavaFx Date picker's default toString behavior is overriden to show dates in client format.
	 */
	private StringConverter<LocalDate> getConverter() {
		// The formatter is built once per converter from the column's date format, so both display
		// and parsing follow that format.
		StringConverter<LocalDate> converter = new javafx.util.StringConverter<LocalDate>() {
		    //convert our supported date format to the FX API available format
			DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern(DateFormatMap.getFxSupportedDateFormat(column.getDateFormat()));

			@Override
		    public String toString(LocalDate localDate) {
		        if (localDate == null) {
		            return "";
		        }
		        return dateFormatter.format(localDate); //convert a localDate to string date format, The returned formatted string is of the format as per client's date setting 
		    }

		    @Override
		    public LocalDate fromString(String dateString) {
		         // Blank text means no date and does not raise hasParseError.
		         hasParseError = false;
		         if (dateString == null || dateString.trim().isEmpty()) {
		            return null;
		         }
		         try {
		            return LocalDate.parse(dateString, dateFormatter); // this parse method parse the "date string" into LocalDate with the given client date format
		         }
		         catch (Exception e) {
		        	 logger.error("Bad date value entered"+e.getLocalizedMessage());
		        	 hasParseError = true; //return null instead of throwing an exception; the UI field is marked as invalid
		        	 return null;
		         }
		    }	
		};
		return converter;
	}

	/**
	 * A tooltip is added only when the text is not blank.
	 */
	private void setToolTip() {
        if (column.getToolTip() != null && column.getToolTip().trim().length() > 0) {
        	datePicker.setTooltip(new Tooltip(column.getToolTip()));
        }
    }
}
