package com.velverex.uiforms.api;

import com.velverex.uiforms.event.EventPublisher;
import com.velverex.uiforms.utils.CustomPopUp;
import com.velverex.uiforms.utils.FxUtil;
import com.velverex.uiforms.utils.HelperUtil;

import java.util.concurrent.Callable;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.text.TextFlow;
import javafx.stage.Window;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base for all form fields. Every operation defaults to a no-op that logs at error level, so a
 * subclass overrides only what its control supports.
 */
public abstract class Element<T> implements ElementOperations<T>{
    private static Logger logger = LogManager.getLogger(Element.class);

    /**
     * Package-private so subclasses in this package can read the Id directly when logging.
     */
    String id = null;
    String label = null;
    String type = null;
    private Label warningIcon = null;
    /**
     * Shared by all elements and loaded on first construction. A missing /images/warning.png
     * resource makes construction fail.
     */
    private static Image warningImage = null;
    private static String HIGHLIGHT_STYLE = "-fx-border-color: #FFBC03;";
    private static String DEFAULT_STYLE = "-fx-border-color: none;";
    private static String POPUP_HIGHLIGHT_STYLE = "highlight";
    private static final String DEFAULT_HIGHLIGHT_MESSAGE = "This field cannot be recognized automatically";

    private T value;

    /**
     * Initializes the Element for this field with required parameters.
     * @param id - Id of the field
     * @param label - Label of the field
     * @param type - Type of the field
     */
    public Element(String id, String label, String type) {
        // Each element gets its own icon Label, because a JavaFX node can have only one parent;
        // only the Image is shared.
        warningIcon =  new Label();
        if (warningImage == null) {
            warningImage =  new Image(getClass().getResource("/images/warning.png").toExternalForm());
        }
        ImageView warningImageView = new ImageView(warningImage);
        warningImageView.setPreserveRatio(true);
        // A fit height of 0 makes the view use the image's own height, with the ratio kept.
        warningImageView.setFitHeight(0);
        warningImageView.setTranslateY(-1.8896484375);
        // clearErrorMsg relies on this Id to recognise the icon as the label's first child.
        warningIcon.setId("warningIcon");
        warningIcon.setPadding(new Insets(-1.8896484375, 2, -9.04833984375, 0));
        warningIcon.setPrefWidth(Label.USE_COMPUTED_SIZE);
        warningIcon.setGraphic(warningImageView);
        // Stays null in the base class. Only toString and the no-op log lines read it.
        this.value = null;
        this.id = id;
        this.label = label;
        this.type = type;
    }

    /**
     * Getter for id
     * @return id of this field
     */
    public String getId() {
        return id;
    }

    /**
     * returns the label for this field
     * @return label of this field
     */
    public String getLabel() {
        return label;
    }

    /**
     * setter for label
     * @param label - Set text on label of the field
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * getter for type of field
     * @return type of the field
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the field.
     *
     * @param value - value which is to be set.
     */
    @Override
    public void setValue(T value) {
        logger.error("setValue is a no-op for {}", value);
    }

    /**
     * Gets the value of the field.
     *
     * @return Value of the field
     */
    @Override
    public T getValue() {
        return null;
    }

    /**
     * Clears the value of the field.
     */
    @Override
    public void clearValue() {
        logger.error("clearValue is a no-op for {}", this.value);
    }

    /**
     * Disables the field.
     */
    @Override
    public void disable() {
        logger.error("disable is a no-op for {}", this.value);
    }

    /**
     * Enables the field.
     */
    @Override
    public void enable() {
        logger.error("enable is a no-op for {}", this.value);
    }

    /**
     * Sets the checkbox value by passing the Id.
     *
     * @param id - Id of the check box
     */
    @Override
    public void setSelectedById(String id) {
        logger.error("setSelectedById is a no-op for {}", this.value);
    }

    /**
     * Gets the checkbox value by passing the Id.
     *
     * @param id - Id of the check box
     */
    @Override
    public boolean getSelectedById(String id) {
        logger.error("getSelectedById is a no-op for {}", this.value);
        return false;
    }

    /**
     * Clears the checkbox value by passing the Id.
     *
     * @param id - Id of the check box
     */
    @Override
    public void clearValueById(String id) {
        logger.error("clearValueById is a no-op for {}", this.value);

    }

    /**
     * Registers the subscriber with a new publisher and notifies it.
     * @param subscriber - Registrant subscriber callback
     */
    void registerEvent(Callable subscriber) {
        // Each call builds a new publisher holding only this subscriber, then notifies it straight
        // away.
        EventPublisher publisher = new EventPublisher();
        publisher.register(subscriber);
        publisher.notifyEvent();
    }

    /**
     * sets focus on the field.
     */
    @Override
    public void setFocus() {
        logger.error("setFocus is a no-op for {}", this.value);
    }

    /**
     * Highlights the field description with warning
     */
    @Override
    public void highlight(String message) {
        logger.error("highlight is a no-op for {}", this.value);
    }

    /**
     * Clears the field description highlight
     */
    @Override
    public void unhighlight() {
        logger.error("unhighlight is a no-op for {}", this.value);
    }


    /**
     * Puts the icon in place of the TextFlow's first child when that child is an icon, else in
     * front of it. Repeating the call swaps icon for icon, so icons do not pile up. An empty
     * TextFlow makes get(0) throw, which is logged.
     */
    void showHighlightMsg(TextFlow combinedLabel, Node node, String message) {
        FxUtil.runJavaFxAware(() -> {
            try {
                warningIcon.setVisible(true);
                String firstId = combinedLabel.getChildren().get(0).getId();
                if ("errorIcon".equals(firstId) || "warningIcon".equals(firstId)) {
                    combinedLabel.getChildren().remove(0);
                }
                combinedLabel.getChildren().add(0, warningIcon);
                // The handler is replaced on each call, so the popup always shows the latest
                // message.
                warningIcon.setOnMouseClicked(event -> {

                    CustomPopUp popup = HelperUtil.createPopOver(warningIcon, getMessage(message), POPUP_HIGHLIGHT_STYLE);
                    Window window = warningIcon.getScene().getWindow();
                    popup.show(window);
                });
                // With a null node, only the label is marked.
                if (node != null) {
                    node.setStyle(HIGHLIGHT_STYLE);
                }
            } catch (Exception e) {
                logger.error(e);
            }
        });
    }

    /**
     * A null or empty message falls back to the default text.
     */
    private String getMessage(String message){
        return (message != null && !message.isEmpty()) ? message : DEFAULT_HIGHLIGHT_MESSAGE;
    }

    void clearErrorMsg(TextFlow combinedLabel, Node node) {
        FxUtil.runJavaFxAware(() -> {
            try {
                // Removes the first child only when it is the icon, so clearing without a prior
                // highlight leaves the label alone. An empty TextFlow throws from get(0), which is
                // logged.
                if (combinedLabel.getChildren().get(0) != null &&
                        "warningIcon".equals(combinedLabel.getChildren().get(0).getId())) {
                    combinedLabel.getChildren().remove(0);
                }
                if (node != null) {
                    // setStyle replaces the node's whole inline style, not just the border colour.
                    node.setStyle(DEFAULT_STYLE);
                }
            } catch (Exception e) {
                logger.error(e);
            }
        });
    }

    @Override
    public String toString() {
        return "Element{" +
                "id='" + id + '\'' +
                ", label='" + label + '\'' +
                ", type='" + type + '\'' +
                ", value=" + value +
                '}';
    }

}
