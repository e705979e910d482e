package com.velverex.uiforms.template;

import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.FormFont;
import com.velverex.uiforms.json.model.Item;
import com.velverex.uiforms.utils.HelperUtil;
import com.velverex.uiforms.validator.CommonValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * The Class RadioGroupTemplate.
 * 
 * Template for Radio Group Element display
 */
public class RadioGroupTemplate extends ElementTemplate {

    /** Node that contains radio buttons */
    private Node radioButtons = null;

    /** Node that contains radio buttons group */
    private VBox radioGroupVbox = null;

    /** Toggle group for radio buttons */
    private ToggleGroup toggleGroup = new ToggleGroup();

    /** The radio buttons list. */
    private final List<RadioButton> radioButtonList = new ArrayList<>();

    /** The radio buttons selected list. */
    final List<String> radioButtonSelectedList = new ArrayList<>();

    /** GridPane */
    private GridPane gridPane = null;

    /** Index of Column in Form */
    private int columnIndex = 0;

    /** Width of each nested component */
    public static double NESTED_COMPONENT_WIDTH;


    /**
     * Instantiates a new radio group template.
     *
     * @param column the column
     * @param widthPx the width px
     * @param font the font of Form
     * @param gridPane the grid pane
     * @param columnIndex the column index
     */
    public RadioGroupTemplate(Column column, double widthPx, FormFont font, GridPane gridPane,
            int columnIndex) {
        super(column, widthPx, font);
        this.gridPane = gridPane;
        this.columnIndex = columnIndex;

        // The width is static, so each new template overwrites it for all instances, and
        // initialize reads whatever value the most recently built template set.
        NESTED_COMPONENT_WIDTH = HelperUtil.getNestedComponentWidth(font.getFontSize());

    }

    /**
     * Initialize Radio Group Element with Data from Handle / Bot.
     */
    @Override
    public void initialize() {

        // Do we need to display vertically ?
        if (column.getVerticalAlign()) {
            VBox radioButtonsVBox = new VBox();
            column.getItems().forEach(
                    (element) -> radioButtonsVBox.getChildren().add(addRadio(element, NESTED_COMPONENT_WIDTH)));
            radioButtonsVBox.setSpacing(16);
            radioButtons = radioButtonsVBox;
        } else {
            // Radios per row, kept at least 1 so the modulo below never divides by zero. For
            // example, a width of 400 with a nested width of 150 gives 2 per row.
            int wrapSize = Math.max((int) (widthPx / NESTED_COMPONENT_WIDTH), 1);
            VBox masterVBox = new VBox();
            int itemCounter = 1;
            HBox hBox = new HBox();
            for (Item item : column.getItems()) {
                hBox.getChildren().add(addRadio(item, NESTED_COMPONENT_WIDTH));
                // A row is flushed only when the items overflow one row, either at every
                // wrapSize-th item or at the last item. For example, 5 items with a wrapSize of 2
                // give rows of 2, 2 and 1.
                if (column.getItems().size() > wrapSize
                        && (itemCounter % wrapSize == 0 || itemCounter == column.getItems().size())) {
                    masterVBox.getChildren().add(hBox);
                    hBox = new HBox();
                }
                itemCounter++;
            }

            // When all items fit, the first hBox was never flushed and holds every radio.
            // Otherwise the hBox left after the loop is a fresh, empty one and is dropped.
            if (column.getItems().size() <= wrapSize) {
                hBox.setSpacing(5);
                radioButtons = hBox;
            } else {
                masterVBox.setSpacing(16);
                radioButtons = masterVBox;
            }
        }

    }

    /**
     * Creates and returns Radio button object.
     *
     * @param item the item from Bot where data about Radio button was passed
     * @param radioWidth the width of Radio button element int form
     * @return the radio button the element to be displayed
     */
    private RadioButton addRadio(Item item, double radioWidth) {
        RadioButton radio = new RadioButton(item.getLabel());
        radio.setId(item.getId());
        // Only the exact string "true" selects the radio. The shared ToggleGroup lets at most one
        // radio stay selected.
        radio.setSelected("true".equals(item.getChecked()));
        if (radio.isSelected()) {
            radioButtonSelectedList.add(item.getId());
        }
        radio.setDisable(column.isReadOnly());
        radio.setToggleGroup(toggleGroup);
        radio.setPrefWidth(radioWidth);
        setToolTip(radio);
        radioButtonList.add(radio);
        return radio;
    }


    /**
     * Sets the properties.
     *
     * Set properties for Label, Hint text and Display entire Radio Group Element
     */
    @Override
    public void setProperties() {
        setLabel();
        setHintText();

        // This needs initialize and then setLabel and setHintText to have run first, since the
        // VBox places their nodes.
        radioGroupVbox = new VBox(combinedLabel, radioButtons, hintText);
        radioGroupVbox.setSpacing(spaceBetweenLabelAndComp);
        radioGroupVbox.setPrefWidth(widthPx);
        gridPane.add(radioGroupVbox, columnIndex, 0);
    }


    /**
     * Validate if mandatory.
     *
     * Add listener for focus event of radio button and validate if any radio button has been selected
     */
    @Override
    public void validate() {
        // Disabled (read-only) radios get no listener, so a read-only group is never checked.
        radioButtonList.forEach(radio -> {
            if (!radio.isDisable()) {
                radio.focusedProperty().addListener((observable, oldValue, newValue) -> {
                    if (!newValue) {
                        if (radio.isSelected()) {
                            // A selection is recorded when a radio loses focus, once; a radio
                            // preselected from item data is recorded when it is built.
                            if (!radioButtonSelectedList.contains(radio.getId())) {
                                radioButtonSelectedList.add(radio.getId());
                            }
                        } else {
                            radioButtonSelectedList.remove(radio.getId());
                        }
                        Optional<String> requiredError = CommonValidator.checkIfMandatory(mandatory,
                                radioButtonSelectedList, column.getLabel());
                        requiredError.ifPresent(errorValue -> HelperUtil.setErrorMsg(errorValue, hintText, widthPx,
                                radioButtons, combinedLabel));
                        if (!requiredError.isPresent()) {
                            HelperUtil.applyDefaultStyle(hintText, column.getHintText(), radioButtons, combinedLabel);
                        }
                    }
                });
            }
        });
    }


    /* (non-Javadoc)
     * @see com.velverex.uiforms.template.ElementTemplate#getNode()
     */
    @Override
    public Node getNode() {
        // This returns the shared grid pane, not this element's own VBox.
        return gridPane;
    }


    /**
     * Sets the tool tip.
     *
     * @param radio the new tool tip
     */
    private void setToolTip(RadioButton radio) {
        // A null or whitespace-only tooltip is skipped, and each radio gets its own Tooltip.
        if (column.getToolTip() != null && column.getToolTip().trim().length() > 0) {
            radio.setTooltip(new Tooltip(column.getToolTip()));
        }
    }


    /**
     * Gets the radio button list.
     *
     * @return the radio button list
     */
    public List<RadioButton> getRadioButtonList() {
        return radioButtonList;
    }

}
