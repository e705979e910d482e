/*
 * Maps the size names SMALL, MEDIUM and LARGE to 8, 12 and 16, and any other name to 12.
 */
package com.velverex.uiforms.constants;

public class FontConstant {
	
	public static int getSizeValue(String fontSize) {
		switch (fontSize) {
		case "SMALL":
			return 8;
		
		case "MEDIUM":
			return 12;
			
		case "LARGE":
			return 16;
		
		default:
			return 12;
		}
		
	}

}
