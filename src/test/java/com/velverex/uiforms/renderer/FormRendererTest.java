/*
 * Checks the FormRenderer singleton's two ways to bring up the sample form. One builds the form
 * unshown and shows it later under the same id, and the other launches it as an application. Each
 * test compares the window list before and after to find the stage that appeared.
 */
package com.velverex.uiforms.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.velverex.uiforms.FxSupport;
import com.velverex.uiforms.api.Form;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

class FormRendererTest extends FxSupport {

    private final FormRenderer renderer = FormRenderer.getInstance();

    @Test
    void createFormButdontShowBuildsTheFormUnshownAndRenderFormShowsIt() throws Exception {
        List<Window> before = windows();
        Form form = renderer.createFormButdontShow("unshown", SAMPLE);
        settle();

        assertNotNull(form);
        // Creating without showing opens no window; renderForm with the same id then shows a
        // stage, and getForm returns the very Form built before.
        assertEquals(before, windows());

        renderer.renderForm("unshown", SAMPLE, false);
        settle();
        Stage stage = newStage(before);
        assertNotNull(stage);
        assertSame(form, renderer.getForm("unshown"));
        assertEquals("User Registration", stage.getTitle());
    }

    @Test
    void renderLaunchesTheApplicationAndReturnsTheFormUnderItsId() throws Exception {
        List<Window> before = windows();
        assertNull(renderer.getForm("launched"));

        Form form = render("launched");

        assertNotNull(form);
        assertSame(form, renderer.getForm("launched"));
        assertNotNull(newStage(before));

        // JavaFX launches an application once per JVM, so a second render ends without a form.
        assertNull(render("launched again"));
    }

    private Form render(String id) throws Exception {
        // render runs off the test thread and is waited on for at most 30 seconds. A checked
        // exception from it is wrapped, so the future fails and get rethrows it inside an
        // ExecutionException.
        return CompletableFuture.supplyAsync(() -> {
            try {
                return renderer.render(id, SAMPLE);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).get(30, TimeUnit.SECONDS);
    }
}
