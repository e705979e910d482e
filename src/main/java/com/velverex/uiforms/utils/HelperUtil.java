/*
 * Builds the DecimalFormat patterns and formatted strings used by number fields, picks a title
 * height from a font setting, and creates the error popup shown over a field's error icon.
 * getPattern produces a pattern that customFormat then applies to a value. createPopOver places a
 * styled CustomPopUp using the icon's screen position. The class keeps no state, so its methods
 * can be called in any order.
 */
package com.velverex.uiforms.utils;

import com.velverex.uiforms.constants.ArrowLocationEnum;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Bounds;
import javafx.scene.control.Label;

public class HelperUtil {
	/**
	 * Formats with US symbols, which the number fields parse back, and DecimalFormat's half-even
	 * rounding. For example, "###.##" turns 1234.567 into "1234.57".
	 */
	public static String customFormat(String pattern, double value) {
		DecimalFormat decimalFormater = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		return decimalFormater.format(value);

	}

	
	/**
	 * Only the comma flag and the decimal count change the result, because the negative and
	 * trailing-zero flags lead to branches that return the same patterns. A count of 1, 2 or 3
	 * gives that many optional decimal digits, and any other count gives none. For example, comma
	 * on with 2 decimals gives "###,###.##", which formats 1234567.891 as "1,234,567.89". Since
	 * '#' digits are optional, 1.50 shows as "1.5".
	 */
	public static String getPattern(boolean isAllowNegative,boolean isAllowTrailingZeros,boolean isCommaSeparateThousand,int numerOfDecimalPlaces ) {
		String pattern = "";
		if(!isAllowNegative && !isAllowTrailingZeros && !isCommaSeparateThousand){
			switch(numerOfDecimalPlaces){
			case 1:
				pattern = "###.#";
			break;
			case 2:
				pattern = "###.##";
				break;
			case 3:
				pattern = "###.###";
				break;
			default:
				pattern = "###";
				break;
			}
		}else if(isAllowNegative && !isAllowTrailingZeros && !isCommaSeparateThousand){
			switch(numerOfDecimalPlaces){
			case 1:
				pattern = "###.#";
			break;
			case 2:
				pattern = "###.##";
				break;
			case 3:
				pattern = "###.###";
				break;
			default:
				pattern = "###";
				break;
			}
		}else if(!isAllowNegative && isAllowTrailingZeros && !isCommaSeparateThousand){
			switch(numerOfDecimalPlaces){
			case 1:
				pattern = "###.#";
			break;
			case 2:
				pattern = "###.##";
				break;
			case 3:
				pattern = "###.###";
				break;
			default:
				pattern = "###";
				break;
			}
		}else if(!isAllowNegative && !isAllowTrailingZeros && isCommaSeparateThousand){
			switch(numerOfDecimalPlaces){
			case 1:
				pattern = "###,###.#";
			break;
			case 2:
				pattern = "###,###.##";
				break;
			case 3:
				pattern = "###,###.###";
				break;
			default:
				pattern = "###,###";
				break;
			}
		}else if(isAllowNegative && !isAllowTrailingZeros && isCommaSeparateThousand){
			switch(numerOfDecimalPlaces){
			case 1:
				pattern = "###,###.#";
			break;
			case 2:
				pattern = "###,###.##";
				break;
			case 3:
				pattern = "###,###.###";
				break;
			default:
				pattern = "###,###";
				break;
			}
		}else if(!isAllowNegative && isAllowTrailingZeros && isCommaSeparateThousand){
			switch(numerOfDecimalPlaces){
			case 1:
				pattern = "###,###.#";
			break;
			case 2:
				pattern = "###,###.##";
				break;
			case 3:
				pattern = "###,###.###";
				break;
			default:
				pattern = "###,###";
				break;
			}
		}else if(isAllowNegative && isAllowTrailingZeros && !isCommaSeparateThousand){
			switch(numerOfDecimalPlaces){
			case 1:
				pattern = "###.#";
			break;
			case 2:
				pattern = "###.##";
				break;
			case 3:
				pattern = "###.###";
				break;
			default:
				pattern = "###";
				break;
			}
		}else if(isAllowNegative && isAllowTrailingZeros && isCommaSeparateThousand){
			switch(numerOfDecimalPlaces){
			case 1:
				pattern = "###,###.#";
			break;
			case 2:
				pattern = "###,###.##";
				break;
			case 3:
				pattern = "###,###.###";
				break;
			default:
				pattern = "###,###";
				break;
			}
		}else{
			pattern = "####";
		}
		
		return pattern;
	}
	public static double getTitleHeight(String fontSize) {
		// Matching is exact and case-sensitive, so "small", null or any other text gets the taller
		// 39.
		if("SMALL".equals(fontSize))
			return 35.0;
		else 
			return 39.0;
	}
	
	/**
	 * @param errorIcon,errorValue,newStyle
	 * @return CustomPopUp
	 * @description method to create popup
	 */
	public static CustomPopUp createPopOver(Label errorIcon,String errorValue,String newStyle){
		// Screen coordinates are needed because the popup is positioned on the screen, not inside
		// the icon's parent.
		Bounds bounds = errorIcon.localToScreen(errorIcon.getBoundsInLocal());
		CustomPopUp popOver = new CustomPopUp(errorValue, 30, 20, bounds.getMinX(), bounds.getMinY(), newStyle);
		popOver.setDetachable(true);
		popOver.setDispatchAction(false);
		// Binding to constant properties fixes these values. Setting a bound property directly
		// later would fail, so change these lines instead.
		popOver.arrowSizeProperty().bind(new SimpleDoubleProperty(10));
		popOver.arrowIndentProperty().bind(new SimpleDoubleProperty(2));
		popOver.arrowLocationProperty().bind(new SimpleObjectProperty<ArrowLocationEnum>(ArrowLocationEnum.BOTTOM_CENTER_LOC));
		popOver.cornerRadiusProperty().bind(new SimpleDoubleProperty(1));
		// Places the popup 32 pixels left of and 45 pixels above the icon's top-left corner, so an
		// icon at (500, 300) puts it at (468, 255).
		popOver.setX(bounds.getMinX()-32);
		popOver.setY(bounds.getMinY()-45);
		// Auto-hide closes the popup when the user clicks elsewhere, so callers need not hide it
		// themselves.
		popOver.setAutoHide(true);
		
		return popOver;
	}
}
