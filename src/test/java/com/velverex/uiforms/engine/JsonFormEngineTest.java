/*
 * Checks how the engine turns the sample JSON into a window and a Form. The first tests cover the
 * undecorated stage, title, width, header buttons, fonts, row column widths and window dragging.
 * The next covers the control made for each element id, and the last covers the Form API for
 * lookup, clearing, hiding, showing, bringing to front and closing. Variants of the sample are
 * built with sampleWith from a piece of its text and a replacement. Helpers find buttons and
 * labels by style class and exact text, and treat buttons near the top of the scene as header
 * buttons.
 */
package com.velverex.uiforms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velverex.uiforms.FxSupport;
import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.Form;
import com.velverex.uiforms.api.HiddenElement;

import java.util.List;
import java.util.stream.Collectors;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.stage.StageStyle;

import org.junit.jupiter.api.Test;

class JsonFormEngineTest extends FxSupport {

    @Test
    void showsTheFormWithHeaderRowsFontsAndDragging() throws Exception {
        Shown shown = launch(SAMPLE);
        Pane root = fx(() -> (Pane) shown.stage().getScene().getRoot());

        assertTrue(fx(shown.stage()::isShowing));
        assertEquals(StageStyle.UNDECORATED, shown.stage().getStyle());
        assertEquals("User Registration", shown.stage().getTitle());
        assertEquals(1000, shown.stage().getWidth());
        assertEquals(2, headerButtons(shown).size());
        // The Roboto family is set in the root's inline style and reaches the First name label. A
        // single field's row splits 50/50 while the button row splits 30/40/30.
        assertTrue(root.getStyle().contains("-fx-font-family:Roboto"));
        assertEquals("Roboto", fx(() -> labelNamed(root, "First name").getFont().getFamily()));
        assertEquals(List.of(50.0, 50.0), percentWidths(shown.node("firstName")));
        assertEquals(List.of(30.0, 40.0, 30.0), percentWidths(button(root, "Submit")));

        // Pressing at scene point (10,10), screen point (110,60), then dragging to screen (160,90)
        // must put the stage at 160-10=150 and 90-10=80, the drag point less the press's offset
        // inside the scene.
        run(() -> {
            Event.fireEvent(root, mouse(MouseEvent.MOUSE_PRESSED, 10, 10, 110, 60));
            Event.fireEvent(root, mouse(MouseEvent.MOUSE_DRAGGED, 10, 10, 160, 90));
        });
        assertEquals(150, shown.stage().getX());
        assertEquals(80, shown.stage().getY());

        // Header buttons come in scene order: index 0 minimizes the stage and index 1 closes it.
        List<Button> minimizeAndClose = headerButtons(shown);
        run(() -> minimizeAndClose.get(0).fire());
        assertTrue(fx(shown.stage()::isIconified));
        run(() -> minimizeAndClose.get(1).fire());
        assertFalse(fx(shown.stage()::isShowing));
    }

    @Test
    void headerButtonsAndFontsFollowTheFormProperties() throws Exception {
        // Switches the font to Museo at size large and turns closeOnEndMachine off; the header
        // then has one button instead of two, the label size is 10.5 and the family is no longer
        // Roboto.
        String file = sampleWith("\"fontType\": \"Roboto\", \"fontSize\": \"MEDIUM\" },\n      \"closeOnEndMachine\": true",
                "\"fontType\": \"Museo\", \"fontSize\": \"large\" },\n      \"closeOnEndMachine\": false");
        Shown shown = launch(file);
        Label label = fx(() -> labelNamed(shown.stage().getScene().getRoot(), "First name"));

        assertEquals(1, headerButtons(shown).size());
        assertEquals(10.5, label.getFont().getSize());
        assertFalse(label.getFont().getFamily().contains("Roboto"));
    }

    @Test
    void rendersEveryElementType() throws Exception {
        Shown shown = launch(SAMPLE);
        Node root = shown.stage().getScene().getRoot();

        // The element list keeps the sample's order and holds these sixteen visible ids;
        // customerRef, read through getHiddenElement below, is not among them.
        assertEquals(List.of("idProof", "firstName", "lastName", "emailId", "password", "salary", "age", "dob", "pin",
                "gender", "language", "interests", "address", "note", "submit", "cancel"),
                shown.form().getElements().stream().map(Element::getId).collect(Collectors.toList()));
        // firstName is a plain text field while pin and password are masked PasswordFields.
        assertFalse(shown.node("firstName") instanceof PasswordField);
        assertInstanceOf(PasswordField.class, shown.node("pin"));
        assertInstanceOf(PasswordField.class, shown.node("password"));
        assertEquals("Smith", ((TextField) shown.node("lastName")).getText());
        // The salary field is an HBox of the $ label, the text input and the USD label, in that
        // order.
        HBox salary = (HBox) fx(() -> labelNamed(root, "$")).getParent();
        assertInstanceOf(TextField.class, salary.getChildren().get(1));
        assertEquals("USD", ((Label) salary.getChildren().get(2)).getText());
        // The dob value is shown in the editor as day/month/year.
        assertEquals("31/01/1990", ((DatePicker) shown.node("dob")).getEditor().getText());
        // Gender radios are not in a FlowPane while language radios are, so the two groups are
        // laid out differently.
        assertFalse(shown.node("male").getParent() instanceof FlowPane);
        assertTrue(shown.node("english").getParent() instanceof FlowPane);
        assertTrue(((RadioButton) shown.node("english")).isSelected());
        // Plain toggle buttons, excluding RadioButtons, are Yes and No in that order and share one
        // ToggleGroup.
        List<ToggleButton> toggles = fx(() -> root.lookupAll(".toggle-button").stream()
                .filter(n -> !(n instanceof RadioButton)).map(n -> (ToggleButton) n).collect(Collectors.toList()));
        assertEquals(List.of("Yes", "No"), toggles.stream().map(ToggleButton::getText).collect(Collectors.toList()));
        assertSame(toggles.get(0).getToggleGroup(), toggles.get(1).getToggleGroup());
        // Submit has white text and Cancel dark blue, as set in each button's inline style.
        assertTrue(button(root, "Submit").getStyle().contains("-fx-text-fill: #FFFFFF"));
        assertTrue(button(root, "Cancel").getStyle().contains("-fx-text-fill: #133a65"));
        assertTrue(fx(() -> labelNamed(root, "Please check the document before you submit.").isVisible()));
    }

    @Test
    void formLooksUpClearsAndShowsItsElements() throws Exception {
        Shown shown = launch(SAMPLE);
        Form form = shown.form();
        @SuppressWarnings("unchecked")
        HiddenElement<String> reference = form.getHiddenElement("customerRef");

        // Lookup by an unknown id gives null rather than an exception.
        assertEquals("First name", form.getElement("firstName").getLabel());
        assertNull(form.getElement("unknown"));
        // Matching by the type name RadioButtonGroup returns gender and language in form order.
        assertEquals(List.of("gender", "language"), form.getMatchingElements("RadioButtonGroup").stream()
                .map(Element::getId).collect(Collectors.toList()));
        assertEquals(4, form.getHiddenElements().size());

        reference.setValue("C-42");
        assertEquals("C-42", reference.getValue());
        // clearForm sets the hidden value to null, empties lastName's default Smith and unselects
        // the default english radio.
        form.clearForm();
        settle();
        assertNull(reference.getValue());
        assertEquals("", ((TextField) shown.node("lastName")).getText());
        assertFalse(((RadioButton) shown.node("english")).isSelected());

        form.hideForm();
        settle();
        assertFalse(fx(shown.stage()::isShowing));
        form.showForm();
        settle();
        assertTrue(fx(shown.stage()::isShowing));
        // bringToFront(0) leaves the stage showing; with 3000 the following settle() must finish
        // within one second, so the 3000 ms wait must not hold the JavaFX thread.
        form.bringToFront(0);
        settle();
        assertTrue(fx(shown.stage()::isShowing));
        form.bringToFront(3000);
        long start = System.nanoTime();
        settle();
        assertTrue(System.nanoTime() - start < 1_000_000_000L, "the delay must not hold the JavaFX thread");
        form.closeForm();
        settle();
        assertFalse(fx(shown.stage()::isShowing));

        // With the rows key before the verified entry renamed to hiddenRows, the form has no
        // hidden elements and returns an empty list, not null.
        Form withoutHidden = launch(sampleWith("\"rows\": [\n        { \"id\": \"verified\"",
                "\"hiddenRows\": [\n        { \"id\": \"verified\"")).form();
        assertEquals(List.of(), withoutHidden.getHiddenElements());
    }

    private static List<Button> headerButtons(Shown shown) throws Exception {
        // A button counts as a header button when its scene bounds end above y = 40, so a taller
        // header or another button that high would change the count.
        return fx(() -> shown.stage().getScene().getRoot().lookupAll(".button").stream()
                .filter(n -> n.localToScene(n.getBoundsInLocal()).getMaxY() < 40)
                .map(n -> (Button) n).collect(Collectors.toList()));
    }

    private static Button button(Node root, String text) {
        // First button with exactly this text; orElseThrow raises NoSuchElementException when
        // there is none.
        return root.lookupAll(".button").stream().map(n -> (Button) n)
                .filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    private static Label labelNamed(Node root, String text) {
        return root.lookupAll(".label").stream().map(n -> (Label) n)
                .filter(l -> text.equals(l.getText())).findFirst().orElseThrow();
    }

    /** The percentage widths of the row the field's template sits in. */
    private static List<Double> percentWidths(Node field) throws Exception {
        return fx(() -> {
            Node node = field;
            // Climbs until the parent is a GridPane and reads that grid's percent widths; a field
            // with no GridPane ancestor reaches a null parent and throws a NullPointerException.
            while (!(node.getParent() instanceof GridPane)) {
                node = node.getParent();
            }
            return ((GridPane) node.getParent()).getColumnConstraints().stream()
                    .map(ColumnConstraints::getPercentWidth).collect(Collectors.toList());
        });
    }

    private static MouseEvent mouse(javafx.event.EventType<MouseEvent> type, double x, double y, double screenX,
            double screenY) {
        // Primary button, click count 1, primaryButtonDown true; all modifier and other flags are
        // false and there is no pick result.
        return new MouseEvent(type, x, y, screenX, screenY, MouseButton.PRIMARY, 1, false, false, false, false,
                true, false, false, false, false, false, null);
    }
}
