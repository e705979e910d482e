/*
 * Runs each UI-forms command against the sample form, displayed fresh for every test. Parameters
 * are passed as a map of Values, and each test checks both the Value returned and the JavaFX
 * controls and hidden elements of the rendered form. The form is identified by formVar's instance
 * id: the renderer is asked for the form under that id, and Shown pairs it with the window Display
 * opened. Helpers below build the parameter map, wrap element ids with their type names, and read
 * controls back.
 */
package com.velverex.uiforms.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velverex.botcommand.BotCommand;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.impl.CredentialObject;
import com.velverex.botcommand.data.impl.DateTimeValue;
import com.velverex.botcommand.data.impl.DictionaryValue;
import com.velverex.botcommand.data.impl.FormElementValue;
import com.velverex.botcommand.data.impl.FormValue;
import com.velverex.botcommand.data.impl.NumberValue;
import com.velverex.botcommand.data.impl.StringValue;
import com.velverex.botcommand.data.model.form.Form;
import com.velverex.botcommand.data.model.form.FormElement;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.uiforms.FxSupport;
import com.velverex.uiforms.renderer.FormRenderer;

import java.io.File;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each command is run the way the host runs it: through its BotCommand class with a map of Values,
 * on a form shown through Display.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class CommandsTest extends FxSupport {

    // Names the form by a random instance id and the sample's absolute path; run reads this field
    // at each call, so reassigning it points later commands at another form.
    private Form formVar;
    private Shown shown;

    // Display is expected to open a new stage honouring alwaysOnTop and return the Value success;
    // the renderer is then asked for the form by the same instance id.
    @BeforeEach
    void display() throws Exception {
        formVar = new Form(UUID.randomUUID().toString(), new File(SAMPLE).getAbsolutePath(), null);
        List<javafx.stage.Window> before = windows();
        Optional<Value> result = run(new DisplayCommand(), "alwaysOnTop", new BooleanValue(true));
        // The stage is the one window showing now that was not there before Display ran.
        shown = new Shown(FormRenderer.getInstance().getForm(formVar.getInstanceId()), newStage(before));

        assertEquals("success", result.orElseThrow().get());
        assertTrue(shown.stage().isAlwaysOnTop());
    }

    @Test
    void hideAndShow() throws Exception {
        // Hide returns true, whereas Show returns no Value at all.
        assertEquals(true, run(new HideCommand()).orElseThrow().get());
        settle();
        assertFalse(fx(shown.stage()::isShowing));

        assertTrue(run(new ShowCommand()).isEmpty());
        settle();
        assertTrue(fx(shown.stage()::isShowing));
    }

    @Test
    void closeClearsAndClosesAndDisplayShowsTheFormAgain() throws Exception {
        run(new SetValueCommand(), "formElementId", element("firstName", "TextBox"), "inputText", new StringValue("Ann"));

        // Close both hides the stage and clears values, so the name set above reads back empty;
        // Display on the same formVar then shows that same stage again.
        assertEquals(true, run(new CloseCommand()).orElseThrow().get());
        settle();
        assertFalse(fx(shown.stage()::isShowing));
        assertEquals("", text("firstName"));

        run(new DisplayCommand(), "alwaysOnTop", new BooleanValue(false));
        settle();
        assertTrue(fx(shown.stage()::isShowing));
    }

    @Test
    void bringToFront() throws Exception {
        // BringToFront takes a delay, here zero, and returns an empty Optional.
        assertTrue(run(new BringToFrontCommand(), "delayInMillis", new NumberValue(0.0)).isEmpty());
        settle();
        assertTrue(fx(shown.stage()::isShowing));
    }

    @Test
    void clearAll() throws Exception {
        // The sample starts with Smith as last name and English selected; ClearAll is expected to
        // empty the one and deselect the other.
        assertEquals(true, run(new ClearAllCommand()).orElseThrow().get());
        settle();
        assertEquals("", text("lastName"));
        assertFalse(((RadioButton) shown.node("english")).isSelected());
    }

    @Test
    void getValueReadsEveryType() throws Exception {
        // Salary is reached as the second child of the parent of the $ label, not by id.
        TextField salary = (TextField) fx(() -> labelNamed("$").getParent()).getChildrenUnmodifiable().get(1);
        run(() -> {
            salary.setText("1,234.5");
            ((TextField) lookup("password")).setText("secret1");
            ((TextArea) lookup("address")).setText("Main St");
            ((CheckBox) lookup("music")).setSelected(true);
        });
        // Hidden elements have no control, so they are set straight on the form object.
        shown.form().getHiddenElement("verified").setValue(true);
        shown.form().getHiddenElement("customerRef").setValue("C-42");
        shown.form().getHiddenElement("score").setValue(7.5);
        ZonedDateTime registered = ZonedDateTime.of(2024, 5, 6, 7, 8, 0, 0, ZoneId.of("UTC"));
        shown.form().getHiddenElement("registeredOn").setValue(registered);

        // The typed "1,234.5" comes back as the number 1234.5, with the separator dropped.
        assertEquals(1234.5, get("salary", "Number"));
        // The date picker's starting value from the sample, 31 January 1990, is returned as
        // midnight in the system zone.
        assertEquals(ZonedDateTime.of(1990, 1, 31, 0, 0, 0, 0, ZoneId.systemDefault()), get("dob", "Date"));
        // Password values come back as a CredentialObject, whose content is read through
        // getInsecureString.
        Value password = getValue("password", "Password");
        assertInstanceOf(CredentialObject.class, password);
        assertEquals("secret1", ((CredentialObject) password).get().getInsecureString());
        assertEquals("English", get("language", "RadioButtonGroup"));
        // A checkbox group returns a map holding only its ticked items, keyed by label; Music is
        // the only one here.
        Map<String, Value> interests = (Map<String, Value>) get("interests", "CheckBoxGroup");
        assertEquals(List.of("Music"), List.copyOf(interests.keySet()));
        assertEquals(true, interests.get("Music").get());
        // Single Radio and CheckBox items return whether they are selected.
        assertEquals(true, get("english", "Radio"));
        assertEquals(false, get("sports", "CheckBox"));
        // Hidden elements are addressed with upper-case type names and return the value stored
        // above.
        assertEquals(true, get("verified", "BOOLEAN"));
        assertEquals("C-42", get("customerRef", "STRING"));
        assertEquals(registered, get("registeredOn", "DATETIME"));
        assertEquals(7.5, get("score", "NUMBER"));
        assertEquals("Smith", get("lastName", "TextBox"));
        assertEquals("Main St", get("address", "TextArea"));
        assertEquals("Please check the document before you submit.", get("note", "Label"));
        assertEquals("Submit", get("submit", "Button"));
        assertEquals("./src/main/resources/samplejson/sample-document.png", get("idProof", "Document"));
        // A radio group with nothing selected returns an empty Optional.
        assertTrue(run(new GetValueCommand(), "formElementId", element("gender", "RadioButtonGroup")).isEmpty());
    }

    @Test
    void setValueWritesEveryType() throws Exception {
        // Each set call asserts that SetValue returned true. The input parameter name follows the
        // type: inputText, inputNumber, inputDate, inputPassword, inputHash or inputBoolean.
        // appendText given as the string "true" adds " 1" after the existing address instead of
        // replacing it.
        ZonedDateTime date = ZonedDateTime.of(2001, 3, 2, 9, 0, 0, 0, ZoneId.systemDefault());
        set("lastName", "TextBox", "inputText", new StringValue("Jones"));
        set("address", "TextArea", "inputText", new StringValue("Main St"));
        set("address", "TextArea", "inputText", new StringValue(" 1"), "appendText", new StringValue("true"));
        set("note", "Label", "inputText", new StringValue("Checked"));
        set("language", "RadioButtonGroup", "inputText", new StringValue("French"));
        set("salary", "Number", "inputNumber", new NumberValue(1234.5));
        set("dob", "Date", "inputDate", new DateTimeValue(date));
        set("password", "Password", "inputPassword", new CredentialObject("secret1"));
        set("interests", "CheckBoxGroup", "inputHash", new DictionaryValue(Map.of("Sports", new BooleanValue(true))));
        set("male", "Radio", "inputBoolean", new BooleanValue(true));
        set("music", "CheckBox", "inputBoolean", new BooleanValue(true));
        set("verified", "BOOLEAN", "inputBoolean", new BooleanValue(true));
        set("customerRef", "STRING", "inputText", new StringValue("C-42"));
        set("registeredOn", "DATETIME", "inputDate", new DateTimeValue(date));
        set("score", "NUMBER", "inputNumber", new NumberValue(7.5));
        set("idProof", "Document", "inputText", new StringValue("src/main/resources/images/logo.png"));
        // One settle covers all the queued updates before the controls are read.
        settle();

        assertEquals("Jones", text("lastName"));
        assertEquals("Main St 1", ((TextArea) shown.node("address")).getText());
        // The note's new text is checked by finding a visible Label with that text.
        assertTrue(fx(() -> labelNamed("Checked").isVisible()));
        assertTrue(((RadioButton) shown.node("french")).isSelected());
        // The number 1234.5 is shown with a thousands separator.
        assertEquals("1,234.5", shown.form().getElement("salary").getValue());
        // Only the local date of the DateTimeValue reaches the DatePicker.
        assertEquals(date.toLocalDate(), ((DatePicker) shown.node("dob")).getValue());
        assertEquals("secret1", text("password"));
        // The dictionary input ticks Sports by its label.
        assertTrue(((CheckBox) shown.node("sports")).isSelected());
        assertTrue(((RadioButton) shown.node("male")).isSelected());
        assertTrue(((CheckBox) shown.node("music")).isSelected());
        assertEquals(true, shown.form().getHiddenElement("verified").getValue());
        assertEquals("C-42", shown.form().getHiddenElement("customerRef").getValue());
        assertEquals(date, shown.form().getHiddenElement("registeredOn").getValue());
        assertEquals(7.5, shown.form().getHiddenElement("score").getValue());
        // The document path reads back exactly as it was set.
        assertEquals("src/main/resources/images/logo.png", get("idProof", "Document"));
    }

    @Test
    void enableDisableAndSetFocusFieldsAndItems() throws Exception {
        // Disable and Enable return true and accept whole fields as well as single Radio and
        // CheckBox items.
        assertEquals(true, run(new DisableCommand(), "formElementId", element("firstName", "TextBox")).orElseThrow().get());
        // Disabling the female item must leave male enabled.
        run(new DisableCommand(), "formElementId", element("female", "Radio"));
        run(new DisableCommand(), "formElementId", element("music", "CheckBox"));
        settle();
        assertTrue(shown.node("firstName").isDisabled());
        assertTrue(shown.node("female").isDisabled());
        assertFalse(shown.node("male").isDisabled());
        assertTrue(shown.node("music").isDisabled());

        assertEquals(true, run(new EnableCommand(), "formElementId", element("firstName", "TextBox")).orElseThrow().get());
        assertEquals(true, run(new EnableCommand(), "formElementId", element("female", "Radio")).orElseThrow().get());
        run(new EnableCommand(), "formElementId", element("music", "CheckBox"));
        settle();
        assertFalse(shown.node("firstName").isDisabled());
        assertFalse(shown.node("female").isDisabled());
        assertFalse(shown.node("music").isDisabled());

        assertEquals(true, run(new SetFocusCommand(), "formElementId", element("address", "TextArea")).orElseThrow().get());
        settle();
        assertTrue(shown.node("address").isFocused());
        assertEquals(true, run(new SetFocusCommand(), "formElementId", element("sports", "CheckBox")).orElseThrow().get());
        settle();
        assertTrue(shown.node("sports").isFocused());
        // SetFocus also works on a single radio item.
        run(new SetFocusCommand(), "formElementId", element("female", "Radio"));
        settle();
        assertTrue(shown.node("female").isFocused());
    }

    @Test
    void highlightAndUnhighlight() throws Exception {
        Node field = shown.node("lastName");
        // Highlight returns true and shows a warning icon with the given message.
        assertEquals(true, run(new HighlightCommand(), "formElementId", element("lastName", "TextBox"),
                "highlightMessage", new StringValue("Check this")).orElseThrow().get());
        // An empty message makes the pop-up fall back to a fixed default text.
        run(new HighlightCommand(), "formElementId", element("dob", "Date"), "highlightMessage", new StringValue(""));
        settle();
        // The icons are expected in form order, lastName before dob; popupMessage opens and closes
        // each pop-up.
        List<Node> icons = fx(() -> List.copyOf(shown.stage().getScene().getRoot().lookupAll("#warningIcon")));
        assertEquals("Check this", popupMessage(icons.get(0)));
        assertEquals("This field cannot be recognized automatically", popupMessage(icons.get(1)));
        assertEquals("-fx-border-color: #FFBC03;", field.getStyle());

        // Unhighlight clears the border and that field's icon, leaving only the dob icon.
        assertEquals(true, run(new UnhighlightCommand(), "formElementId", element("lastName", "TextBox")).orElseThrow().get());
        settle();
        assertEquals("-fx-border-color: none;", field.getStyle());
        assertEquals(1, fx(() -> shown.stage().getScene().getRoot().lookupAll("#warningIcon").size()));
    }

    @Test
    void parametersAreCheckedBeforeAnyCommandRuns() {
        // Each command is run through the two-argument execute; with formVar absent or given as a
        // String, every one must fail with exactly the message shown.
        List<BotCommand> commands = List.of(new DisplayCommand(), new ShowCommand(), new HideCommand(),
                new CloseCommand(), new BringToFrontCommand(), new ClearAllCommand(), new GetValueCommand(),
                new SetValueCommand(), new EnableCommand(), new DisableCommand(), new SetFocusCommand(),
                new HighlightCommand(), new UnhighlightCommand());
        for (BotCommand command : commands) {
            Map<String, Value> none = new HashMap<>();
            assertEquals("Please provide a value for formVar",
                    assertThrows(BotCommandException.class, () -> command.execute(none, new HashMap<>())).getMessage());
            Map<String, Value> wrongType = Map.of("formVar", new StringValue("form"));
            assertEquals("Parameter formVar must be of type Form, but String was received",
                    assertThrows(BotCommandException.class, () -> command.execute(wrongType, new HashMap<>())).getMessage());
        }
        // Once formVar is valid, each command's own parameters are checked: GetValue needs
        // formElementId, and BringToFront needs delayInMillis as a Double.
        assertEquals("Please provide a value for formElementId", assertThrows(BotCommandException.class,
                () -> run(new GetValueCommand())).getMessage());
        assertEquals("Please provide a value for delayInMillis", assertThrows(BotCommandException.class,
                () -> run(new BringToFrontCommand())).getMessage());
        assertEquals("Parameter delayInMillis must be of type Double, but String was received", assertThrows(
                BotCommandException.class, () -> run(new BringToFrontCommand(), "delayInMillis", new StringValue("5"))).getMessage());
    }

    @Test
    void unknownFormsAndElementsFail() throws Exception {
        // Ids the sample does not hold make GetValue, SetValue and Highlight throw.
        assertThrows(BotCommandException.class, () -> get("nothing", "TextBox"));
        assertThrows(BotCommandException.class, () -> set("nothing", "Radio", "inputBoolean", new BooleanValue(true)));
        assertThrows(BotCommandException.class, () -> run(new HighlightCommand(), "formElementId",
                element("nothing", "TextBox"), "highlightMessage", new StringValue("x")));

        // For an instance id that was never displayed, Hide and ClearAll report false, while Show
        // and Enable throw.
        formVar = new Form("never-displayed", formVar.getAbsolutePath(), null);
        assertEquals(false, run(new HideCommand()).orElseThrow().get());
        assertEquals(false, run(new ClearAllCommand()).orElseThrow().get());
        assertThrows(BotCommandException.class, () -> run(new ShowCommand()));
        assertThrows(BotCommandException.class, () -> run(new EnableCommand(), "formElementId", element("firstName", "TextBox")));

        // A path to a file that does not exist makes Display throw.
        formVar = new Form("missing-file", new File("missing.json").getAbsolutePath(), null);
        assertThrows(BotCommandException.class, () -> run(new DisplayCommand(), "alwaysOnTop", new BooleanValue(false)));
    }

    /** Runs the command on formVar with the other parameters given as name, value pairs. */
    private Optional<Value> run(BotCommand command, Object... parameters) {
        // formVar goes in first, then the pairs: even positions must be String names and odd ones
        // Values, an odd count overruns the array, and a pair named formVar would replace it.
        Map<String, Value> map = new HashMap<>();
        map.put("formVar", new FormValue(formVar));
        for (int i = 0; i < parameters.length; i += 2) {
            map.put((String) parameters[i], (Value) parameters[i + 1]);
        }
        // Uses the three-argument execute with a null first argument and an empty third map.
        return command.execute(null, map, new HashMap<>());
    }

    // Wraps the element id together with the type name that the commands receive with it.
    private static FormElementValue element(String id, String type) {
        return new FormElementValue(new FormElement(id, type));
    }

    // Throws NoSuchElementException if GetValue returns no Value.
    private Value getValue(String id, String type) {
        return run(new GetValueCommand(), "formElementId", element(id, type)).orElseThrow();
    }

    private Object get(String id, String type) {
        return getValue(id, type).get();
    }

    // Prepends the formElementId pair to the given input pairs and asserts that the command
    // returned true.
    private void set(String id, String type, Object... inputs) {
        Object[] parameters = new Object[inputs.length + 2];
        parameters[0] = "formElementId";
        parameters[1] = element(id, type);
        System.arraycopy(inputs, 0, parameters, 2, inputs.length);
        assertEquals(true, run(new SetValueCommand(), parameters).orElseThrow().get());
    }

    // Goes through Shown.node, which runs the lookup on the FX thread.
    private String text(String id) throws Exception {
        return ((TextField) shown.node(id)).getText();
    }

    // Unlike Shown.node, this and labelNamed look up directly, so callers run them on the FX
    // thread through fx or run.
    private Node lookup(String id) {
        return shown.stage().getScene().lookup("#" + id);
    }

    // Takes the first Label whose text matches exactly and throws if none does.
    private Label labelNamed(String text) {
        return shown.stage().getScene().getRoot().lookupAll(".label").stream().map(n -> (Label) n)
                .filter(l -> text.equals(l.getText())).findFirst().orElseThrow();
    }
}
