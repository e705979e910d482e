/*
 * Shared layout sizes and message texts for the document views; DOC_VIEWER_MARGIN becomes the
 * viewer's CSS padding in pixels.
 */
package com.velverex.uiforms.constants;

public class CommonConstant {

	public static final double HEADER_HEIGHT = 40.0;
	
	/**
	 * Border size of each side
	 */
	public static final double BORDER_SIZE = 4.0;
	public static final double DOC_VIEWER_MARGIN = 14.0;
	
	/**
	 * The path and type messages are prefixes that the placeholder views follow with the document
	 * location.
	 */
	public static final String EMPTY_DOCUMENT = "No document is available";
	public static final String INVALID_DCOUMENT_PATH ="Document cannot be found at ";
	public static final String INVALID_DOCUMENT_TYPE ="Document type not supported ";
	public static final String EXCEPTION_DOC_MESSAGE = "Document cannot be displayed";
}
