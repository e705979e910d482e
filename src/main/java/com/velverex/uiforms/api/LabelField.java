package com.velverex.uiforms.api;

import com.velverex.uiforms.utils.FxUtil;

import java.util.concurrent.Callable;

import javafx.scene.control.Label;
import javafx.scene.text.TextFlow;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LabelField<T> extends Element<T>{

    private static Logger logger = LogManager.getLogger(LabelField.class);
    /**
     * Separate from Element's private value; getValue returns this one.
     */
    private T value;
    private TextFlow labelField = null;

    /**
     * Initializes the Element for this field with required parameters.
     *
     * @param id    - Id for the field
     * @param label - Label of the field
     * @param type  - Type of the field
     */
    public LabelField(String id, String label, String type) {
        super(id, label, type);
    }

    /**
     * getter for id
     *
     * @return id of this field
     */
    @Override
    public String getId() {
        return super.getId();
    }

    /**
     * returns the label for this field
     *
     * @return label of this field
     */
    @Override
    public String getLabel() {
        return super.getLabel();
    }


    /**
     * getter for type of field
     *
     * @return type of the field
     */
    @Override
    public String getType() {
        return super.getType();
    }

    /**
     * Sets the value of the field.
     *
     * @param value - value which is to be set.
     */
    @Override
    public void setValue(T value) {
        // Stored at once on the caller's thread, so getValue returns it even before the shown text
        // is updated.
        this.value = value;
        FxUtil.runJavaFxAware(() -> {
            try {
                logger.info("Set value  {} with label with Id {} ", value, id);
                // The shown text is the TextFlow's second child, which must be a Label. Otherwise
                // the error is logged while the stored value stays updated.
                Label label = (Label) labelField.getChildren().get(1);
                // A value that is not a String fails the cast and is logged, leaving the old text
                // on screen.
                label.setText((String) value);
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
        return value;
    }

    /**
     * Clears the value of the field.
     */
    @Override
    public void clearValue() {
        // The stored value is cleared at once, like setValue stores it, and the text on screen
        // once the block runs.
        value = null;
        FxUtil.runJavaFxAware(() -> {
            try {
                logger.info("Clear value of label with Id {} ", id);
                ((Label) labelField.getChildren().get(1)).setText("");
            } catch (Exception e) {
                logger.error(e);
            }
        });
    }

    /**
     * Sets the JavaFX label backing this field.
     *
     * @param labelField
     */
    public void setLabelField(TextFlow labelField) {
        this.labelField = labelField;
    }

    /**
     * Registers callable for this field operation(s).
     *
     * @param events     - events for which a callable has to be registered
     * @param subscriber - callable to be registered
     */
    @Override
    public void registerEvents(String[] events, Callable subscriber) {
        // Not applicable to LabelField
    }

}
