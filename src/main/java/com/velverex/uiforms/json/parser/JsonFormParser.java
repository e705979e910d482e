package com.velverex.uiforms.json.parser;

import com.velverex.uiforms.json.model.FormJson;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * This class demonstrate how to use jackson objectmapper to parse json
 * and construtre FormJSon object.
 */
public class JsonFormParser {

	/**
	 * This example uses ObjectMapper to automatically de-serialize JSON string
	 * and construct the appropriate Object, FormJson in this case to hold the json content
	 * for further processing.
	 */
    public FormJson getFormFromJson(String jsonFile) throws IOException, JsonParseException, JsonMappingException {

        // Reading the entire content of the file into a byte array
        byte[] jsonData = Files.readAllBytes(Paths.get(jsonFile));

        // Create ObjectMapper instance.
        ObjectMapper objectMapper = new ObjectMapper();

        // Convert JSON data to a Object
        FormJson formObject = objectMapper.readValue(jsonData, FormJson.class);

        // The whole file is read into memory before parsing. A relative jsonFile is resolved
        // against the working directory. A missing file raises IOException, and malformed or
        // incomplete JSON raises the Jackson exceptions before anything is returned.
        return formObject;

    }
}
