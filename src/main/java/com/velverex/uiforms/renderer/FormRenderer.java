/*
 * Turns a JSON form descriptor into an undecorated JavaFX window and records the resulting
 * PrimaryForm in a static map keyed by form instance id, which every lookup method reads. A form
 * can be built in two ways: render starts a JavaFX Application on a background thread and polls
 * the map, while showFormInNewStage builds on the JavaFX thread and waits on a latch. Both paths
 * end in showFormInStage, which parses the JSON, sizes the window around an optional document
 * area, adds the header and elements, applies styling and stores the form last. renderForm reuses
 * a stored form when one exists.
 */
package com.velverex.uiforms.renderer;

import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.Form;
import com.velverex.uiforms.api.HiddenElement;
import com.velverex.uiforms.api.PrimaryForm;
import com.velverex.uiforms.constants.CommonConstant;
import com.velverex.uiforms.constants.FontConstant;
import com.velverex.uiforms.json.model.Alignment;
import com.velverex.uiforms.json.model.Document;
import com.velverex.uiforms.json.model.FormFont;
import com.velverex.uiforms.json.model.FormJson;
import com.velverex.uiforms.json.model.Properties;
import com.velverex.uiforms.json.model.Row;
import com.velverex.uiforms.json.parser.JsonFormParser;
import com.velverex.uiforms.utils.FxUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javafx.application.Application;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * User form renderer class, generate an interactive form for user based on the input JSON form descriptor
 */
public class FormRenderer extends Application {

    /**
     * The map is concurrent because forms are stored on the JavaFX thread and read from callers'
     * threads.
     */
    private static Logger logger = LogManager.getLogger(FormRenderer.class);
    private static final int TWO_SECOND = 2000;
    private static Map<String, Form> formMap = new ConcurrentHashMap<>();
    /**
     * Application.launch builds its own instance of this class, so start runs on a different
     * object from this shared one. Only the map is static and shared between the two.
     */
    private static FormRenderer instance = new FormRenderer();
    /**
     * Pointer offset within the scene at mouse press. It is shared by the drag handlers of every
     * stage this object builds.
     */
    private double xOffset = 0.0;
    private double yOffset = 0.0;

    /**
     * Application.launch needs a public no-argument constructor.
     */
    public FormRenderer() {

    }

    public static FormRenderer getInstance() {
        return instance;
    }

    /**
     * Gives the form stored under formInstanceId once the launched application has built it, or
     * null if the launch ends first.
     */
    public Form render(String formInstanceId, String jsonFile) throws FileNotFoundException {

        // Application.launch blocks until the JavaFX application exits, so it runs on this
        // executor's thread and not on the caller's.
        ExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

        Future<?> launched = executorService.submit(() -> {
            try {
                // The raw parameters go in the order that start reads them: JSON file first, then
                // instance id.
                launch(FormRenderer.class, jsonFile, formInstanceId);
            } catch (RuntimeException e) {
                // The task ends here, which ends the wait below.
                logger.error(e);
            }
        });
        // The launch task runs on; its thread ends when the task does.
        executorService.shutdown();

        // Blocks the caller, polling every 2000 ms, until the form is there or the launch has
        // ended without it (a second launch in one JVM, or a form that cannot be built), which
        // gives null. An interrupt ends the wait and is kept on the thread.
        while (formMap.get(formInstanceId) == null && !launched.isDone()) {
            try {
                Thread.sleep(TWO_SECOND);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Waiting for the form has been interrupted", e);
            }
        }

        return formMap.get(formInstanceId);
    }

    public Form getForm(String formInstanceId) {
        return formMap.get(formInstanceId);
    }

    /**
     * Builds the stage with always-on-top off and leaves it hidden. The map entry is stored before
     * the latch is released, so a successful build returns a non-null form, and a failed build
     * throws IllegalStateException instead.
     */
    public Form createFormButdontShow(String formInstanceId, String formUrl) {
        logger.info("creating only form {} for {}", formInstanceId, formUrl);
        showFormInNewStage(formInstanceId, formUrl, false, false);
        return getForm(formInstanceId);
    }

    /**
     * For an existing form this only calls showForm, and alwaysOntop is not applied. Otherwise it
     * builds and shows a new stage.
     */
    public void renderForm(String formInstanceId, String formUrl, Boolean alwaysOntop) {

        Form form = getForm(formInstanceId);
        if (form != null) {
            logger.info("Form already exists with {} for {}", formInstanceId, formUrl);
            form.showForm();

        } else {
            logger.info("Creating a new form instance {} for {}", formInstanceId, formUrl);
            showFormInNewStage(formInstanceId, formUrl, alwaysOntop, true);
        }

    }

    /**
     * The stage is built on the JavaFX thread while the caller waits on the latch. The one-element
     * arrays let the lambda hand the stage, or the failure, back.
     */
    public Stage showFormInNewStage(String formInstanceId, String formUrl, Boolean alwaysOnTop, boolean showForm) {
        Stage[] stage = new Stage[1];
        Exception[] failure = new Exception[1];

        CountDownLatch latch = new CountDownLatch(1);
        FxUtil.setPlatformStarted();
        FxUtil.runJavaFxAware(() -> {
            try {
                stage[0] = new Stage();
                showFormInStage(stage[0], formInstanceId, formUrl, alwaysOnTop, showForm);
            } catch (Exception e) {
                // Logged here and thrown to the caller below.
                logger.error(e);
                failure[0] = e;
            } finally {
                // Released in finally so that await below returns even when the build throws.
                // Without it the caller would block forever.
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException("Initialization has been interrupted", e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException("Unable to build the form " + formUrl, failure[0]);
        }

        // When showForm is false, the stage is built but has not been shown.
        return stage[0];
    }

    // invoked by Application.launch; the raw parameters are the JSON form file and the form
    // instance id that render waits on
    @Override
    public void start(Stage primaryStage) throws Exception {
        Parameters params = this.getParameters();
        final int FIRST_PARAM = 0;
        String jsonFormFile = getParameter(params, FIRST_PARAM);
        // The second raw parameter is the instance id under which the form is stored.
        String formInstanceId = getParameter(params, FIRST_PARAM + 1);
        showFormInStage(primaryStage, formInstanceId, jsonFormFile, false, true);
    }


    /**
     * Window sizing: with a dimension width of 800 and a document width of 200, windowWidth starts
     * at 600 and formWidth is 600 minus two borders. A LEFT or RIGHT document then brings the
     * window back to 800. A TOP or BOTTOM document instead adds its height to the window, and the
     * width stays 600. formHeight and formWidth are fixed before that step, so the element area
     * never includes the document.
     */
    private void showFormInStage(Stage primaryStage, String formInstanceId, String jsonFormFile, boolean alwaysOnTop, boolean show) throws IOException{
        FormJson formJsonObject = getFormObject(jsonFormFile);
        Properties formProperties = formJsonObject.getForm().getProperties();
        Document document = formJsonObject.getForm().getDocument();
        List<Row> rows = formJsonObject.getForm().getRows();

        double windowHeight = formProperties.getDimension().getHeight();
        double docWidth = 0.0;

        if (document != null) {
            docWidth = document.getWidth();
        }

        double windowWidth = formProperties.getDimension().getWidth() - docWidth;
        double formHeight = windowHeight - CommonConstant.HEADER_HEIGHT - CommonConstant.BORDER_SIZE;
        double formWidth = windowWidth - 2 * CommonConstant.BORDER_SIZE;

        if (document != null) {
            // Any other alignment leaves the window at the size computed above.
            Alignment alignment = Alignment.getByName(document.getPosition());
            if (alignment == Alignment.LEFT || alignment == Alignment.RIGHT) {
                windowWidth += document.getWidth();
            } else if (alignment == Alignment.TOP || alignment == Alignment.BOTTOM) {
                windowHeight += document.getHeight();
            }
        }

        // JavaFX allows initStyle only before a stage is first shown. The window has no system
        // title bar, so HeaderRenderer draws one and the drag handlers below move the window.
        primaryStage.initStyle(StageStyle.UNDECORATED);
        primaryStage.setTitle(formProperties.getTitle());
        // The stage stays on top while it is built and shown. It is cleared after show unless
        // always-on-top was requested, so a new form first appears above other windows.
        primaryStage.setAlwaysOnTop(true);
        primaryStage.setResizable(false);
        primaryStage.setWidth(windowWidth);
        primaryStage.setHeight(windowHeight);
        primaryStage.setX(formJsonObject.getForm().getPosition().getStartX());
        primaryStage.setY(formJsonObject.getForm().getPosition().getStartY());

        HiddenElementRenderer hiddenElementRenderer = new HiddenElementRenderer();
        List<HiddenElement> hiddenElementList = hiddenElementRenderer.addHiddenElements(formJsonObject.getForm().getHiddenElements());
        Pane windowPane = new Pane();

        // The header gets the final window width, which includes a side document.
        HeaderRenderer headerRenderer = new HeaderRenderer(formProperties.getTitle(), windowWidth, formProperties.isCloseOnEndMachine(), formProperties.isMinimizeOnEndMachine());
        windowPane.getChildren().add(headerRenderer.render());

        // On drag, the stage moves so that the pressed scene point stays under the pointer. A
        // press at scene (30, 10) with the pointer at screen (500, 300) puts the stage at (470,
        // 290).
        EventHandler<MouseEvent> startDragEvent = (MouseEvent event) -> {
            xOffset = event.getSceneX();
            yOffset = event.getSceneY();
        };
        EventHandler<MouseEvent> dragEventHandler = (MouseEvent event) -> {
            primaryStage.setX(event.getScreenX() - xOffset);
            primaryStage.setY(event.getScreenY() - yOffset);
        };
        ElementFactory factory = new ElementFactory();
        FormFont font = formProperties.getFont();
        FontManager fontManager = new FontManager(font);

        ElementRenderer rendererEngine = new ElementRenderer(formWidth, formHeight, fontManager, factory);
        // The same drag handlers are passed to the element renderer, so elements can be set up to
        // drag the window as well.
        List<Element> elementList = rendererEngine.render(windowPane, rows, document, startDragEvent, dragEventHandler);

        Scene scene = new Scene(windowPane, windowWidth, windowHeight);

        // The pane style sets the inherited font family and size for the whole scene.
        setStyle(formJsonObject, windowPane, scene);

        setBrandLogo(primaryStage);
        primaryStage.setScene(scene);

        windowPane.setOnMousePressed(startDragEvent);

        windowPane.setOnMouseDragged(dragEventHandler);

        if (show) {
            primaryStage.show();
        }

        if (!alwaysOnTop) {
            primaryStage.setAlwaysOnTop(false);
        }

        // The form is stored last, so render's polling and getForm see it only after the stage is
        // complete. Building again with the same id replaces the entry.
        formMap.put(formInstanceId,new PrimaryForm(elementList, hiddenElementList, scene));
    }

    private FormJson getFormObject(String jsonFormFile) throws IOException {
        JsonFormParser parser = new JsonFormParser();
        return parser.getFormFromJson(jsonFormFile);
    }

    /**
     * Gives "" when launch was called with no raw parameters.
     */
    private String getParameter(Parameters params, int index) {
        List<String> parameters = params.getRaw();
        return !parameters.isEmpty() ? parameters.get(index) : "";
    }

    private void setBrandLogo(Stage primaryStage) throws FileNotFoundException {

        // Loaded from the resource's URL, so the image closes the stream it reads.
        Image image = new Image(FormRenderer.class.getResource("/images/logo.png").toExternalForm());
        primaryStage.getIcons().add(image);
    }

    /**
     * The font family and size come from the form's font settings, with the size word converted by
     * FontConstant.getSizeValue. The border is set twice: by CSS here and by the Border object
     * below.
     */
    private void setStyle(FormJson formObject, Pane pane, Scene scene) {

        pane.setStyle(
                "-fx-font-family:" + formObject.getForm().getProperties().getFont().getFontType()
                        + "; -fx-font-size:" + FontConstant.getSizeValue(formObject.getForm().getProperties().getFont().getFontSize())
                        + "; -fx-border-color: " + "#333333; -fx-border-width: 4");

        pane.setBorder(new Border(new BorderStroke(Color.web("#787474"), BorderStrokeStyle.SOLID, CornerRadii.EMPTY, BorderWidths.DEFAULT)));
    }

    private Pane createFormPane(double height, double width) {
        Pane pane = new Pane();
        pane.setPadding(new Insets(0, 0, 0, 0));
        return pane;
    }
}
