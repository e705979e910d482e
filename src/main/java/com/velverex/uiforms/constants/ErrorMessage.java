/*
 * Validation message texts whose {0} and {1} placeholders getFormattedMessage fills through
 * MessageFormat from its arguments, in order.
 */
package com.velverex.uiforms.constants;

import java.text.MessageFormat;

public class ErrorMessage {
	
	public static final String ELEMENT_REQUIRED = "Required";
	public static final String  ELEMENT_MIN_MAX_LENGTH  = "Must be min. {0} or max. {1}";
	public static final String  ELEMENT_VALUE_RANGE  = "Must be in between {0} & {1}"; 
			
	/**
	 * Example: ELEMENT_VALUE_RANGE with "1" and "10" gives "Must be in between 1 & 10".
	 */
	public static String getFormattedMessage(String message, String... arrgs) {
		return MessageFormat.format(message, arrgs);

	}
}
