package com.velverex.uiforms.utils;

import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FxUtil {

    private static Logger logger = LogManager.getLogger(FxUtil.class);

    private static AtomicBoolean platformStarted = new AtomicBoolean();

    /**
     * Callers that initialized the toolkit elsewhere use this so that runJavaFxAware never
     * attempts startup.
     */
    public static void setPlatformStarted() {
        platformStarted.set(true);
    }

    /**
     * Initializes JavaFX toolkit.
     */
    public static void explicitStartPlatform() {
        // calls 'new JFXPanel()' see "The JavaFX environment" in the JFXPanel javadoc for further details
        //
        // results:
        // - JavaFX platform is explicitly initialized
        // - implicit initializing of JavaFX platform is impossible
        // - implicit exit is possible (automatic terminating of JavaFX toolkit)
        new JFXPanel();
    }

    /**
     * Runs specified instructions with taking into consideration states of the JavaFX platform.
     *
     * <p>The main purpose here is to be able to run the instructions
     * in the JavaFX Application thread whatever state of the JavaFX platform is.</p>
     * <p>
     * <p>To run instructions in the JavaFX Application thread {@linkplain Platform#runLater(Runnable)}
     * have to be always called.<br/>
     * That's why before calling {@code Platform.runLater}, perform
     * initializing of the JavaFX platform if needed.</p>
     * <p>
     * <p>If the JavaFX platform was not initialized yet, {@code Platform.startup} is used
     * on the first call; later calls use {@code Platform.runLater} directly.</p>
     *
     * <p>
     * Once runJavaFxAware(runnable) method is called and Platform thread is initialized,
     * implicitExit is set to false.
     *
     * @param runnable the instructions to be run (with taking into consideration states of the JavaFX platform)
     */
    public static void runJavaFxAware(Runnable runnable) {
        // This is set on every call so the toolkit survives its last window closing. Without it,
        // later forms could not run.
        Platform.setImplicitExit(false);
        // getAndSet hands the startup attempt to the first caller only. Every later call,
        // including one from setPlatformStarted, goes straight to runLater.
        if (platformStarted.getAndSet(true)) {
            Platform.runLater(runnable);
        } else {
            try {
                // startup runs its argument on the FX thread, which then queues the runnable.
                Platform.startup(() -> Platform.runLater(runnable));
            } catch (IllegalStateException e) {
                // the JavaFX platform may already have been initialized elsewhere,
                // so handle 'java.lang.IllegalStateException: Toolkit already initialized'
                // and run the instructions directly
                if ("Toolkit already initialized".equals(e.getMessage())) {
                    // The flag is already true here, so later calls skip this path.
                    logger.error("Implicit JavaFX toolkit initialization has been missed", e);

                    Platform.runLater(runnable);
                } else {
                    throw e;
                }
            }
        }
    }
}
