/*
 * Bordered panel with a document view above its toolbar, sized to sit beside or above a form. The
 * constructor only sets the size. renderNewDocument must run before location, because it creates
 * the viewer.
 */
package com.velverex.uiforms.document;

import com.velverex.uiforms.json.model.Alignment;
import com.velverex.uiforms.json.model.Document;

import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;

public class FormDocument extends BorderPane {

	private DocumentViewer viewer;

	public FormDocument(Document info, double formWidth, double formHeight) {

		setStyle("-fx-border-width: 1; -fx-border-color: #ADADAD; -fx-background-color: #F9F9F9");

		Alignment alignment = Alignment.getByName(info.getPosition());
		// Side panels take their width from the document settings and their height from the form.
		// Top and bottom panels take the form's width and their own height. Any other alignment
		// leaves the size unset.
		if (alignment == Alignment.LEFT || alignment == Alignment.RIGHT) {
			// Min and max are pinned to the preferred size.
			setMinWidth(USE_PREF_SIZE);
			setPrefWidth(info.getWidth());
			setMaxWidth(USE_PREF_SIZE);

			setMinHeight(USE_PREF_SIZE);
			setPrefHeight(formHeight);
			setMaxHeight(USE_PREF_SIZE);

		} else if (alignment == Alignment.TOP || alignment == Alignment.BOTTOM) {
			setMinWidth(USE_PREF_SIZE);
			setPrefWidth(formWidth);
			setMaxWidth(USE_PREF_SIZE);

			setMinHeight(USE_PREF_SIZE);
			setPrefHeight(info.getHeight());
			setMaxHeight(USE_PREF_SIZE);
		}
	}

	private ToolBar createToolsBar(DocumentViewer viewer) {
		DocumentToolBar toolboar = new DocumentToolBar(this);
		return toolboar.createDocToolsBar(viewer);
	}

	public void renderNewDocument(String newLocation) {
		viewer = DocumentViewerFactory.viewerInstance(newLocation);

		// The source and type are worked out again here to hand to the viewer, and only the image
		// viewer acts on them.
		SourceType sourceType = SourceType.get(newLocation);
		DocumentType documentType = DocumentType.get(newLocation, sourceType);
		viewer.renderNewDocument(newLocation, documentType, sourceType);

		setCenter(viewer);
		// The toolbar is built after rendering, so it starts from the viewer's fitted L1 state.
		setBottom(createToolsBar(viewer));
	}

	public String location() {
		return viewer.location();
	}

}
