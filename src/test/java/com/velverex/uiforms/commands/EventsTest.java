/*
 * Checks that Events, as a Trigger2, calls the host back when an action happens on a form element.
 * listen registers a callback for a form, an element and an action, given under the attribute that
 * names the action's kind. Every callback bumps one shared counter. display shows the form through
 * DisplayCommand and returns its new stage. Tests then fire the actions on the FX thread and check
 * the count after each one.
 */
package com.velverex.uiforms.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velverex.bot.service.Trigger2ListenerContext;
import com.velverex.bot.service.TriggerException;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.impl.FormElementValue;
import com.velverex.botcommand.data.impl.FormValue;
import com.velverex.botcommand.data.impl.StringValue;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.data.model.form.FormElement;
import com.velverex.toolchain.runtime.Trigger2;
import com.velverex.uiforms.FxSupport;
import com.velverex.uiforms.renderer.FormRenderer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

class EventsTest extends FxSupport {

    /**
     * The single instance from getInstance, used for every listen call.
     */
    private final Trigger2 trigger = Events.getInstance();
    /**
     * Incremented by every listener's callback, so counts add up across the actions of one test.
     */
    private final AtomicInteger calls = new AtomicInteger();
    /**
     * A new random instance id for each test instance, so each test listens on its own form.
     */
    private final Form formVar = new Form(UUID.randomUUID().toString(), new File(SAMPLE).getAbsolutePath(), null);

    @Test
    void callsTheHostBackWhenTheEventHappensOnTheField() throws Exception {
        Stage stage = display();

        listen("submit", "clickAction", "onclick");
        listen("language", "valueChangedAction", "valuechanged");
        listen("firstName", "focusAction", "onfocus");
        Button submit = submit(stage);
        RadioButton french = fx(() -> (RadioButton) stage.getScene().lookup("#french"));

        // Each action is expected to call back exactly once within the same FX run, so the count
        // is checked straight after it.
        run(submit::fire);
        assertEquals(1, calls.get());
        run(() -> french.setSelected(true));
        assertEquals(2, calls.get());
        run(() -> stage.getScene().lookup("#firstName").requestFocus());
        assertEquals(3, calls.get());
    }

    @Test
    void precreatesTheFormUnshownWhenDisplayHasNotRun() throws Exception {
        List<Window> before = windows();
        // Listening before Display creates the form in the renderer without opening a window;
        // Display then shows it and the earlier listener still fires.
        listen("submit", "clickAction", "onclick");
        settle();

        assertNotNull(FormRenderer.getInstance().getForm(formVar.getInstanceId()));
        assertEquals(before, windows());

        Stage stage = display();
        Button submit = submit(stage);
        run(submit::fire);
        assertEquals(1, calls.get());
    }

    @Test
    void anElementTheFormDoesNotHoldIsRefused() throws Exception {
        display();
        // An element id the form does not hold is refused with TriggerException.
        assertThrows(TriggerException.class, () -> listen("nothing", "clickAction", "onclick"));
    }

    private Stage display() throws Exception {
        List<Window> before = windows();
        Map<String, Value> parameters = new HashMap<>();
        parameters.put("formVar", new FormValue(formVar));
        parameters.put("alwaysOnTop", new BooleanValue(false));
        new DisplayCommand().execute(null, parameters, new HashMap<>());
        return newStage(before);
    }

    private static Button submit(Stage stage) throws Exception {
        return fx(() -> (Button) stage.getScene().getRoot().lookupAll(".button").stream()
                .filter(n -> "Submit".equals(((Button) n).getText())).findFirst().orElseThrow());
    }

    private void listen(String elementId, String actionName, String action) throws Exception {
        Map<String, Value> attributes = new HashMap<>();
        attributes.put("formId", new FormValue(formVar));
        // Every element is passed with the type Button here, whatever its kind.
        attributes.put("formElementId", new FormElementValue(new FormElement(elementId, "Button")));
        attributes.put(actionName, new StringValue(action));
        // Each listener gets a random id, and its callback bumps the shared counter.
        trigger.startListen(new Trigger2ListenerContext(UUID.randomUUID().toString(), calls::incrementAndGet),
                attributes);
    }
}
