/*
 * Builds a date field: a caption, a DatePicker whose text uses a pattern looked up from the
 * column's date format (dd/MM/yyyy when none maps), and an optional hint. The converter's
 * fromString records parse failures in hasParseError. The focus-loss listener added by
 * setValidation reads that flag and shows an invalid-date error, shows a required-field error, or
 * clears the error. setElement passes the picker and the caption to a DateField.
 */
package com.velverex.uiforms.element;

import com.velverex.uiforms.api.DateField;
import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.constants.ErrorMessage;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.renderer.FontManager;
import com.velverex.uiforms.utils.DateFormatMap;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

import javafx.geometry.Insets;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextFlow;
import javafx.util.StringConverter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DateTemplate extends BaseTemplate<String> {
    private static Logger LOGGER = LogManager.getLogger(DateTemplate.class);
    private static final String defaultDatePattern = "dd/MM/yyyy";
    /**
     * This field's own flag. Each fromString sets it afresh, and the focus-loss handler reads and
     * clears it right after setValue.
     */
    private boolean hasParseError = false;
    private DatePicker datePicker;
    private Element<String> element;
    private int minLength;
    private int maxLength;
    private final boolean mandatory;
    private TextFlow label;

    public DateTemplate(FontManager fontManager, Column info) {
        mandatory = info.isMandatory();
        label = createLabel(fontManager.getLabel(), info.getLabel(), mandatory);
        VBox.setMargin(label, new Insets(0, 0, 4, 0));
        datePicker = new DatePicker();
        getChildren().addAll(label, datePicker);

        datePicker.getEditor().setFont(fontManager.getInput());
        datePicker.setId(info.getId());
        datePicker.setConverter(getConverter(info));
        // The default value is parsed as ISO year-month-day, whatever the display pattern is; a
        // null or empty default leaves the picker blank.
        datePicker.setValue(getDefaultDate(info.getDefaultDateValue()));
        datePicker.setDisable(info.isReadOnly());
        // A very large preferred width lets the picker grow to whatever width the layout allows.
        datePicker.setPrefWidth(9999.0);
        String toolTip = info.getToolTip();
        if (toolTip != null && !"".equals(toolTip)) {
            datePicker.setTooltip(new Tooltip(toolTip));
        }
        
        String hintText = info.getHintText();
        if (hintText != null && !"".equals(hintText)) {
            Label hint = createHint(fontManager.getHint(), hintText);
            VBox.setMargin(hint, new Insets(2, 0, 0, 0));
            getChildren().add(hint);
        }
        minLength = Optional.ofNullable(info.getMinLength()).orElse(0);
        maxLength = Optional.ofNullable(info.getMaxLength()).orElse(99999999);
    }

    @Override
    public Element<String> getElement() {
        return element;
    }

    @Override
    public void setElement(Element<String> element) {
        this.element = element;
        ((DateField)element).setDatePicker(datePicker);
        ((DateField)element).setDateFieldLabel(label);
    }
    
    @Override
    public void setValidation() {
        // Disabled pickers get no listener, so a read-only field is never checked.
        if (!datePicker.isDisable()) {
            datePicker.focusedProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue) {
                    String textDate = datePicker.getEditor().getText();
                    // Non-empty typed text is converted and committed again, which resets
                    // hasParseError and may set it; empty text skips this step.
                    if (!textDate.isEmpty()) {
                        StringConverter<LocalDate> converter = datePicker.getConverter();
                        datePicker.setValue(converter.fromString(datePicker.getEditor().getText()));
                    }
                    // The picker commits typed text through the converter itself when it loses
                    // focus, before this listener runs, so the flag may already be set.
                    if (hasParseError) {
                        hasParseError = false;
                        showErrorMsg(label, "Invalid date", datePicker);
                        // Returning here keeps the invalid-date message from being replaced by the
                        // required-field or cleared state below.
                        return;
                    }
                    String t = getDatePickerValue();
                    // A null value, for example after a failed parse or with an empty editor,
                    // counts as missing for a mandatory field; otherwise the error marker and the
                    // border are reset.
                    if (mandatory && (t == null || t.trim().length() == 0)) {
                        showErrorMsg(label, ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, labelText), datePicker);
                    } else {
                        clearErrorMsg(label, datePicker);
                    }
                }
            });
        }
    }

    private String getDatePickerValue() {
      // Returns the ISO text of the selected date, or null when no date is selected.
      return datePicker.getValue() == null ? null : datePicker.getValue().toString();
        
    }

    private LocalDate getDefaultDate(String dateString) {
        LocalDate localDate = null;
        if (dateString != null && !dateString.isEmpty()) {
            localDate = LocalDate.parse(dateString);
        }
        return localDate;
    }

    private StringConverter<LocalDate> getConverter(Column info){
        return new StringConverter<LocalDate>() {
            // A format that is null or has no mapping falls back to the default pattern; the
            // lookup runs twice, once to test and once to use the result.
            String pattern = DateFormatMap.getFxSupportedDateFormat(info.getDateFormat()) == null ? defaultDatePattern
                    : DateFormatMap.getFxSupportedDateFormat(info.getDateFormat());
            DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern(pattern);
            
            @Override
            public String toString(LocalDate localDate){
                if (localDate == null){
                    // A null date shows as an empty editor.
                    return "";
                }
                return dateFormatter.format(localDate);
            }
            
            @Override
            public LocalDate fromString(String dateString){
                hasParseError = false;
                // Blank text means no date, not an error.
                if (dateString == null || dateString.trim().isEmpty()) {
                    return null;
                }
                try {
                    // Parsing is strict to the chosen pattern; for example, with dd/MM/yyyy, text
                    // in year-month-day form fails, is logged, sets the flag and yields null.
                    return LocalDate.parse(dateString, dateFormatter);
                } catch (Exception e) {
                    LOGGER.error("Bad date value entered" + e.getLocalizedMessage());
                    hasParseError = true;
                }
                return null;
            }
        };
           
    }
}
