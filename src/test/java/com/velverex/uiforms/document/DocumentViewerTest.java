/*
 * Checks the document pane of the sample form as each test sees it on a newly launched form. The
 * pane is found as the parent of the scene's toolbar, and the toolbar's labels are read by column
 * from the GridPane that is its first item. The tests drive zoom through those labels and set the
 * idProof element to broken, missing, unsupported or blank locations. They then check which viewer
 * sits in the pane's centre and what text it shows. They also check that a second form's change
 * leaves the first form's viewer and value alone.
 */
package com.velverex.uiforms.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velverex.uiforms.FxSupport;
import com.velverex.uiforms.api.Element;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DocumentViewerTest extends FxSupport {

    /**
     * Replaced before every test, so each test works on a freshly launched sample form and not on
     * one an earlier test changed.
     */
    private Shown shown;

    @BeforeEach
    void showForm() throws Exception {
        shown = launch(SAMPLE);
    }

    @Test
    void imageIsShownFittedAndZoomedFromTheToolbar() throws Exception {
        DocumentViewerImage viewer = (DocumentViewerImage) fx(() -> document().getCenter());
        ScrollPane scroller = (ScrollPane) viewer.getCenter();
        ImageView image = (ImageView) scroller.getContent();
        // Columns 6, 7 and 8 of the toolbar grid are the zoom-in, zoom-out and fit labels; no
        // other columns are used in these tests.
        Label zoomIn = tool(6);
        Label zoomOut = tool(7);
        Label fit = tool(8);

        // At the start the image is loaded at level L1 and fitted to the scroller width less 2;
        // fit is disabled because the view is already fitted.
        assertNotNull(image.getImage());
        assertEquals(ZoomLevel.L1, viewer.currentZoom());
        assertEquals(scroller.getWidth() - 2, image.getFitWidth());
        assertTrue(fit.isDisabled());

        run(() -> click(zoomIn));
        assertEquals(ZoomLevel.L2, viewer.currentZoom());
        assertEquals(ZoomLevel.L2.apply(scroller.getWidth() - 2), image.getFitWidth(), 1);
        assertFalse(zoomOut.isDisabled());
        assertFalse(fit.isDisabled());

        // Five more clicks after the first take the level from L2 to L7, where zoom-in becomes
        // disabled, so no click here goes past L7.
        run(() -> {
            for (int i = 0; i < 5; i++) {
                click(zoomIn);
            }
        });
        assertEquals(ZoomLevel.L7, viewer.currentZoom());
        assertTrue(zoomIn.isDisabled());

        run(() -> click(zoomOut));
        assertEquals(ZoomLevel.L6, viewer.currentZoom());
        assertFalse(zoomIn.isDisabled());

        // Fit returns from L6 straight to L1, disables zoom-out and fit again and restores the fit
        // width of scroller width less 2.
        run(() -> click(fit));
        assertEquals(ZoomLevel.L1, viewer.currentZoom());
        assertTrue(zoomOut.isDisabled());
        assertTrue(fit.isDisabled());
        assertEquals(scroller.getWidth() - 2, image.getFitWidth());
    }

    @Test
    void anImageThatCannotBeReadLeavesTheViewerBlank() throws Exception {
        // A temp file with a .png suffix but plain text inside: the viewer keeps the location yet
        // its ImageView ends with no image.
        Path broken = Files.writeString(Files.createTempFile("broken", ".png"), "not an image");

        shown.form().getElement("idProof").setValue(broken.toString());
        settle();
        DocumentViewerImage viewer = (DocumentViewerImage) fx(() -> document().getCenter());
        assertEquals(broken.toString(), viewer.location());
        assertNull(((ImageView) ((ScrollPane) viewer.getCenter()).getContent()).getImage());
    }

    @Test
    void eachFormKeepsItsOwnImage() throws Exception {
        DocumentViewerImage viewer = (DocumentViewerImage) fx(() -> document().getCenter());
        // A second form launched from the same sample; changing its idProof must neither move the
        // first viewer out of the first stage's scene nor change the first form's value.
        Shown other = launch(SAMPLE);
        Path second = Files.copy(Path.of("src/main/resources/samplejson/sample-document.png"),
                Files.createTempDirectory("second").resolve("second.png"));

        other.form().getElement("idProof").setValue(second.toString());
        settle();
        assertEquals(shown.stage().getScene(), fx(viewer::getScene));
        assertEquals("./src/main/resources/samplejson/sample-document.png", shown.form().getElement("idProof").getValue());
    }

    @Test
    void anUnknownPositionShowsTheFormWithoutTheViewer() throws Exception {
        // The sample's RIGHT position is replaced with MIDDLE; only the firstName field is
        // asserted, so launching must still succeed with an unknown position.
        Shown unplaced = launch(sampleWith("\"position\": \"RIGHT\"", "\"position\": \"MIDDLE\""));
        assertNotNull(unplaced.node("firstName"));
    }

    @Test
    void placeholdersStandInForMissingUnsupportedAndAbsentDocuments() throws Exception {
        Element document = shown.form().getElement("idProof");
        Path pdf = Files.createTempFile("statement", ".pdf");

        document.setValue("missing.png");
        settle();
        // A path to no file gives the not-found placeholder, and the zoom-in tool is disabled
        // while it shows.
        assertInstanceOf(DocumentViewerNotFound.class, fx(() -> document().getCenter()));
        assertEquals("Document cannot be found at missing.png", centerText());
        assertTrue(tool(6).isDisabled());

        // The .pdf temp file does exist, so it reaches the not-supported placeholder rather than
        // the not-found one, and the message ends with its full path.
        document.setValue(pdf.toString());
        settle();
        assertInstanceOf(DocumentViewerNotSupported.class, fx(() -> document().getCenter()));
        assertEquals("Document type not supported " + pdf, centerText());

        // An empty string gives the no-document text, with zoom-out disabled.
        document.setValue("");
        settle();
        assertEquals("No document is available", centerText());
        assertTrue(tool(7).isDisabled());
    }

    private FormDocument document() {
        // Takes the first node with the tool-bar style class in the whole scene, so it relies on
        // that toolbar being the first found and a direct child of the FormDocument.
        return (FormDocument) shown.stage().getScene().getRoot().lookup(".tool-bar").getParent();
    }

    private Label tool(int column) throws Exception {
        // The casts require the toolbar's first item to be a GridPane and the child at the column
        // to be a Label; otherwise a ClassCastException or IndexOutOfBoundsException is thrown.
        return fx(() -> (Label) ((GridPane) ((ToolBar) document().getBottom()).getItems().get(0))
                .getChildren().get(column));
    }

    private String centerText() throws Exception {
        // Placeholder viewers hold a Label in their centre while the image viewer holds a
        // ScrollPane, so this is only called once a placeholder is shown.
        return fx(() -> ((Label) ((DocumentViewer) document().getCenter()).getCenter()).getText());
    }
}
