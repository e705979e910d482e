/*
 * Picks the position class for a font size name; any other value, including null, gets the medium
 * layout.
 */
package com.velverex.uiforms.position;

public class ElementPositionFactory {

	public static ElementPosition getInstance(String fontSize) {
		if ("SMALL".equals(fontSize)) {
			return new ElementPositionSmall();
		} else if ("MEDIUM".equals(fontSize)) {
			return new ElementPositionMedium();
		} else if ("LARGE".equals(fontSize)) {
			return new ElementPositionLarge();
		} else {
			return new ElementPositionMedium();
		}
	}
}
