/*
 * Base panel for the document views, setting their background and a padding of DOC_VIEWER_MARGIN
 * pixels. Its methods are defaults for a view without a document: no location, no zoom level and
 * one page.
 */
package com.velverex.uiforms.document;

import com.velverex.uiforms.constants.CommonConstant;

import javafx.scene.layout.BorderPane;

abstract class DocumentViewer extends BorderPane {
	
	DocumentViewer() {
		setStyle("-fx-background-color: #F9F9F9; -fx-border-width: 0; -fx-padding: " + CommonConstant.DOC_VIEWER_MARGIN+ "px;");
	}
	
	
	void renderNewDocument(String fileLocation, DocumentType documentType, SourceType sourceType) {

	}
	
	String location() {
		return null;
	}
	
	boolean zoomIn() {
		return false;
	}
	
	boolean zoomOut() {
		return false;
	}
	
	ZoomLevel currentZoom() {
		return null;
	}

	void applyFitToWindow() {

	}
	
	int pages() {
		return 1;
	}
	
	int currentPage() {
		return 1;
	}
	
	void showPage(int page) {
		
	}



}
