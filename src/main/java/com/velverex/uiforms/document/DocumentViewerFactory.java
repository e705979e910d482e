package com.velverex.uiforms.document;

class DocumentViewerFactory {
	
	/**
	 * Each call gives a new viewer, as a viewer shows in one form's document area only.
	 */
	public static DocumentViewer viewerInstance(String location){
		
		SourceType sourceType = SourceType.get(location);
		
		if(sourceType == SourceType.EMPTY) {
			return new DocumentViewerEmpty();
		}
		
		DocumentType documentType = DocumentType.get(location, sourceType);
		
		// Only the four image types get a real viewer; other recognised types show the
		// not-supported message.
		switch (documentType) {
		case JPEG:
		case PNG:
		case GIF:
		case TIFF:
			return new DocumentViewerImage();
			
		case NONE:
			return new DocumentViewerNotFound(location);
			
		default:
			return new DocumentViewerNotSupported(location);
		
		}
		
												
	}

}
