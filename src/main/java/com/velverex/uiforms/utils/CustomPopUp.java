package com.velverex.uiforms.utils;

import com.velverex.uiforms.constants.ArrowLocationEnum;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.PopupControl;
import javafx.scene.control.Skin;

/**
 * Pop-up holding a message, drawn by CustomPopUpSkin as a bordered box with an arrow that points
 * at the anchor. It can be torn off by dragging, after which it stays open with a close icon.
 */
public class CustomPopUp extends PopupControl {

	private final String popupStyleClass;
	private final DoubleProperty arrowSize = new SimpleDoubleProperty(12);
	private final DoubleProperty arrowIndent = new SimpleDoubleProperty(12);
	private final DoubleProperty cornerRadius = new SimpleDoubleProperty(6);
	private final ObjectProperty<ArrowLocationEnum> arrowLocation = new SimpleObjectProperty<>(ArrowLocationEnum.LEFT_TOP_LOC);
	private final BooleanProperty detached = new SimpleBooleanProperty(false);
	private final ObjectProperty<Node> contentNode = new SimpleObjectProperty<>();
	private boolean detachable;

	/**
	 * The message shows in a label of at least minWidth by minHeight, and the pop-up opens at x, y
	 * on the screen.
	 */
	public CustomPopUp(String text, double minWidth, double minHeight, double x, double y, String popupStyleClass) {
		this.popupStyleClass = popupStyleClass;
		Label message = new Label(text);
		message.setMinSize(minWidth, minHeight);
		message.setStyle("-fx-background-color: white; -fx-padding: 4 8 4 8;");
		contentNode.set(message);
		setX(x);
		setY(y);
	}

	@Override
	protected Skin<?> createDefaultSkin() {
		return new CustomPopUpSkin(this, popupStyleClass);
	}

	public boolean isDetachable() {
		return detachable;
	}

	public void setDetachable(boolean detachable) {
		this.detachable = detachable;
	}

	/**
	 * Whether the click that hides the pop-up goes on to the window below it.
	 */
	public void setDispatchAction(boolean dispatchAction) {
		setConsumeAutoHidingEvents(!dispatchAction);
	}

	/**
	 * Tears the pop-up off its anchor: the arrow goes, and it no longer hides on an outside click.
	 */
	public void detachAction() {
		setAutoHide(false);
		detached.set(true);
	}

	public DoubleProperty arrowSizeProperty() {
		return arrowSize;
	}

	public DoubleProperty arrowIndentProperty() {
		return arrowIndent;
	}

	public DoubleProperty cornerRadiusProperty() {
		return cornerRadius;
	}

	public ObjectProperty<ArrowLocationEnum> arrowLocationProperty() {
		return arrowLocation;
	}

	public ArrowLocationEnum getArrowLocation() {
		return arrowLocation.get();
	}

	public BooleanProperty detachedProperty() {
		return detached;
	}

	public boolean isDetached() {
		return detached.get();
	}

	public ObjectProperty<Node> contentNodeProperty() {
		return contentNode;
	}

	public Node getContentNode() {
		return contentNode.get();
	}
}
