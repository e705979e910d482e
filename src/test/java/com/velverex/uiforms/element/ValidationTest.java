/*
 * Checks field validation and formatting on the sample form through each field's error icon. Each
 * edit focuses a field, sets its text and moves focus to emailId. The test then looks up the
 * #errorIcon under the nearest BaseTemplate ancestor, which gives a message when visible and null
 * when hidden. Text fields are checked for the required and length rules, number fields for
 * rounding, clamping and grouping, including under a German default locale. The date field is
 * checked for its day/month/year format and the groups for needing a selection. The last test
 * opens the icon's pop-up and checks its text, arrow and position.
 */
package com.velverex.uiforms.element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velverex.uiforms.FxSupport;
import com.velverex.uiforms.constants.ArrowLocationEnum;
import com.velverex.uiforms.utils.CustomPopUp;

import java.util.Locale;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.ToggleButton;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ValidationTest extends FxSupport {

    private Shown shown;

    @BeforeEach
    void showForm() throws Exception {
        shown = launch(SAMPLE);
    }

    @Test
    void textFieldsCheckRequiredAndLengthWhenLeft() throws Exception {
        Node firstName = shown.node("firstName");

        // Two spaces count as empty and give Required, and a red border is set while the error
        // shows; after the text becomes valid the border style is reset to none.
        leave("firstName", "  ");
        assertEquals("Required", error(firstName));
        assertEquals("-fx-border-color: #ED2C00;", firstName.getStyle());
        // firstName accepts 2 to 30 characters, so one letter fails with the min/max message and
        // two letters pass.
        leave("firstName", "A");
        assertEquals("Must be min. 2 or max. 30", error(firstName));
        leave("firstName", "Al");
        assertNull(error(firstName));
        assertEquals("-fx-border-color: none;", firstName.getStyle());

        leave("password", "");
        assertEquals("Required", error(shown.node("password")));
        leave("password", "12345");
        assertEquals("Must be min. 6 or max. 20", error(shown.node("password")));
        // 201 characters is one over address's maximum of 200; its minimum of 0 still appears in
        // the message.
        leave("address", "x".repeat(201));
        assertEquals("Must be min. 0 or max. 200", error(shown.node("address")));
    }

    @Test
    void numberFieldsAreCheckedThenFormatted() throws Exception {
        TextField salary = salaryField();
        // Age has no id lookup here, so it is found two parent levels above its label, as the
        // first text-field under that node.
        TextField age = (TextField) fx(() -> labelNamed("Age").getParent().getParent()).lookup(".text-field");

        // Traces: 1234567.891 is rounded to two decimals and grouped as 1,234,567.89, -5 is raised
        // to 0, and age 9.6 rounds to the whole number 10.
        enter(salary, salary, "1234567.891");
        assertEquals("1,234,567.89", salary.getText());
        enter(salary, salary, "-5");
        assertEquals("0", salary.getText());
        enter(age, age, "9.6");
        assertEquals("10", age.getText());
        enter(age, age, "");
        assertEquals("Required", error(age));
        // 1234 has four digits against age's maximum of 3, so the error shows and the text is left
        // as typed, not formatted.
        enter(age, age, "1234");
        assertEquals("Must be min. 0 or max. 3", error(age));
        assertEquals("1234", age.getText());
    }

    @Test
    void numbersKeepTheirDecimalPointUnderACommaDecimalLocale() throws Exception {
        TextField salary = salaryField();
        Locale locale = Locale.getDefault();
        // GERMANY uses a comma as its decimal separator; typed input and a value set through the
        // element must still show a point with comma grouping, and the finally block restores the
        // locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            enter(salary, salary, "1,234.5");
            assertEquals("1,234.5", salary.getText());
            shown.form().getElement("salary").setValue("9876.5");
            settle();
            assertEquals("9,876.5", salary.getText());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void dateFieldRejectsTextOutsideItsFormat() throws Exception {
        DatePicker dob = shown.node("dob");

        // Dashes do not match the slash format, so the error is Invalid date and the picker stays
        // null; 02/03/2001 is read day first as 2 March 2001.
        enter(dob, dob.getEditor(), "31-01-1990");
        assertEquals("Invalid date", error(dob));
        assertNull(dob.getValue());
        enter(dob, dob.getEditor(), "");
        assertEquals("Required", error(dob));
        enter(dob, dob.getEditor(), "02/03/2001");
        assertNull(error(dob));
        assertEquals("2001-03-02", dob.getValue().toString());
    }

    @Test
    void groupsAreRequiredUntilOneItemIsSelected() throws Exception {
        RadioButton male = shown.node("male");
        CheckBox music = shown.node("music");
        // Takes the first toggle-button match that is not a RadioButton, so the Yes/No toggle is
        // used and not a gender or language radio.
        ToggleButton yes = fx(() -> (ToggleButton) shown.stage().getScene().getRoot().lookupAll(".toggle-button")
                .stream().filter(n -> !(n instanceof RadioButton)).findFirst().orElseThrow());

        // Leaving an item of a radio, check or toggle group with nothing selected shows Required;
        // once one item in each is selected, the same focus change clears the error.
        for (Node item : new Node[] {male, music, yes}) {
            focusAndLeave(item);
            assertEquals("Required", error(item));
        }
        run(() -> {
            male.setSelected(true);
            music.setSelected(true);
            yes.setSelected(true);
        });
        for (Node item : new Node[] {male, music, yes}) {
            focusAndLeave(item);
            assertNull(error(item));
        }
    }

    @Test
    void errorIconOpensAPopUpAboveItWithTheMessage() throws Exception {
        leave("firstName", "");
        Node firstName = shown.node("firstName");
        // The icon is looked up from the field's direct parent here, unlike error(), which climbs
        // to the BaseTemplate.
        Label icon = fx(() -> (Label) firstName.getParent().lookup("#errorIcon"));
        run(() -> click(icon));

        // Takes the last CustomPopUp in the window list as the one the click opened.
        CustomPopUp popup = fx(() -> (CustomPopUp) Window.getWindows().stream()
                .filter(w -> w instanceof CustomPopUp).reduce((first, last) -> last).orElseThrow());
        assertEquals("Required", ((Label) popup.getContentNode()).getText());
        assertEquals(ArrowLocationEnum.BOTTOM_CENTER_LOC, popup.getArrowLocation());
        // The pop-up's x must be within one pixel of the icon's left screen edge minus 32.
        assertEquals(fx(() -> icon.localToScreen(icon.getBoundsInLocal()).getMinX()) - 32, popup.getX(), 1);
        // Hides the pop-up so its window does not stay open after the test.
        run(popup::hide);
    }

    private TextField salaryField() throws Exception {
        // The salary input is the second child of the HBox that also holds the $ label.
        return fx(() -> (TextField) ((javafx.scene.layout.HBox) labelNamed("$").getParent()).getChildren().get(1));
    }

    private Label labelNamed(String text) {
        return shown.stage().getScene().getRoot().lookupAll(".label").stream().map(n -> (Label) n)
                .filter(l -> text.equals(l.getText())).findFirst().orElseThrow();
    }

    private void leave(String id, String text) throws Exception {
        TextInputControl field = shown.node(id);
        enter(field, field, text);
    }

    /** Focuses the field, types the text into its input and moves the focus to another field. */
    private void enter(Node field, TextInputControl input, String text) throws Exception {
        // emailId is the focus target because no test here checks it, and the errors asserted
        // appear after focus leaves the edited field.
        Node other = shown.node("emailId");
        run(() -> {
            field.requestFocus();
            input.setText(text);
            other.requestFocus();
        });
    }

    /** The message of the field's error icon, or null when the icon is not shown. */
    private static String error(Node field) throws Exception {
        Node icon = fx(() -> {
            Node node = field;
            // Climbs parents until a BaseTemplate; a node with no such ancestor would reach a null
            // parent and throw a NullPointerException.
            while (!(node instanceof BaseTemplate)) {
                node = node.getParent();
            }
            return node.lookup("#errorIcon");
        });
        // The icon's visibility alone decides between returning its message and returning null.
        return fx(icon::isVisible) ? popupMessage(icon) : null;
    }

    private void focusAndLeave(Node item) throws Exception {
        Node other = shown.node("emailId");
        run(() -> {
            item.requestFocus();
            other.requestFocus();
        });
    }
}
