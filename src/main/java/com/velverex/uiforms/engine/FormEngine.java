package com.velverex.uiforms.engine;

import com.velverex.uiforms.api.Form;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

/**
 * There will be several implementations of FormEngine which
 * can create and render the UI given the appropriate input format.
 *  e.g. JsonFormEngine will create and render UI elements
 *  as per the contect of json file.
 */
public interface FormEngine {
	/**
	 * Shows the form described by jsonFormFile and returns it; formInstanceId names this form
	 * instance so it can be looked up later.
	 */
	public Form launchForm(String formInstanceId, String jsonFormFile, boolean alwaysOntop)
			throws JsonParseException, JsonMappingException, IOException;
}
