package com.velverex.uiforms.api;

import com.velverex.uiforms.utils.FxUtil;

import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.Callable;

import javafx.geometry.Bounds;
import javafx.scene.control.Button;
import javafx.scene.robot.Robot;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ButtonField<T> extends Element<T>{
    private static final String ONCLICK = "onclick";
    private Button button = null;

    private static Logger logger = LogManager.getLogger(ButtonField.class);


    /**
     * Initializes the Element for this field with required parameters.
     *
     * @param id
     *            - Id for the field
     * @param label
     *            - Label of the field
     * @param type
     *            - Type of the field
     */
    public ButtonField(String id, String label, String type) {
        super(id, label, type);
    }

    /**
     * Registers callable for this field operation(s).
     *
     * @param events
     *            - events for which a callable has to be registered
     * @param subscriber
     *            - callable to be registered
     */
    @Override
    public void registerEvents(String[] events, Callable subscriber) {
        // A null events array registers nothing. Only "onclick" entries attach a handler, and any
        // other names are ignored.
        Optional<String[]> optionalEvents = Optional.ofNullable(events);
        if (optionalEvents.isPresent())
            Arrays.stream(optionalEvents.get()).forEach(e -> {
                if (ONCLICK.equals(e)) {
                    // setOnAction replaces the previous handler, so only the latest subscriber
                    // fires. setButton must have been called first.
                    button.setOnAction(event -> {
                        registerEvent(subscriber);
                    });
                }
            });
    }

    /**
     * Sets the JavaFX component backing this field.
     * @param button - A reference to the JavaFX button component
     */
    public void setButton(Button button){
        this.button = button;
    }

    /**
     * Sets the value of the field.
     *
     * @param value
     *            - value which is to be set.
     */
    @Override
    public void setValue(T value) {
        // A value that is not a String fails the cast inside the block and is logged instead of
        // thrown.
        FxUtil.runJavaFxAware(() -> {
            try {
                button.setText((String)value);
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
        // Reads the text on the caller's thread and returns it cast to T.
        return (T) button.getText();
    }

    /**
     * Clears the value of the field.
     */
    @Override
    public void clearValue() {
        // NA
    }

    /**
     * disables the button.
     */
    @Override
    public void disable() {
        FxUtil.runJavaFxAware(() -> button.setDisable(true));
    }


    /**
     * enables the button.
     */
    @Override
    public void enable() {
        FxUtil.runJavaFxAware(() -> button.setDisable(false));
    }


    /**
     * sets the focus of the button.
     */
    @Override
    public void setFocus() {
        FxUtil.runJavaFxAware(() -> {
            try {
                button.requestFocus();
                // localToScreen gives null when the button is not in a shown window. The resulting
                // exception is caught and logged.
                Bounds bounds = button.localToScreen(button.getBoundsInLocal());
                // The JavaFX Robot has to be created on the JavaFX application thread, so it stays
                // inside this block.
                Robot robot = new Robot();
                robot.mouseMove(bounds.getCenterX(), bounds.getCenterY());
            } catch (Exception e) {
                logger.error(e);
            }
        });
    }
}
