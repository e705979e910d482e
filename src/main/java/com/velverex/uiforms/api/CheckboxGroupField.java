package com.velverex.uiforms.api;

import com.velverex.uiforms.utils.FxUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.text.TextFlow;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One field backed by a list of JavaFX check boxes. Single boxes are addressed by their node Id or
 * their text, and every box that matches is affected.
 */
public class CheckboxGroupField<T> extends Element<T>{
    private static Logger logger = LogManager.getLogger(CheckboxGroupField.class);

    private static final String VALUE_CHANGED = "valuechanged";

    private List<CheckBox> checkBoxList = null;
    private Node checkboxGroupContainer = null;
    private TextFlow checkBoxGroupLabel = null;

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
    public CheckboxGroupField(String id, String label, String type) {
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
        // A null events array registers nothing. Each "valuechanged" entry adds a listener to
        // every box, so listing that name twice fires the subscriber twice per toggle.
        Optional<String[]> optionalEvents = Optional.ofNullable(events);
        if (optionalEvents.isPresent())
            Arrays.stream(optionalEvents.get()).forEach(e -> {
                checkBoxList.forEach(checkbox ->
                {
                    // Other event names add nothing.
                    if (e.equals(VALUE_CHANGED)) {
                        checkbox.selectedProperty().addListener(
                           new ChangeListener<Boolean>() {
                               @Override
                               public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                                   // Fires on every selection change, both when a box is checked
                                   // and when it is unchecked.
                                   registerEvent(subscriber);
                               }
                           });

                    }

                });
            });
    }

    /**
     * Sets the JavaFX components backing this field.
     * @param checkBoxList - A reference to the JavaFX checkbox component
     */
    public void setCheckboxField(List<CheckBox> checkBoxList){
        this.checkBoxList = checkBoxList;
    }

    /**
     * Sets the JavaFX container of this field.
     * @param checkboxGroupContainer - A reference to the JavaFX container
     */
    public void setCheckboxGroupContainer(Node checkboxGroupContainer){
        this.checkboxGroupContainer = checkboxGroupContainer;
    }

    /**
     * Sets the JavaFX label of this field.
     * @param checkBoxGroupLabel - A reference to the JavaFX label component
     */
    public void setCheckBoxGroupLabel(TextFlow checkBoxGroupLabel){
        this.checkBoxGroupLabel = checkBoxGroupLabel;
    }

    /**
     * To set the value of checkbox by label
     * @param label
     * @param value
     */
    public void setValueByLabel(String label, Boolean value){
        FxUtil.runJavaFxAware(() -> {
                // Matches on displayed text, not Id. A null value fails when unboxed for
                // setSelected.
                checkBoxList.forEach(e ->
                {
                    if (e.getText().equals(label))
                          e.setSelected(value);
                });
        });
    }

    /**
     * Sets the checkbox value by passing the Id.
     *
     * @param id
     *            - Id of the check box
     */
    @Override
    public void setSelectedById(String id) {
        // Only selects; boxes with other Ids keep their state. The log line is written even when
        // no Id matches.
        FxUtil.runJavaFxAware(() -> {
                checkBoxList.forEach(e ->
                {
                    if (e.getId().equals(id))
                        e.setSelected(true);
                });
                logger.info("Set value {} of checkbox with Id {} ", true, id);
            });
    }


    /**
     * Disables or enables the checkbox by passing the Id.
     *
     * @param id
     *            - Id of the check box
     * @param disable
     *            - whether the check box is disabled
     */
    public void disableChildById(String id, boolean disable) {
        FxUtil.runJavaFxAware(() -> {
            checkBoxList.forEach(e ->
            {
                if (e.getId().equals(id))
                    e.setDisable(disable);
            });
            logger.info("Disable value {} of checkbox with Id {} ", disable, id);
        });
    }

    /**
     * Checks whether a checkbox with the given Id exists.
     *
     * @param id
     *            - Id of the check box
     */
    public boolean containsChildById(String id) {
        // True when at least one box has the Id.
        CheckBox found = checkBoxList.stream().filter(e -> e.getId().equals(id)).findAny().orElse(null);
        return found != null;
    }

    /**
     * Gets the checkbox value by passing the Id.
     *
     * @param id
     *            - Id of the check box
     */
    @Override
    public boolean getSelectedById(String id) {
        // Runs on the caller's thread. With no match, get(0) throws IndexOutOfBoundsException;
        // with duplicate Ids, the first box decides.
        List<CheckBox> result =
                checkBoxList.stream().filter(e -> e.getId().equals(id)).collect(Collectors.toList());

        return result.get(0).isSelected();
    }


    /**
     * Clears the checkbox value by passing the Id.
     *
     * @param id
     *            - Id of the check box
     */
    @Override
    public void clearValueById(String id) {
        FxUtil.runJavaFxAware(() -> {
            checkBoxList.forEach(e ->
            {
                if (e.getId().equals(id))
                    e.setSelected(false);
                logger.info("Clear value {} of checkbox with Id {} ", false, id);
            });
        });
    }

    /**
     * disables the checkboxgroup
     */
    @Override
    public void disable() {
        FxUtil.runJavaFxAware(() -> {
            checkBoxList.forEach(e -> e.setDisable(true));
            // id here is the field's own Id from Element, not a check box Id.
            logger.info("Disable checkbox with Id {} ", id);
        });
    }

    /**
     * enables the checkboxgroup
     */
    @Override
    public void enable() {
        FxUtil.runJavaFxAware(() -> {
            checkBoxList.forEach(e -> e.setDisable(false));
            logger.info("Enable checkbox with Id {} ", id);
        });
    }

    /**
     * Sets the value for checkbox
     *
     * @param value
     *            - value which is to be set.
     */
    @Override
    public void setValue(T value) {
        // NA
    }

    /**
     * Gets the value of the field.
     *
     * @return Value of the field
     */
    @Override
    public T getValue() {
        // The selected boxes' texts, each mapped to true, as getSelectedValues gives them.
        return (T) getSelectedValues();
    }

    /**
     * Clears the value of the field.
     */
    @Override
    public void clearValue() {
        FxUtil.runJavaFxAware(() -> {
            try {
                checkBoxList.forEach(e -> {
                    e.setSelected(false);
                });
            } catch (Exception e) {
                logger.error(e);
            }
        });
    }

    /**
     * Gets all selected label and value.
     *
     */
    public Map<String, Boolean> getSelectedValues() {
        // Only selected boxes are included, each mapped to true, so nothing selected gives an
        // empty map. Keys are box texts, so boxes with equal text share one entry.
        Map<String, Boolean> dictionaryMap = new HashMap<String, Boolean>();
        checkBoxList.stream()
                .filter(checkBox -> checkBox.isSelected())
                .forEach(checkBox -> {
                    dictionaryMap.put(checkBox.getText(), checkBox.isSelected());
                });
        return dictionaryMap;
    }


    /**
     * sets the focus of the checkbox
     * @param id
     */
    public void setFocusById(String id) {
        FxUtil.runJavaFxAware(() -> {
            try {
                // If several boxes share the Id, the last one requested keeps focus.
                checkBoxList.forEach(e -> {
                    if (e.getId().equals(id)) {
                        e.requestFocus();
                    }
                });
                logger.info("Set focus {} of checkbox with Id {} ", true, id);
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
        // Highlights only the label
        showHighlightMsg(checkBoxGroupLabel, null, message);
    }


    /**
     * Clears the field description highlight
     */
    @Override
    public void unhighlight() {
        // Clears only the label
        clearErrorMsg(checkBoxGroupLabel, null);
    }
}
