package com.velverex.uiforms.document;

class DocumentViewerFactory {
	
	/**
	 * One shared image viewer and one shared empty viewer; every image location re-renders the
	 * same image viewer.
	 */
	private static DocumentViewerImage documentViewerImage = new DocumentViewerImage(); 
	
	private static DocumentViewerEmpty documentViewerEmpty = new DocumentViewerEmpty(); 
	
	public static DocumentViewer viewerInstance(String location){
		
		SourceType sourceType = SourceType.get(location);
		
		if(sourceType == SourceType.EMPTY) {
			return documentViewerEmpty;
		}
		
		DocumentType documentType = DocumentType.get(location, sourceType);
		
		// Only the four image types get a real viewer; other recognised types show the
		// not-supported message.
		switch (documentType) {
		case JPEG:
		case PNG:
		case GIF:
		case TIFF:
			return documentViewerImage;
			
		case NONE:
			return new DocumentViewerNotFound(location);
			
		default:
			return new DocumentViewerNotSupported(location);
		
		}
		
												
	}

}
