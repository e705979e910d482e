/*
 * Placeholder view for a recognised type that has no viewer, such as PDF, Word, Excel or text. It
 * shows a centered, wrapped message followed by the location.
 */
package com.velverex.uiforms.document;

import com.velverex.uiforms.constants.CommonConstant;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;

class DocumentViewerNotSupported extends DocumentViewer {
	
	DocumentViewerNotSupported(String path){
		setStyle("-fx-background-color: #F9F9F9;");
		Label fileNotFound = new Label(CommonConstant.INVALID_DOCUMENT_TYPE + path);
		fileNotFound.setWrapText(true);
		fileNotFound.setAlignment(Pos.CENTER);
		fileNotFound.setPadding(new Insets(60.0));
		setCenter(fileNotFound);
	}

}
