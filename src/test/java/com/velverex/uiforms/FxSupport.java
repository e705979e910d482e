package com.velverex.uiforms;

import com.velverex.uiforms.api.Form;
import com.velverex.uiforms.engine.JsonFormEngine;
import com.velverex.uiforms.utils.CustomPopUp;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the JavaFX toolkit once (headless Monocle, see the pom) and shows forms the way the
 * program does, through JsonFormEngine.launchForm.
 */
public abstract class FxSupport {

    protected static final String SAMPLE = "src/main/resources/samplejson/user-registration-form.json";

    @BeforeAll
    static void startToolkit() {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // started by an earlier test class
        }
    }

    /** A launched form and the stage it opened. */
    public record Shown(Form form, Stage stage) {
        @SuppressWarnings("unchecked")
        public <T extends Node> T node(String id) throws Exception {
            return fx(() -> (T) stage.getScene().lookup("#" + id));
        }
    }

    protected static Shown launch(String file) throws Exception {
        List<Window> before = fx(() -> new ArrayList<>(Window.getWindows()));
        Form form = new JsonFormEngine().launchForm(UUID.randomUUID().toString(), file, false);
        return new Shown(form, newStage(before));
    }

    protected static List<Window> windows() throws Exception {
        return fx(() -> new ArrayList<>(Window.getWindows()));
    }

    /** The stage that is showing now and was not in before. */
    protected static Stage newStage(List<Window> before) throws Exception {
        return fx(() -> (Stage) Window.getWindows().stream()
                .filter(w -> w instanceof Stage && !before.contains(w)).findFirst().orElse(null));
    }

    /** The sample form with one piece of its text replaced, written to a temporary file. */
    protected static String sampleWith(String text, String replacement) throws Exception {
        Path file = Files.createTempFile("form", ".json");
        Files.writeString(file, Files.readString(Path.of(SAMPLE)).replace(text, replacement));
        return file.toString();
    }

    protected static <T> T fx(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Platform.runLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    protected static void run(Runnable runnable) throws Exception {
        fx(() -> {
            runnable.run();
            return null;
        });
    }

    /** Lets the JavaFX thread run what the code under test queued on it. */
    protected static void settle() throws Exception {
        run(() -> { });
        run(() -> { });
    }

    protected static void click(Node node) {
        Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, true, null));
    }

    /** Clicks the icon and returns the message of the pop-up it opens, which is then closed. */
    protected static String popupMessage(Node icon) throws Exception {
        run(() -> click(icon));
        return fx(() -> {
            CustomPopUp popup = (CustomPopUp) Window.getWindows().stream()
                    .filter(w -> w instanceof CustomPopUp).reduce((first, last) -> last).orElseThrow();
            popup.hide();
            return ((Label) popup.getContentNode()).getText();
        });
    }
}
