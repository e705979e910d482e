/*
 * Placeholder view for a null or blank location. It shows a centered, wrapped message inside a
 * black border, and its style replaces the base style, padding included.
 */
package com.velverex.uiforms.document;

import com.velverex.uiforms.constants.CommonConstant;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;

class DocumentViewerEmpty extends DocumentViewer {
	
	
	DocumentViewerEmpty(){
		 setStyle("-fx-background-color: #F9F9F9; -fx-border-color: black");
			Label fileNotFound = new Label(CommonConstant.EMPTY_DOCUMENT);
			fileNotFound.setWrapText(true);
			fileNotFound.setAlignment(Pos.CENTER);
			fileNotFound.setPadding(new Insets(60.0));
			setCenter(fileNotFound);
		
	}

}
