/*
 * Exercises the form element API against the sample registration form as launched by launchForm.
 * Each test gets a freshly launched form and drives its elements through Element and the group
 * subtypes. It then calls settle to let queued FX work run, and checks either the element's own
 * getValue or the JavaFX controls found by id in the stage. Values read back are compared with the
 * formatting the form applies, such as grouped numbers and dates reduced to midnight in the system
 * zone.
 */
package com.velverex.uiforms.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velverex.uiforms.FxSupport;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.text.TextFlow;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@SuppressWarnings({"unchecked", "rawtypes"})
class ElementTest extends FxSupport {

    // Set anew by showForm before each test; node lookups go through its stage.
    private Shown shown;
    private Form form;

    // Launches the sample under a fresh random instance id, so each test works on its own window
    // and values.
    @BeforeEach
    void showForm() throws Exception {
        shown = launch(SAMPLE);
        form = shown.form();
    }

    @Test
    void fieldsSetGetAndClearTheirValues() throws Exception {
        Element name = form.getElement("firstName");
        Element salary = form.getElement("salary");
        Element dob = form.getElement("dob");
        TextAreaField address = (TextAreaField) form.getElement("address");
        Element note = form.getElement("note");

        // Values are read only after settle, which lets the FX thread run what these setters
        // queued.
        name.setValue("Ann");
        form.getElement("password").setValue("secret1");
        // A negative amount with three decimals is expected to read back as "0".
        salary.setValue("-1234.567");
        address.setValue("Main St");
        address.appendText(" 1");
        note.setValue("Checked");
        dob.setValue(ZonedDateTime.of(2001, 3, 2, 15, 30, 0, 0, ZoneId.of("UTC")));
        settle();

        assertEquals("Ann", name.getValue());
        assertEquals("secret1", form.getElement("password").getValue());
        assertEquals("0", salary.getValue());
        assertEquals("Main St 1", address.getValue());
        assertEquals("Checked", note.getValue());
        // The note's new text is checked in the UI too: labelFlow finds the first Label with that
        // text on the FX thread, and the test expects that Label to be the second child of its
        // TextFlow.
        assertEquals("Checked", ((Label) ((TextFlow) fx(() -> labelFlow("Checked"))).getChildren().get(1)).getText());
        // The 15:30 UTC time set above is expected back as midnight of the same calendar date in
        // the system zone.
        assertEquals(ZonedDateTime.of(2001, 3, 2, 0, 0, 0, 0, ZoneId.systemDefault()), dob.getValue());
        assertEquals("Submit", form.getElement("submit").getValue());
        // The image path from the sample is read back as given, with its ./ prefix.
        assertEquals("./src/main/resources/samplejson/sample-document.png", form.getElement("idProof").getValue());

        salary.setValue("9876.5");
        settle();
        // 9876.5 comes back with a thousands separator, so getValue returns the formatted text,
        // not the number typed.
        assertEquals("9,876.5", salary.getValue());

        // After clearing, the text fields read back as empty strings, whereas the date reads back
        // as null.
        name.clearValue();
        salary.clearValue();
        address.clearValue();
        dob.clearValue();
        settle();
        assertEquals("", name.getValue());
        assertEquals("", salary.getValue());
        assertEquals("", address.getValue());
        assertNull(dob.getValue());
    }

    @Test
    void groupsSelectAndReadTheirItems() throws Exception {
        RadioGroupField gender = (RadioGroupField) form.getElement("gender");
        CheckboxGroupField interests = (CheckboxGroupField) form.getElement("interests");

        gender.setSelectedById("female");
        settle();
        assertTrue(gender.getSelectedById("female"));
        // The radio group's value is the label of the selected button, Female, not its id female.
        assertEquals("Female", gender.getSelectedValue());
        assertEquals("Female", gender.getValue());
        // Selecting Male by its label is expected to deselect female within the same group.
        gender.setValueByLabel("Male", true);
        settle();
        assertFalse(gender.getSelectedById("female"));
        assertTrue(gender.containsChildById("male"));
        assertFalse(gender.containsChildById("music"));
        // A plain setValue on a radio group is expected to throw; selection goes through
        // setSelectedById or setValueByLabel.
        assertThrows(RuntimeException.class, () -> gender.setValue("Male"));

        interests.setSelectedById("music");
        interests.setValueByLabel("Sports", true);
        settle();
        // Both the item selected by id and the one selected by label show up in the map, each
        // keyed by label with true.
        assertEquals(Map.of("Music", true, "Sports", true), interests.getSelectedValues());
        assertEquals(Map.of("Music", true, "Sports", true), interests.getValue());
        interests.clearValueById("music");
        settle();
        assertFalse(interests.getSelectedById("music"));
        interests.clearValue();
        gender.clearValue();
        settle();
        // Clearing the whole group leaves an empty map, and a cleared radio group has a null
        // selected value.
        assertEquals(Map.of(), interests.getSelectedValues());
        assertNull(gender.getSelectedValue());
    }

    @Test
    void fieldsAreEnabledDisabledAndFocused() throws Exception {
        TextField name = shown.node("firstName");
        RadioButton male = shown.node("male");
        CheckBox music = shown.node("music");

        // disableChildById on male disables that button only, while disable on the checkbox group
        // reaches its items such as music.
        form.getElement("firstName").disable();
        ((RadioGroupField) form.getElement("gender")).disableChildById("male", true);
        ((CheckboxGroupField) form.getElement("interests")).disable();
        settle();
        assertTrue(name.isDisabled());
        assertTrue(male.isDisabled());
        assertFalse(((RadioButton) shown.node("female")).isDisabled());
        assertTrue(music.isDisabled());

        // Enabling the radio group is expected to re-enable the male button that was disabled by
        // id.
        form.getElement("firstName").enable();
        ((RadioGroupField) form.getElement("gender")).enable();
        ((CheckboxGroupField) form.getElement("interests")).enable();
        settle();
        assertFalse(name.isDisabled());
        assertFalse(male.isDisabled());
        assertFalse(music.isDisabled());

        form.getElement("address").setFocus();
        settle();
        assertTrue(((TextArea) shown.node("address")).isFocused());
        ((CheckboxGroupField) form.getElement("interests")).setFocusById("music");
        settle();
        assertTrue(music.isFocused());
    }

    @Test
    void highlightShowsAWarningIconWithItsMessage() throws Exception {
        Element name = form.getElement("firstName");
        TextField field = shown.node("firstName");
        // The TextFlow holding the field's caption is the first child of the field's parent; icons
        // are added at its front.
        TextFlow label = fx(() -> (TextFlow) field.getParent().getChildrenUnmodifiable().get(0));

        // highlight puts a warningIcon first in that flow and a yellow border on the field, and
        // the icon's pop-up carries the given message.
        name.highlight("Check the spelling");
        settle();
        Node icon = label.getChildren().get(0);
        assertEquals("warningIcon", icon.getId());
        assertEquals("-fx-border-color: #FFBC03;", field.getStyle());
        assertEquals("Check the spelling", popupMessage(icon));

        // With a null message the pop-up falls back to a fixed text; the gender icon is found as
        // the one warningIcon that is not the first name's.
        form.getElement("gender").highlight(null);
        settle();
        Node genderIcon = fx(() -> shown.stage().getScene().getRoot().lookupAll("#warningIcon").stream()
                .filter(n -> n != icon).findFirst().orElseThrow());
        assertEquals("This field cannot be recognized automatically", popupMessage(genderIcon));

        name.unhighlight();
        settle();
        assertFalse(label.getChildren().contains(icon));
        assertEquals("-fx-border-color: none;", field.getStyle());
        // Highlighting a second time and unhighlighting must leave the caption Label first again,
        // with no icon left over.
        name.highlight("Again");
        settle();
        name.unhighlight();
        settle();
        assertEquals("First name", ((Label) label.getChildren().get(0)).getText());

        // Focusing the name field, emptying it and moving focus to email, all in one FX run, is
        // expected to put an errorIcon at the front of the caption.
        Node email = shown.node("emailId");
        run(() -> {
            field.requestFocus();
            field.setText("");
            email.requestFocus();
        });
        assertEquals("errorIcon", label.getChildren().get(0).getId());
    }

    @Test
    void registeredEventsCallTheSubscriber() throws Exception {
        // One counter per event kind; changed is shared by two subscriptions, so it counts the
        // value changes of both groups.
        AtomicInteger focused = new AtomicInteger();
        AtomicInteger left = new AtomicInteger();
        AtomicInteger clicked = new AtomicInteger();
        AtomicInteger changed = new AtomicInteger();
        form.getElement("firstName").registerEvents(new String[] {"onfocus"}, focused::incrementAndGet);
        form.getElement("firstName").registerEvents(new String[] {"lostfocus"}, left::incrementAndGet);
        form.getElement("submit").registerEvents(new String[] {"onclick"}, clicked::incrementAndGet);
        form.getElement("language").registerEvents(new String[] {"valuechanged"}, changed::incrementAndGet);
        form.getElement("interests").registerEvents(new String[] {"valuechanged"}, changed::incrementAndGet);
        Node name = shown.node("firstName");
        Node email = shown.node("emailId");
        RadioButton french = shown.node("french");
        CheckBox music = shown.node("music");
        Button submit = fx(() -> (Button) shown.stage().getScene().getRoot().lookupAll(".button").stream()
                .filter(n -> "Submit".equals(((Button) n).getText())).findFirst().orElseThrow());

        // All five actions run in one FX call and the counts are checked straight after it, with
        // no settle, so the handlers are expected to run within that call.
        run(() -> {
            name.requestFocus();
            email.requestFocus();
            submit.fire();
            french.setSelected(true);
            music.setSelected(true);
        });

        assertEquals(1, focused.get());
        assertEquals(1, left.get());
        assertEquals(1, clicked.get());
        // One change comes from selecting french in language, one from ticking music in interests.
        assertEquals(2, changed.get());
    }

    // Must run on the FX thread; it takes the first Label whose text matches and returns its
    // parent cast to TextFlow.
    private TextFlow labelFlow(String text) {
        return (TextFlow) shown.stage().getScene().getRoot().lookupAll(".label").stream()
                .filter(n -> text.equals(((Label) n).getText())).findFirst().orElseThrow().getParent();
    }
}
