/*
 * Launches a JSON-described form by handing the file to the shared FormRenderer singleton, which
 * shows it in a new stage, then fetches the resulting Form back by the same instance id.
 */
package com.velverex.uiforms.engine;

import com.velverex.uiforms.api.Form;
import com.velverex.uiforms.renderer.FormRenderer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class JsonFormEngine implements FormEngine {

	@Override
	public Form launchForm(String formInstanceId, String jsonFormFile, boolean isAlwaysOntop)
			throws JsonParseException, JsonMappingException, IOException {
		FormRenderer renderer = FormRenderer.getInstance();
		renderer.showFormInNewStage(formInstanceId, jsonFormFile, isAlwaysOntop, true);
		return renderer.getForm(formInstanceId);
	}
}
