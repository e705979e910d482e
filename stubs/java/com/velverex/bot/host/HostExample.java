// Stand-in for the automation host (the maker's runtime, not available): it does the host's part
// for the plug-in and no more. It starts JavaFX, makes the bot's form variable, runs the Display
// command and starts the Events trigger on one field, printing a line each time the event fires.
package com.velverex.bot.host;

import com.velverex.bot.service.Trigger2ListenerContext;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.impl.FormElementValue;
import com.velverex.botcommand.data.impl.FormValue;
import com.velverex.botcommand.data.impl.StringValue;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.data.model.form.FormElement;
import com.velverex.uiforms.commands.DisplayCommand;
import com.velverex.uiforms.commands.Events;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javafx.application.Platform;

/**
 * Arguments: the form JSON file (the sample form by default) and the id of a button on it to
 * listen to (submit by default).
 */
public class HostExample {

    public static void main(String[] args) throws Exception {
        String file = args.length > 0 ? args[0] : "src/main/resources/samplejson/user-registration-form.json";
        String buttonId = args.length > 1 ? args[1] : "submit";
        Platform.startup(() -> { });

        Form form = new Form(UUID.randomUUID().toString(), new File(file).getAbsolutePath(), null);
        Map<String, Value> parameters = new HashMap<>();
        parameters.put("formVar", new FormValue(form));
        parameters.put("alwaysOnTop", new BooleanValue(false));
        Value<?> result = new DisplayCommand().execute(null, parameters, new HashMap<>()).orElseThrow();
        System.out.println("Display: " + result.get());

        Map<String, Value> attributes = new HashMap<>();
        attributes.put("formId", new FormValue(form));
        attributes.put("formElementId", new FormElementValue(new FormElement(buttonId, "Button")));
        attributes.put("clickAction", new StringValue("onclick"));
        Events.getInstance().startListen(new Trigger2ListenerContext("host-example",
                () -> System.out.println("Event: " + buttonId + " clicked")), attributes);
        System.out.println("Listening for clicks on " + buttonId);
    }
}
