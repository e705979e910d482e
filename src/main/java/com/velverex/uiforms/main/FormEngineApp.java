package com.velverex.uiforms.main;

import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.Form;
import com.velverex.uiforms.engine.FormEngine;
import com.velverex.uiforms.engine.JsonFormEngine;
import com.velverex.uiforms.utils.FxUtil;

import java.io.IOException;
import java.util.UUID;

/*
 * This sample demonstrate UI element creation and UI rendering
 * given the appropriate json data. JsonFormEnging takes the responsibilty
 * of UI creation and rendering.
 *
 */
public class FormEngineApp {

	/**
	 * This is the main entry point for the application.
	 * This prepares the UI by launching the form per the json input.
	 */
    public static void main(String[] args) throws IOException {
    	
    	FormEngine formEngine = new JsonFormEngine();

		// A random id keeps each launched form instance distinct.
		UUID uuid = UUID.randomUUID();
		// The JavaFX platform must be running before launchForm builds any stage.
		FxUtil.explicitStartPlatform();
		// The path is relative, so the app must be started from the project root.
		formEngine.launchForm(uuid.toString(), "./src/main/resources/samplejson/user-registration-form.json", false);
    }
    
    private static void demo(Form myForm){
    	String customMessage = "This is custom message for ";
    	Element e = myForm.getElement("language");
    	System.out.println("Highlight "+e.getLabel());
    	e.highlight(customMessage+e.getLabel());
    	try {
			// Pauses two seconds so each highlight stays visible before the next one.
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
    	e = myForm.getElement("emailId");
    	System.out.println("Highlight "+e.getLabel());
    	e.highlight(customMessage+e.getLabel());
    	try {
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
    	e = myForm.getElement("gender");
    	System.out.println("Highlight "+e.getLabel());
    	e.highlight(customMessage+e.getLabel());
    }


}
