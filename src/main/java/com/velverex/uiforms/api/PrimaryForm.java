/*
 * Holds a form's visible and hidden elements plus the JavaFX Scene that shows them, offering
 * lookup by id or type, bulk clearing and window control. The window calls cast the scene's window
 * to Stage. They log any failure, such as a scene not yet attached to a window, rather than throw
 * it.
 */
package com.velverex.uiforms.api;

import com.velverex.uiforms.utils.FxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.animation.PauseTransition;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.util.Duration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PrimaryForm implements Form {

	private static Logger logger = LogManager.getLogger(PrimaryForm.class);

	private List<Element> elements = new ArrayList<>();
	private List<HiddenElement> hiddenElements = new ArrayList<>();
	private Scene scene = null;

	/**
	 * The lists are kept by reference and not copied, so the getters return these same lists and
	 * later changes made by the caller show through.
	 */
	public PrimaryForm(List<Element> elements, List<HiddenElement> hiddenElements, Scene scene) {
		this.elements = elements;
		this.hiddenElements = hiddenElements;
		this.scene = scene;
	}

	public List<Element> getElements() {
		return elements;
	}

	public Element getElement(String elementId) {

		// findAny returns one of the matches when ids repeat and null when none match; a null
		// elementId throws NullPointerException.
		return elements.stream().filter(e -> elementId.equals(e.id)).findAny().orElse(null);

	}

	public HiddenElement getHiddenElement(String elementId) {

		return hiddenElements.stream().filter(e -> elementId.equals(e.id)).findAny().orElse(null);

	}

	public List<Element> getMatchingElements(String type) {
		return elements.stream().filter(e -> e.getType().equals(type)).collect(Collectors.toList());
	}

	public List<HiddenElement> getHiddenElements() {
		return hiddenElements;
	}

	public void clearForm() {

		// Visible elements are cleared first, then hidden ones.
		elements.forEach(e -> {
			e.clearValue();
		});

		hiddenElements.forEach(e -> {
			e.clearValue();
		});

	}

	public void closeForm() {
		FxUtil.runJavaFxAware(() -> {
			try {
				((Stage) scene.getWindow()).close();
			} catch (Exception e) {
				logger.error(e);
			}

		});
	}

	public void showForm() {
		FxUtil.runJavaFxAware(() -> {
			try {
				((Stage) scene.getWindow()).show();
				((Stage) scene.getWindow()).toFront();
				((Stage) scene.getWindow()).requestFocus();
			} catch (Exception e) {
				logger.error(e);
			}

		});
	}

	public void hideForm() {
		FxUtil.runJavaFxAware(() -> {
			try {
				((Stage) scene.getWindow()).hide();
			} catch (Exception e) {
				logger.error(e);
			}

		});
	}

	/**
	 * The delay is a pause on the JavaFX thread's timeline, so the window keeps drawing and taking
	 * input while it runs.
	 */
	public void bringToFront(long delayInMillis) {
		FxUtil.runJavaFxAware(() -> {
			PauseTransition delay = new PauseTransition(Duration.millis(delayInMillis));
			// The Stage is looked up when the pause ends, not when it starts, so the window
			// present at that moment is the one raised.
			delay.setOnFinished(event -> {
				try {
					((Stage) scene.getWindow()).toFront();
					((Stage) scene.getWindow()).requestFocus();
				} catch (Exception e) {
					logger.error(e);
				}
			});
			delay.play();
		});
	}
}
