/*
 * Document placement sides; getByName matches case-insensitively, so "right" gives RIGHT, while
 * null or an unknown name gives null.
 */
package com.velverex.uiforms.json.model;

public enum Alignment {
	TOP, BOTTOM, LEFT, RIGHT;
	
	public static Alignment getByName(String name) {
		Alignment alignment = null;
		for (Alignment a : Alignment.values()) {
			if (a.name().equalsIgnoreCase(name)) {
				alignment = a;
				break;
			}
		}
		return alignment;
	}
}
