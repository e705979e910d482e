/*
 * Twelve arrow positions, three on each of the left, right, top and bottom sides.
 */
package com.velverex.uiforms.constants;

public enum ArrowLocationEnum {

	LEFT_TOP_LOC, LEFT_CENTER_LOC, LEFT_BOTTOM_LOC, RIGHT_TOP_LOC,RIGHT_CENTER_LOC, RIGHT_BOTTOM_LOC, 
	TOP_LEFT_LOC, TOP_CENTER_LOC, TOP_RIGHT_LOC, BOTTOM_LEFT_LOC, BOTTOM_CENTER_LOC, BOTTOM_RIGHT_LOC;
	
}
