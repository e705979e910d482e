/*
 * Sorts a document location into a kind by its content type. get picks the lookup by source. A
 * local file's type is probed from its path, and a URL's type is the one its connection reports.
 * An EMPTY source is NONE. Both lookups end in getFromContentType, and a missing file, an I/O
 * failure or an unknown type gives NONE.
 */
package com.velverex.uiforms.document;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

public enum DocumentType {
	JPEG, PNG, GIF, TIFF, PDF, WORD, EXCEL, TEXT, NONE;

	private static final String IMAGE_JPEG = "image/jpeg";
	private static final String IMAGE_JPG = "image/jpg";
	private static final String IMAGE_PNG = "image/png";
	private static final String IMAGE_TIFF = "image/tiff";
	private static final String IMAGE_GIF = "image/gif";
	private static final String APP_PDF = "application/pdf";
	private static final String PLAIN_TXT = "text/plain";
	private static final String APP_OPEN_WORD = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
	private static final String APP_OPEN_EXCEL = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

	static DocumentType get(String locationPath, SourceType sourceType) {
		if (sourceType == SourceType.LOCAL) {
			return getFromLocal(locationPath);
		} else if (sourceType == SourceType.URL) {
			return getFromURL(locationPath);
		} else {
			return NONE;
		}
	}

	private static DocumentType getFromURL(String path) {
		try {
			URL url = new URL(path);
			URLConnection connection = url.openConnection();

			if (connection != null) {
				// getContentType returns null when the type is not known, and getFromContentType
				// maps that to NONE.
				String contentType = connection.getContentType();
				return getFromContentType(contentType);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return NONE;
	}

	private static DocumentType getFromLocal(String path) {
		try {
			File file = new File(path);

			if (!file.exists()) {
				return NONE;
			}

			// probeContentType can return null when it cannot tell the type, which also ends as
			// NONE.
			String contentType = Files.probeContentType(file.toPath());

			return getFromContentType(contentType);

		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return NONE;
	}

	private static DocumentType getFromContentType(String contentType) {
		if (contentType == null) {
			return NONE;
		}

		// Matching is exact and case-sensitive, and image/jpg counts as JPEG. Example:
		// application/pdf gives PDF, which the factory shows as not supported.
		if (IMAGE_JPEG.equals(contentType) || IMAGE_JPG.equals(contentType)) {
			return JPEG;
		} else if (IMAGE_PNG.equals(contentType)) {
			return PNG;
		} else if (IMAGE_TIFF.equals(contentType)) {
			return TIFF;
		} else if (IMAGE_GIF.equals(contentType)) {
			return GIF;
		} else if (APP_PDF.equals(contentType)) {
			return PDF;
		} else if (PLAIN_TXT.equals(contentType)) {
			return TEXT;
		} else if (APP_OPEN_WORD.equals(contentType)) {
			return WORD;
		} else if (APP_OPEN_EXCEL.equals(contentType)) {
			return EXCEL;
		} else {
			return NONE;
		}
	}

}
