package com.velverex.uiforms.api;

import com.velverex.uiforms.utils.FxUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.Callable;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.DatePicker;
import javafx.scene.text.TextFlow;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Date input backed by a JavaFX DatePicker; values move in and out as ZonedDateTime.
 */
public class DateField<T> extends Element<T> {

    private static Logger logger = LogManager.getLogger(DateField.class);

    /** Events to subscribe to when the focus changes. */
    private static final String LOSTFOCUS = "lostfocus";
    private static final String ONFOCUS = "onfocus";

    private DatePicker datePicker = null;
    private TextFlow dateFieldLabel = null;


    /**
     * Initializes the Element for this field with required parameters.
     * @param id - Id of the field
     * @param label - Label of the field
     * @param type - Type of the field
     */
    public DateField(String id, String label, String type) {
        super(id, label, type);
    }

    /**
     * Registers callable for this field operation(s).
     *
     * @param events     - events for which a callable has to be registered
     * @param subscriber - callable to be registered
     */
    @Override
    public void registerEvents(String[] events, Callable subscriber) {
        // Each event name adds its own focus listener, which checks the name it captured.
        // "onfocus" fires on gaining focus, "lostfocus" on losing it, and other names never fire.
        Optional<String[]> optionalEvents = Optional.ofNullable(events);
        if (optionalEvents.isPresent())
            Arrays.stream(optionalEvents.get()).forEach(e -> {
                datePicker.focusedProperty().addListener(new ChangeListener<Boolean>() {
                    @Override
                    public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropertyValue, Boolean newPropertyValue) {
                        if (newPropertyValue && e.equals(ONFOCUS))
                            registerEvent(subscriber);
                        else if (!newPropertyValue && e.equals(LOSTFOCUS))
                            registerEvent(subscriber);
                    }
                });
            });
    }

    /**
     * Sets the JavaFX component backing this field.
     * @param datePicker - A reference to the JavaFX DatePicker component
     */
    public void setDatePicker(DatePicker datePicker){
        this.datePicker = datePicker;
    }

    /**
     * Sets the JavaFX label of this field.
     * @param dateFieldLabel - A reference to the JavaFX label component
     */
    public void setDateFieldLabel(TextFlow dateFieldLabel){
        this.dateFieldLabel = dateFieldLabel;
    }

    /**
     * Sets the value of the field.
     *
     * @param value - value which is to be set.
     */
    @Override
    public void setValue(T value) {
        // The cast runs on the caller's thread, so a value that is not a ZonedDateTime throws here
        // before anything is scheduled.
        ZonedDateTime dateValue = (ZonedDateTime)value;
        logger.info("000000 Setting value for "+value+" as date "+dateValue);
        FxUtil.runJavaFxAware(() -> {
            try {
                // Only the local date is kept; time of day and zone are dropped. A null value
                // throws inside the block and is logged.
                datePicker.setValue(dateValue.toLocalDate());
            } catch (Exception e) {
                logger.error(e);
            }
        });
    }

    /**
     * Gets the value of the field.
     *
     * @return Value of the field
     */
    @Override
    public T getValue() {
        // The time is not kept: a value set at 15:30 in any zone comes back as 00:00 of the same
        // local date in the system default zone.
        if(datePicker.getValue()!=null)
            return (T) datePicker.getValue().atStartOfDay(ZoneId.systemDefault());
        else
            return null;
    }

    /**
     * Clears the value of the field.
     */
    @Override
    public void clearValue() {
        FxUtil.runJavaFxAware(() -> {
            try {
                // Clears the picker value, then any editor text not yet committed.
                datePicker.setValue(null);
                datePicker.getEditor().clear();
            } catch (Exception e) {
                logger.error(e);
            }
        });
    }

    /**
     * disables the date selector.
     */
    @Override
    public void disable() {
        FxUtil.runJavaFxAware(() -> datePicker.setDisable(true));
    }


    /**
     * enables the date selector.
     */
    @Override
    public void enable() {
        FxUtil.runJavaFxAware(() -> datePicker.setDisable(false));
    }


    /**
     * sets the focus of the date selector.
     */
    @Override
    public void setFocus() {
        FxUtil.runJavaFxAware(() -> {
            try {
                datePicker.requestFocus();
            } catch (Exception e) {
                logger.error(e);
            }
        });
    }

    /**
     * Highlights the field description with warning
     */
    @Override
    public void highlight(String message) {
        // Unlike the check box group, the picker itself also gets the highlight border.
        showHighlightMsg(dateFieldLabel, datePicker, message);
    }

    /**
     * Clears the field description highlight
     */
    @Override
    public void unhighlight() {
        clearErrorMsg(dateFieldLabel, datePicker);
    }
}
