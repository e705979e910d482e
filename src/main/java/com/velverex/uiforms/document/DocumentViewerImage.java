/*
 * Shows one raster image in a pannable scroll pane with seven zoom steps. renderNewDocument reads
 * the image through ImageIO from a file or a URL. It keeps the decoded BufferedImage for the size
 * math, shows a JavaFX copy of it and fits it to the window. In fit mode the view's fit size is
 * bound to the pane, so it follows resizing. Zooming unbinds it and sets a fixed size from the
 * stored image and the pane's current size. zoomLevel is the state the toolbar reads back through
 * currentZoom.
 */
package com.velverex.uiforms.document;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Cursor;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;

import javax.imageio.ImageIO;

class DocumentViewerImage extends DocumentViewer {

	private String fileLocation;
	private ImageView imageView;
	private BufferedImage bufferedImage;
	private ScrollPane scrollPane;

	/**
	 * The first render resets this to L1 through applyFitToWindow, so the toolbar always sees L1
	 * after rendering.
	 */
	private ZoomLevel zoomLevel = ZoomLevel.L4;

	DocumentViewerImage() {
		imageView = new ImageView();
		imageView.setPreserveRatio(true);
		imageView.setCursor(Cursor.OPEN_HAND);
		imageView.setSmooth(true);
		imageView.setCache(true);
		imageView.setOnMouseReleased(e -> imageView.setCursor(Cursor.OPEN_HAND));
		imageView.setOnMousePressed(e -> imageView.setCursor(Cursor.CLOSED_HAND));

		scrollPane = new ScrollPane(imageView);
		scrollPane.setFitToHeight(true);
		scrollPane.setFitToWidth(true);
		scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
		scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
		// Panning lets the user drag a zoomed image, which matches the hand cursors set above.
		scrollPane.setPannable(true);
		setCenter(scrollPane);
	}

	/**
	 * Load the image from a local file or a URL and show it fitted to the window
	 * 
	 * @param fileLocation
	 * @param documentType
	 * @param sourceType
	 */

	@Override
	void renderNewDocument(String fileLocation, DocumentType documentType, SourceType sourceType) {
		this.fileLocation = fileLocation;

		try {
			if (sourceType == SourceType.LOCAL) {
				// The stream is closed after decoding, and ImageIO.read returns null when no
				// reader accepts the data, which leaves the view blank, like a failed read.
				try (FileInputStream inputStream = new FileInputStream(fileLocation)) {
					bufferedImage = ImageIO.read(inputStream);
				}
			} else {
				URL imagePath = new URL(fileLocation);
				bufferedImage = ImageIO.read(imagePath);
			}
		} catch (IOException e) {
			e.printStackTrace();
			bufferedImage = null;
		}

		// An image that could not be read leaves the viewer blank rather than showing the last one.
		WritableImage writableImage = bufferedImage == null ? null : SwingFXUtils.toFXImage(bufferedImage, null);
		imageView.setImage(writableImage);

		// Fitting after each load resets the zoom to L1 and rebinds the fit size, which drops any
		// fixed size left by earlier zooming.
		applyFitToWindow();

	}

	@Override
	String location() {
		return fileLocation;
	}
	
	@Override
	ZoomLevel currentZoom() {
		return zoomLevel;
	}
	
	@Override
	boolean zoomIn() {
		// At L7 nothing changes, and true tells the toolbar to disable zoom in.
		if (zoomLevel == ZoomLevel.L7) {
			return true;
		}
		zoomLevel = zoomLevel.increase();

		applyZoom();
		return zoomLevel.isMaximum();
	}

	@Override
	boolean zoomOut() {

		if (zoomLevel == ZoomLevel.L1) {
			return true;
		}

		zoomLevel = zoomLevel.decrease();

		applyZoom();
		return zoomLevel.isMinimum();

	}

	@Override
	void applyFitToWindow() {

		zoomLevel = ZoomLevel.L1;

		// With preserve ratio on, the image takes the largest size that fits both bounds, two
		// pixels under the pane's size.
		imageView.fitWidthProperty().bind(scrollPane.widthProperty().subtract(2));
		imageView.fitHeightProperty().bind(scrollPane.heightProperty().subtract(2));

	}

	/**
	 * Resize the image view according to the current zoom level
	 */
	private void applyZoom() {

		// unbinding will allow size to be changed during zoom
		imageView.fitWidthProperty().unbind();
		imageView.fitHeightProperty().unbind();

		if (bufferedImage != null) {
			double viewWidth = scrollPane.getWidth() - 2;
			double viewHeight = scrollPane.getHeight() - 2;

			int imageWidth = bufferedImage.getWidth();
			int imageHeight = bufferedImage.getHeight();

			// The image is scaled by the side that overflows the view more, so L1 here equals the
			// fitted size. Example: a 400x300 view and an 800x300 image give 2.0 against 1.0, so
			// width leads with a ratio of 0.5, and L2 gives 480 by 180.
			boolean useWidth = (imageWidth / viewWidth) > (imageHeight / viewHeight);

			int width;
			int height;

			if (useWidth) {
				double ratio = viewWidth / imageWidth;
				width = zoomLevel.apply(viewWidth);
				height = zoomLevel.apply(imageHeight * ratio);
			} else {
				double ratio = viewHeight / imageHeight;
				width = zoomLevel.apply(imageWidth * ratio);
				height = zoomLevel.apply(viewHeight);
			}
			imageView.setFitWidth(width);
			imageView.setFitHeight(height);

		}
	}

}
