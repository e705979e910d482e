/*
 * Sorts a location: null or blank is EMPTY, a case-insensitive "http" prefix, https included, is
 * URL, and anything else is LOCAL.
 */
package com.velverex.uiforms.document;

public enum SourceType {
	LOCAL, URL, EMPTY;

	static SourceType get(String path) {

		SourceType type;

		if ((path == null) || path.trim().isEmpty()) {
			type = EMPTY;
		} else if (path.trim().toLowerCase().startsWith("http")) {
			type = URL;
		} else {
			type = LOCAL;
		}

		return type;
	}
}
