/*
 * Builds the bottom toolbar of a document view, with a page indicator fixed at page 1 of 1 and
 * three clickable labels for zoom in, zoom out and fit to window. createDocToolsBar picks the
 * starting icons and disabled states from the kind of viewer. It then wires each label's click to
 * the viewer's zoomIn, zoomOut or applyFitToWindow and updates all three labels from the viewer's
 * reply and its currentZoom. Each icon change loads a new image view from the classpath, and
 * createPagination lays the controls out in one grid row.
 */
package com.velverex.uiforms.document;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ToolBar;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;

public class DocumentToolBar {

	private BorderPane boraderPan;

	private ScrollPane scrollPane;

	private double offSetX, offSetY, zoomlvl = 1.0, initx, inity;

	private double height, width;

	private static String zoomInDefault = "/images/doctoolbar/zoom_in_default.png";
	private static String zoomInDisabled = "/images/doctoolbar/zoom_in_disabled.png";

	private static String zoomOutDefault = "/images/doctoolbar/zoom_out_default.png";
	private static String zoomOutDisabled = "/images/doctoolbar/zoom_out_disabled.png";

	private static String fitToWindowDefault = "/images/doctoolbar/zoom_to_fit_default.png";
	private static String fitToWindowDisabled = "/images/doctoolbar/zoom_to_fit_disabled.png";

	private static String leftDefault = "/images/doctoolbar/chevron-left_default.png ";
	private static String leftDisabled = "/images/doctoolbar/chevron-disabled.png";

	private static String rightDefault = "/images/doctoolbar/chevron-right_default.png";
	private static String rightDisabled = "/images/doctoolbar/chevron-right_disabled.png";

	public DocumentToolBar(BorderPane boraderPan) {
		this.boraderPan = boraderPan;
	}

	/**
	 * Paths start with a slash, so they resolve from the classpath root. Loading from the URL lets
	 * the image close the stream it reads.
	 */
	private static ImageView loadImage(String path) {
		Image image = new Image(DocumentToolBar.class.getResource(path).toExternalForm());
		ImageView imageView = new ImageView(image);

		return imageView;

	}

	private void setIcon(Label label, String path, boolean isDisabled) {
		label.setGraphic(loadImage(path));
		label.setDisable(isDisabled);
	}

	/**
	 * Create toolbar with the zoom controls for the given viewer
	 * 
	 * @param viewer
	 * @return
	 */
	public ToolBar createDocToolsBar(DocumentViewer viewer) {

		Pagination pagination = new Pagination(1, 0);

		ToolBar toolbar = new ToolBar();
		Label zoomIn = new Label();
		Label zoomOut = new Label();
		Label fitToWindow = new Label();

		// A null viewer and the missing, empty and unsupported placeholders get disabled zoom in
		// and zoom out labels, so those two click handlers are not reached.
		if (viewer == null || viewer instanceof DocumentViewerNotFound || viewer instanceof DocumentViewerEmpty
				|| viewer instanceof DocumentViewerNotSupported) {
			zoomIn.setGraphic(loadImage(zoomInDisabled));
			zoomOut.setGraphic(loadImage(zoomOutDisabled));
			zoomIn.setDisable(true);
			zoomOut.setDisable(true);
		} else {
			// A rendered image viewer starts fitted to the window at L1, so zoom out and
			// fit-to-window start disabled.
			zoomIn.setGraphic(loadImage(zoomInDefault));
			setIcon(zoomOut, zoomOutDisabled, true);
			setIcon(fitToWindow, fitToWindowDisabled, true);
		}

		// Zooming in always re-enables zoom out, and a true reply means the top level L7 is
		// reached, so zoom in is disabled. Example: at L6 one click moves to L7 and returns true.
		zoomIn.setOnMouseClicked(e -> {

			boolean isMaxLevel = viewer.zoomIn();
			if (isMaxLevel) {
				setIcon(zoomIn, zoomInDisabled, true);
			}

			// Fit to window is offered only when the view is away from L1, the fitted level.
			if (viewer.currentZoom() == ZoomLevel.L1) {
				setIcon(fitToWindow, fitToWindowDisabled, true);
			} else {
				setIcon(fitToWindow, fitToWindowDefault, false);
			}

			setIcon(zoomOut, zoomOutDefault, false);

		});

		// Mirrors the zoom-in handler: a true reply means L1 is reached, so zoom out is disabled,
		// and zoom in is always re-enabled. Example: L2 moves to L1 and returns true.
		zoomOut.setOnMouseClicked(e -> {

			boolean isMinimumLevel = viewer.zoomOut();
			if (isMinimumLevel) {
				setIcon(zoomOut, zoomOutDisabled, true);
			}

			if (viewer.currentZoom() == ZoomLevel.L1) {
				setIcon(fitToWindow, fitToWindowDisabled, true);
			} else {
				setIcon(fitToWindow, fitToWindowDefault, false);
			}

			setIcon(zoomIn, zoomInDefault, false);

		});

		// Fitting resets the viewer to L1, so the labels go back to their starting state: zoom in
		// on, zoom out and fit to window off.
		fitToWindow.setOnMouseClicked(e -> {
			viewer.applyFitToWindow();

			zoomIn.setDisable(false);
			zoomOut.setDisable(true);
			setIcon(fitToWindow, fitToWindowDisabled, true);

			setIcon(zoomIn, zoomInDefault, false);
			setIcon(zoomOut, zoomOutDisabled, true);

		});

		// Only the grid goes into the toolbar, and the zoom labels sit inside it.
		toolbar.getItems().add(createPagination(zoomIn, zoomOut, fitToWindow));

		return toolbar;
	}

	/**
	 * Lay out the page indicator and the zoom controls in one row
	 * 
	 * @param zoomIn
	 * @param zoomOut
	 * @param fitToWindow
	 * @return
	 */
	public Pane createPagination(Label zoomIn, Label zoomOut, Label fitToWindow) {

		// The arrows and page labels show one page only; both arrows use disabled icons and have
		// no click handlers.
		Label leftArrow = new Label();
		leftArrow.setGraphic(loadImage(leftDisabled));

		Label pageText = new Label("Page ");
		pageText.setFont(Font.font(12));

		Label text = new Label();
		text.setStyle("-fx-background-color: white;");
		text.setPrefWidth(30);
		text.setText(" 1 ");
		text.setAlignment(Pos.CENTER);

		Label pageTotal = new Label();
		pageTotal.setFont(Font.font(14));
		pageTotal.setText("/  1");

		Label righArrow = new Label();
		righArrow.setGraphic(loadImage(rightDisabled));

		Label pipLabel = new Label("|");

		GridPane grid = new GridPane();

		// Columns 0 to 4 hold the page indicator, column 5 a separator and columns 6 to 8 the zoom
		// controls, 16 pixels apart.
		grid.add(leftArrow, 0, 0);
		grid.add(pageText, 1, 0);
		grid.add(text, 2, 0);
		grid.add(pageTotal, 3, 0);
		grid.add(righArrow, 4, 0);

		grid.add(pipLabel, 5, 0);

		grid.add(zoomIn, 6, 0);
		grid.add(zoomOut, 7, 0);
		grid.add(fitToWindow, 8, 0);
		grid.setHgap(16);

		return grid;
	}

}
