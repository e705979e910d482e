/*
 * Draws a popup as a rounded rectangle with at most one triangular arrow on its edge, and lets the
 * user drag the popup window and tear it off. The constructor builds a StackPane holding an
 * unmanaged border Path and a BorderPane around the popup's content. createPathOfElements creates
 * every path element once, with coordinates bound to the pane size and the popup's corner, arrow
 * and indent properties, so later resizing only moves points. updateArrowPath then picks which
 * elements form the outline, and it runs again when the window moves, the arrow location or
 * detached state changes, or a drag crosses the tear-off distance. createPathOfElements must run
 * before the first updateArrowPath, because the element fields are null until then.
 */
package com.velverex.uiforms.utils;

import com.velverex.uiforms.constants.ArrowLocationEnum;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.InvalidationListener;
import javafx.beans.binding.Bindings;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Skin;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Circle;
import javafx.scene.shape.HLineTo;
import javafx.scene.shape.Line;
import javafx.scene.shape.LineTo;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.Path;
import javafx.scene.shape.PathElement;
import javafx.scene.shape.QuadCurveTo;
import javafx.scene.shape.VLineTo;
import javafx.stage.Window;

/**
 * This class provides the default skin for the CustomPopUp.
 */
public class CustomPopUpSkin implements Skin<CustomPopUp> {

  /**
   * Resolved with CustomPopUp.class.getResource; the leading slash makes it a classpath-root path,
   * and if it isn't found no stylesheet is added.
   */
  public static final String STYLESHEET = "/stylesheets/custom-popup.css";

  private static final String DETACHED_STYLE = "detached";

  /**
   * Screen position from the most recent press or drag event, so each drag event moves the window
   * only by the distance since the previous event.
   */
  private double xOffSetPos;
  private double yOffsetPos;

  /**
   * Set while a drag has gone more than 20 pixels from the press point; it hides the arrow and
   * makes the mouse release call detachAction.
   */
  private boolean tornOff;
  private final Label closeIconLabel;
  private final Path popupPath;
  private final BorderPane contentBorder;
  private final StackPane stackPane;
  /**
   * Screen point of the last press, used as the fixed origin for the tear-off distance test.
   */
  private Point2D dragStartLoc;
  private final CustomPopUp customPopOver;

  
  /**
   * Start of the outline, at the top edge just right of the top-left corner radius.
   */
  private MoveTo moveToShap;
  private QuadCurveTo topCurveToShap;
  private QuadCurveTo rightCurveToShap;
  private QuadCurveTo bottomCurveToShap;
  private QuadCurveTo leftCurveToShap;
  
  /**
   * Each side has the same pattern: B, C, D draw the arrow near the side's start, E, F, G the
   * centre arrow, H, I, J the arrow near the side's end, and K the straight run to the corner.
   */
  private HLineTo lineBTopShap;
  private HLineTo lineETopShap;
  private HLineTo lineHTopShap;
  private HLineTo lineKTopShap;
  private LineTo lineCTopShap;
  private LineTo lineDTopShap;
  private LineTo lineFTopShap;
  private LineTo lineGTopShap;
  private LineTo lineITopShap;
  private LineTo lineJTopShap;

  /**
   * Right side, traced top to bottom; its arrows point right, beyond the pane's width.
   */
  private VLineTo lineBRightShap;
  private VLineTo lineERightShap;
  private VLineTo lineHRightShap;
  private VLineTo lineKRightShap;
  private LineTo lineCRightShap;
  private LineTo lineDRightShap;
  private LineTo lineFRightShap;
  private LineTo lineGRightShap;
  private LineTo lineIRightShap;
  private LineTo lineJRightShap;

  /**
   * Bottom side, traced right to left, so B, C, D form the BOTTOM_RIGHT arrow and H, I, J the
   * BOTTOM_LEFT arrow.
   */
  private HLineTo lineBBottomShap;
  private HLineTo lineEBottomShap;
  private HLineTo lineHBottomShap;
  private HLineTo lineKBottomShap;
  private LineTo lineCBottomShap;
  private LineTo lineDBottomShap;
  private LineTo lineFBottomShap;
  private LineTo lineGBottomShap;
  private LineTo lineIBottomShap;
  private LineTo lineJBottomShap;

  /**
   * Left side, traced bottom to top, so B, C, D form the LEFT_BOTTOM arrow and H, I, J the
   * LEFT_TOP arrow.
   */
  private VLineTo lineBLeftShap;
  private VLineTo lineELeftShap;
  private VLineTo lineHLeftShap;
  private VLineTo lineKLeftShap;
  private LineTo lineCLeftShap;
  private LineTo lineDLeftShap;
  private LineTo lineFLeftShap;
  private LineTo lineGLeftShap;
  private LineTo lineILeftShap;
  private LineTo lineJLeftShap;

  /**
   * Creates the skin for the given popup.
   * 
   * @param customPop CustomPopUp to which this SKIN is being attached
   * @param popupStyleClass style name of the custom popup
   */
  public CustomPopUpSkin(final CustomPopUp customPop, String popupStyleClass) {
    this.customPopOver = customPop;

    stackPane = new StackPane();
    // getPopupWindow is called further down, so the popup must already have a scene with a window
    // when this skin is built; otherwise a NullPointerException follows.
    URL cssUrl = CustomPopUp.class.getResource(STYLESHEET);
    if (cssUrl != null) {
      stackPane.getStylesheets().add(cssUrl.toExternalForm());
    }
    // With picking off the pane's bounds, clicks on areas of the pane that nothing covers are not
    // taken by the pane.
    stackPane.setPickOnBounds(false);
    stackPane.getStyleClass().add(popupStyleClass);
    // The minimum width leaves room for two arrow widths, both corner radii and both indents; with
    // arrowSize 12, cornerRadius 6 and arrowIndent 12 this is 24 + 12 + 24 = 60. At that width the
    // top-left arrow spans x 18 to 42 and the top-right arrow spans 60 - 6 - 12 - 24 = 18 to 42,
    // so the two spans meet exactly.
    stackPane.minWidthProperty().bind(Bindings.add(
        Bindings.multiply(2, customPop.arrowSizeProperty()),
        Bindings.add(Bindings.multiply(2, customPop.cornerRadiusProperty()),
            Bindings.multiply(2, customPop.arrowIndentProperty()))));
    // Height uses the same minimum, because left and right arrows need the same room vertically.
    stackPane.minHeightProperty().bind(stackPane.minWidthProperty());

    closeIconLabel = new Label();
    closeIconLabel.setGraphic(createCloseIconAction()); 
    closeIconLabel.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
    closeIconLabel.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    // The close icon shows only while the popup is detached.
    closeIconLabel.visibleProperty().bind(customPop.detachedProperty());
    closeIconLabel.getStyleClass().add("icon");
    closeIconLabel.setAlignment(Pos.CENTER_RIGHT);

    EventHandler<MouseEvent> closePopAction = evt -> {
      customPop.hide();
    };

    // The handler sits on the graphic rather than the label, so only clicks on the drawn icon hide
    // the popup.
    closeIconLabel.getGraphic().setOnMouseClicked(closePopAction);
    

    contentBorder = new BorderPane();
    contentBorder.setCenter(customPop.getContentNode());
    contentBorder.getStyleClass().add("content");
    // Styles the start state here, because the detached listener below fires only on later
    // changes.
    if (customPop.isDetached()) {
      customPop.getStyleClass().add(DETACHED_STYLE);
      contentBorder.getStyleClass().add(DETACHED_STYLE);
    }
    
    // One listener serves the window position and the arrow location; it reruns the element
    // selection, while point coordinates are already kept current by their bindings.
    InvalidationListener updatePathListenerAction = observable -> updateArrowPath();

    getPopupWindow().xProperty().addListener(updatePathListenerAction);
    getPopupWindow().yProperty().addListener(updatePathListenerAction);
    customPop.arrowLocationProperty().addListener(updatePathListenerAction);

    customPop.contentNodeProperty().addListener((value, oldContent, newContent) -> {
      contentBorder.setCenter(newContent);
    });

    // Rebuilds the outline first, since isArrowVisible reads the detached flag, then adds or
    // removes the detached style class on the popup and the content.
    customPop.detachedProperty().addListener((value, oldDetached, newDetached) -> {
      updateArrowPath();
      if (newDetached) {
        customPop.getStyleClass().add(DETACHED_STYLE);
        contentBorder.getStyleClass().add(DETACHED_STYLE);
      } else {
        customPop.getStyleClass().remove(DETACHED_STYLE);
        contentBorder.getStyleClass().remove(DETACHED_STYLE);
        // When the popup is reattached, also clears anything in the content's top region.
        contentBorder.setTop(null);
      }
    });

    popupPath = new Path();
    popupPath.getStyleClass().add("border");
    // Unmanaged, so the StackPane does not lay out or size the path; arrow tips drawn beyond the
    // pane bounds, for example at a negative y, don't change the content layout.
    popupPath.setManaged(false);

    createPathOfElements();
    updateArrowPath();
    
    // Presses count only when the popup can be detached or already is; each press resets tornOff
    // and records the press point.
    EventHandler<MouseEvent> mousePressedEvent = evt -> {
      if (customPop.isDetachable() || customPop.isDetached()) {
        tornOff = false;
        xOffSetPos = evt.getScreenX();
        yOffsetPos = evt.getScreenY();
        dragStartLoc = new Point2D(xOffSetPos, yOffsetPos);
      }
    };
    
    // Releasing after a tear-off drag detaches the popup, unless it is already detached.
    EventHandler<MouseEvent> mouseReleasedEvent = evt -> {
      if (tornOff && !getSkinnable().isDetached()) {
        tornOff = false;
        getSkinnable().detachAction();
      }
    };

    // Moves the popup window by the mouse delta. That move also fires the window x/y listeners, so
    // the outline is rebuilt during the drag.
    EventHandler<MouseEvent> mouseDragEvent = evt -> {
      if (customPop.isDetachable() || customPop.isDetached()) {
        final double deltaX = evt.getScreenX() - xOffSetPos;
        final double deltaY = evt.getScreenY() - yOffsetPos;
        final Window window = getSkinnable().getScene().getWindow();
        window.setX(window.getX() + deltaX);
        window.setY(window.getY() + deltaY);
        xOffSetPos = evt.getScreenX();
        yOffsetPos = evt.getScreenY();

        // Distance is measured from the press point, not from the last event: pressing at
        // (100,100), (112,116) is exactly 20 away and does not tear off, while (113,116) is about
        // 20.6 and does. Dragging back within 20 clears tornOff and brings the arrow back.
        if (dragStartLoc.distance(xOffSetPos, yOffsetPos) > 20) {
          tornOff = true;
          updateArrowPath();
        } else {
          if (tornOff) {
            tornOff = false;
            updateArrowPath();
          }
        }
      }
    };
    
    stackPane.setOnMousePressed(mousePressedEvent);
    stackPane.setOnMouseDragged(mouseDragEvent);
    stackPane.setOnMouseReleased(mouseReleasedEvent);

    // The path is added first so it is drawn behind the content.
    stackPane.getChildren().add(popupPath);
    stackPane.getChildren().add(contentBorder);
  }

  @Override
  public Node getNode() {
    return stackPane;
  }

  @Override
  public CustomPopUp getSkinnable() {
    return customPopOver;
  }

  @Override
  public void dispose() {
    // do nothing
  }

  /**
   * Builds a 12 by 12 icon: a circle of radius 6 centred at (6,6), with two lines crossing from
   * (4,4) to (8,8) and from (8,4) to (4,8) to form an X. Colours come from the style classes.
   */
  private Node createCloseIconAction() {
    Group groupElement = new Group();
    groupElement.getStyleClass().add("graphics");
    Circle circleShap = new Circle();
    circleShap.getStyleClass().add("circle");
    circleShap.setRadius(6);
    circleShap.setCenterX(6);
    circleShap.setCenterY(6);
    groupElement.getChildren().add(circleShap);
    final Line firstLine = new Line();
    firstLine.getStyleClass().add("line");
    firstLine.setStartX(4);
    firstLine.setStartY(4);
    firstLine.setEndX(8);
    firstLine.setEndY(8);
    groupElement.getChildren().add(firstLine);
    final Line secondLine = new Line();
    secondLine.getStyleClass().add("line");
    secondLine.setStartX(8);
    secondLine.setStartY(4);
    secondLine.setEndX(4);
    secondLine.setEndY(8);
    groupElement.getChildren().add(secondLine);

    return groupElement;
  }

  /**
   * Binds every element to derived coordinates, so a resize or a change in corner, arrow or indent
   * values moves the points without rebuilding them. leftEdge and topEdge are never bound or set,
   * so they stay 0 and the shape starts at the pane's origin.
   */
  private void createPathOfElements() {
    DoubleProperty centerY = new SimpleDoubleProperty();
    DoubleProperty centerX = new SimpleDoubleProperty();

    DoubleProperty leftEdge = new SimpleDoubleProperty();
    DoubleProperty leftEdgeRadiusProperty = new SimpleDoubleProperty();
    DoubleProperty topEdge = new SimpleDoubleProperty();
    DoubleProperty topEdgeRadiusProperty = new SimpleDoubleProperty();
    DoubleProperty rightEdge = new SimpleDoubleProperty();
    DoubleProperty rightEdgeMinusRadius = new SimpleDoubleProperty();
    DoubleProperty bottomEdge = new SimpleDoubleProperty();
    DoubleProperty bottomEdgeMinusRadius = new SimpleDoubleProperty();
    DoubleProperty corner = getSkinnable().cornerRadiusProperty();
    DoubleProperty arrowSize = getSkinnable().arrowSizeProperty();
    DoubleProperty arrowIndent = getSkinnable().arrowIndentProperty();

    // bind location properties
    centerY.bind(Bindings.divide(stackPane.heightProperty(), 2));
    centerX.bind(Bindings.divide(stackPane.widthProperty(), 2));

    // Edge offsets shared by many points: the left and top edges plus the corner radius, and the
    // right and bottom edges minus it.
    leftEdgeRadiusProperty.bind(Bindings.add(leftEdge, getSkinnable().cornerRadiusProperty()));
    topEdgeRadiusProperty.bind(Bindings.add(topEdge, getSkinnable().cornerRadiusProperty()));
    rightEdge.bind(stackPane.widthProperty());
    rightEdgeMinusRadius
        .bind(Bindings.subtract(rightEdge, getSkinnable().cornerRadiusProperty()));
    bottomEdge.bind(stackPane.heightProperty());
    bottomEdgeMinusRadius
        .bind(Bindings.subtract(bottomEdge, getSkinnable().cornerRadiusProperty()));

    // MoveTo
    moveToShap = new MoveTo();
    moveToShap.xProperty().bind(leftEdgeRadiusProperty);
    moveToShap.yProperty().bind(topEdge);

    // Top horizontal path
    lineBTopShap = new HLineTo();
    // With cornerRadius 6, arrowIndent 12 and arrowSize 12, the top-left arrow base starts at x
    // 18, its tip is at (30, -12), and it returns to the edge at (42, 0); the tip lies above the
    // pane.
    lineBTopShap.xProperty().bind(Bindings.add(leftEdgeRadiusProperty, arrowIndent));
    lineCTopShap = new LineTo();
    lineCTopShap.xProperty().bind(Bindings.add(lineBTopShap.xProperty(), arrowSize));
    lineCTopShap.yProperty().bind(Bindings.subtract(topEdge, arrowSize));
    lineDTopShap = new LineTo();
    lineDTopShap.xProperty().bind(Bindings.add(lineCTopShap.xProperty(), arrowSize));
    lineDTopShap.yProperty().bind(topEdge);

    lineETopShap = new HLineTo();
    // The centre arrow is centred on the pane's width: its base runs from centerX - arrowSize to
    // centerX + arrowSize and its tip sits arrowSize above the top edge.
    lineETopShap.xProperty().bind(Bindings.subtract(centerX, arrowSize));
    lineFTopShap = new LineTo();
    lineFTopShap.xProperty().bind(centerX);
    lineFTopShap.yProperty().bind(Bindings.subtract(topEdge, arrowSize));
    lineGTopShap = new LineTo();
    lineGTopShap.xProperty().bind(Bindings.add(centerX, arrowSize));
    lineGTopShap.yProperty().bind(topEdge);

    lineHTopShap = new HLineTo();
    // The top-right arrow mirrors the top-left one: its base ends arrowIndent before the right
    // corner radius, so it starts 2 * arrowSize further left.
    lineHTopShap.xProperty().bind(Bindings.subtract(
        Bindings.subtract(rightEdgeMinusRadius, arrowIndent), Bindings.multiply(arrowSize, 2)));
    lineITopShap = new LineTo();
    lineITopShap.xProperty()
        .bind(Bindings.subtract(Bindings.subtract(rightEdgeMinusRadius, arrowIndent), arrowSize));
    lineITopShap.yProperty().bind(Bindings.subtract(topEdge, arrowSize));
    lineJTopShap = new LineTo();
    lineJTopShap.xProperty().bind(Bindings.subtract(rightEdgeMinusRadius, arrowIndent));
    lineJTopShap.yProperty().bind(topEdge);
    lineKTopShap = new HLineTo();
    lineKTopShap.xProperty().bind(rightEdgeMinusRadius);
    // Draws the top-right corner, with the control point at the corner itself and the curve ending
    // cornerRadius below the top edge.
    rightCurveToShap = new QuadCurveTo();
    rightCurveToShap.xProperty().bind(rightEdge);
    rightCurveToShap.yProperty().bind(Bindings.add(topEdge, corner));
    rightCurveToShap.controlXProperty().bind(rightEdge);
    rightCurveToShap.controlYProperty().bind(topEdge);

    // Main right path
    lineBRightShap = new VLineTo();
    lineBRightShap.yProperty().bind(Bindings.add(topEdgeRadiusProperty, arrowIndent));
    lineCRightShap = new LineTo();
    lineCRightShap.xProperty().bind(Bindings.add(rightEdge, arrowSize));
    lineCRightShap.yProperty().bind(Bindings.add(lineBRightShap.yProperty(), arrowSize));
    lineDRightShap = new LineTo();
    lineDRightShap.xProperty().bind(rightEdge);
    lineDRightShap.yProperty().bind(Bindings.add(lineCRightShap.yProperty(), arrowSize));
    lineERightShap = new VLineTo();
    lineERightShap.yProperty().bind(Bindings.subtract(centerY, arrowSize));
    lineFRightShap = new LineTo();
    lineFRightShap.xProperty().bind(Bindings.add(rightEdge, arrowSize));
    lineFRightShap.yProperty().bind(centerY);
    lineGRightShap = new LineTo();
    lineGRightShap.xProperty().bind(rightEdge);
    lineGRightShap.yProperty().bind(Bindings.add(centerY, arrowSize));

    lineHRightShap = new VLineTo();
    lineHRightShap.yProperty().bind(Bindings.subtract(
        Bindings.subtract(bottomEdgeMinusRadius, arrowIndent), Bindings.multiply(arrowSize, 2)));
    lineIRightShap = new LineTo();
    lineIRightShap.xProperty().bind(Bindings.add(rightEdge, arrowSize));
    lineIRightShap.yProperty()
        .bind(Bindings.subtract(Bindings.subtract(bottomEdgeMinusRadius, arrowIndent), arrowSize));
    lineJRightShap = new LineTo();
    lineJRightShap.xProperty().bind(rightEdge);
    lineJRightShap.yProperty().bind(Bindings.subtract(bottomEdgeMinusRadius, arrowIndent));
    lineKRightShap = new VLineTo();
    lineKRightShap.yProperty().bind(bottomEdgeMinusRadius);
    // Draws the bottom-right corner, ending cornerRadius left of the right edge on the bottom
    // edge.
    bottomCurveToShap = new QuadCurveTo();
    bottomCurveToShap.xProperty().bind(rightEdgeMinusRadius);
    bottomCurveToShap.yProperty().bind(bottomEdge);
    bottomCurveToShap.controlXProperty().bind(rightEdge);
    bottomCurveToShap.controlYProperty().bind(bottomEdge);

    // Bottom horizontal path
    lineBBottomShap = new HLineTo();
    // x values decrease here because the bottom side is traced right to left, and the tips lie
    // arrowSize below the pane's height.
    lineBBottomShap.xProperty().bind(Bindings.subtract(rightEdgeMinusRadius, arrowIndent));
    lineCBottomShap = new LineTo();
    lineCBottomShap.xProperty().bind(Bindings.subtract(lineBBottomShap.xProperty(), arrowSize));
    lineCBottomShap.yProperty().bind(Bindings.add(bottomEdge, arrowSize));
    lineDBottomShap = new LineTo();
    lineDBottomShap.xProperty().bind(Bindings.subtract(lineCBottomShap.xProperty(), arrowSize));
    lineDBottomShap.yProperty().bind(bottomEdge);

    lineEBottomShap = new HLineTo();
    lineEBottomShap.xProperty().bind(Bindings.add(centerX, arrowSize));
    lineFBottomShap = new LineTo();
    lineFBottomShap.xProperty().bind(centerX);
    lineFBottomShap.yProperty().bind(Bindings.add(bottomEdge, arrowSize));
    lineGBottomShap = new LineTo();
    lineGBottomShap.xProperty().bind(Bindings.subtract(centerX, arrowSize));
    lineGBottomShap.yProperty().bind(bottomEdge);

    lineHBottomShap = new HLineTo();
    lineHBottomShap.xProperty().bind(Bindings
        .add(Bindings.add(leftEdgeRadiusProperty, arrowIndent), Bindings.multiply(arrowSize, 2)));
    lineIBottomShap = new LineTo();
    lineIBottomShap.xProperty()
        .bind(Bindings.add(Bindings.add(leftEdgeRadiusProperty, arrowIndent), arrowSize));
    lineIBottomShap.yProperty().bind(Bindings.add(bottomEdge, arrowSize));
    lineJBottomShap = new LineTo();
    lineJBottomShap.xProperty().bind(Bindings.add(leftEdgeRadiusProperty, arrowIndent));
    lineJBottomShap.yProperty().bind(bottomEdge);
    lineKBottomShap = new HLineTo();
    lineKBottomShap.xProperty().bind(leftEdgeRadiusProperty);
    // Draws the bottom-left corner, ending on the left edge cornerRadius above the bottom.
    leftCurveToShap = new QuadCurveTo();
    leftCurveToShap.xProperty().bind(leftEdge);
    leftCurveToShap.yProperty().bind(Bindings.subtract(bottomEdge, corner));
    leftCurveToShap.controlXProperty().bind(leftEdge);
    leftCurveToShap.controlYProperty().bind(bottomEdge);

    // Main left path
    lineBLeftShap = new VLineTo();
    lineBLeftShap.yProperty().bind(Bindings.subtract(bottomEdgeMinusRadius, arrowIndent));
    lineCLeftShap = new LineTo();
    // Left-side tips lie at leftEdge - arrowSize, which is negative, and y decreases along each
    // arrow because this side is traced upward.
    lineCLeftShap.xProperty().bind(Bindings.subtract(leftEdge, arrowSize));
    lineCLeftShap.yProperty().bind(Bindings.subtract(lineBLeftShap.yProperty(), arrowSize));
    lineDLeftShap = new LineTo();
    lineDLeftShap.xProperty().bind(leftEdge);
    lineDLeftShap.yProperty().bind(Bindings.subtract(lineCLeftShap.yProperty(), arrowSize));
    lineELeftShap = new VLineTo();
    lineELeftShap.yProperty().bind(Bindings.add(centerY, arrowSize));
    lineFLeftShap = new LineTo();
    lineFLeftShap.xProperty().bind(Bindings.subtract(leftEdge, arrowSize));
    lineFLeftShap.yProperty().bind(centerY);
    lineGLeftShap = new LineTo();
    lineGLeftShap.xProperty().bind(leftEdge);
    lineGLeftShap.yProperty().bind(Bindings.subtract(centerY, arrowSize));

    lineHLeftShap = new VLineTo();
    lineHLeftShap.yProperty().bind(Bindings
        .add(Bindings.add(topEdgeRadiusProperty, arrowIndent), Bindings.multiply(arrowSize, 2)));
    lineILeftShap = new LineTo();
    lineILeftShap.xProperty().bind(Bindings.subtract(leftEdge, arrowSize));
    lineILeftShap.yProperty()
        .bind(Bindings.add(Bindings.add(topEdgeRadiusProperty, arrowIndent), arrowSize));
    lineJLeftShap = new LineTo();
    lineJLeftShap.xProperty().bind(leftEdge);
    lineJLeftShap.yProperty().bind(Bindings.add(topEdgeRadiusProperty, arrowIndent));
    lineKLeftShap = new VLineTo();
    lineKLeftShap.yProperty().bind(topEdgeRadiusProperty);
    // Draws the top-left corner, ending on the MoveTo point so the outline closes where it began.
    topCurveToShap = new QuadCurveTo();
    topCurveToShap.xProperty().bind(leftEdgeRadiusProperty);
    topCurveToShap.yProperty().bind(topEdge);
    topCurveToShap.controlXProperty().bind(leftEdge);
    topCurveToShap.controlYProperty().bind(topEdge);
  }

  private Window getPopupWindow() {
    return getSkinnable().getScene().getWindow();
  }

  /**
   * True only for the chosen location while the popup is neither detached nor torn off. Each call
   * tests one location, so at most one arrow is drawn, and a null arrow location shows none.
   */
  private boolean isArrowVisible(ArrowLocationEnum location) {
    ArrowLocationEnum arrowLocation = getSkinnable().getArrowLocation();
    return location.equals(arrowLocation) && !getSkinnable().isDetached() && !tornOff;
  }

  /**
   * Builds the outline clockwise from the top-left corner, and the order of adds is the order the
   * path is drawn. Each arrow's three elements must go between the previous element and that
   * side's K line, or the triangle would join the wrong points.
   */
  private void updateArrowPath() {
    List<PathElement> elements = new ArrayList<PathElement>();
    elements.add(moveToShap);
    if (isArrowVisible(ArrowLocationEnum.TOP_LEFT_LOC)) {
      elements.add(lineBTopShap);
      elements.add(lineCTopShap);
      elements.add(lineDTopShap);
    }
    if (isArrowVisible(ArrowLocationEnum.TOP_CENTER_LOC)) {
      elements.add(lineETopShap);
      elements.add(lineFTopShap);
      elements.add(lineGTopShap);
    }

    if (isArrowVisible(ArrowLocationEnum.TOP_RIGHT_LOC)) {
      elements.add(lineHTopShap);
      elements.add(lineITopShap);
      elements.add(lineJTopShap);
    }
    elements.add(lineKTopShap);
    elements.add(rightCurveToShap);
    if (isArrowVisible(ArrowLocationEnum.RIGHT_TOP_LOC)) {
      elements.add(lineBRightShap);
      elements.add(lineCRightShap);
      elements.add(lineDRightShap);
    }
    if (isArrowVisible(ArrowLocationEnum.RIGHT_CENTER_LOC)) {
      elements.add(lineERightShap);
      elements.add(lineFRightShap);
      elements.add(lineGRightShap);
    }
    if (isArrowVisible(ArrowLocationEnum.RIGHT_BOTTOM_LOC)) {
      elements.add(lineHRightShap);
      elements.add(lineIRightShap);
      elements.add(lineJRightShap);
    }
    elements.add(lineKRightShap);
    elements.add(bottomCurveToShap);
    if (isArrowVisible(ArrowLocationEnum.BOTTOM_RIGHT_LOC)) {
      elements.add(lineBBottomShap);
      elements.add(lineCBottomShap);
      elements.add(lineDBottomShap);
    }
    if (isArrowVisible(ArrowLocationEnum.BOTTOM_CENTER_LOC)) {
      elements.add(lineEBottomShap);
      elements.add(lineFBottomShap);
      elements.add(lineGBottomShap);
    }
    if (isArrowVisible(ArrowLocationEnum.BOTTOM_LEFT_LOC)) {
      elements.add(lineHBottomShap);
      elements.add(lineIBottomShap);
      elements.add(lineJBottomShap);
    }
    elements.add(lineKBottomShap);
    elements.add(leftCurveToShap);
    if (isArrowVisible(ArrowLocationEnum.LEFT_BOTTOM_LOC)) {
      elements.add(lineBLeftShap);
      elements.add(lineCLeftShap);
      elements.add(lineDLeftShap);
    }
    if (isArrowVisible(ArrowLocationEnum.LEFT_CENTER_LOC)) {
      elements.add(lineELeftShap);
      elements.add(lineFLeftShap);
      elements.add(lineGLeftShap);
    }
    if (isArrowVisible(ArrowLocationEnum.LEFT_TOP_LOC)) {
      elements.add(lineHLeftShap);
      elements.add(lineILeftShap);
      elements.add(lineJLeftShap);
    }
    elements.add(lineKLeftShap);
    elements.add(topCurveToShap);

    // setAll replaces the whole element list in one change, so the path never holds a half-built
    // outline.
    popupPath.getElements().setAll(elements);
  }
}
