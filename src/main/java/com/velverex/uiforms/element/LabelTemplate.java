package com.velverex.uiforms.element;

import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.LabelField;
import com.velverex.uiforms.renderer.FontManager;

import javafx.scene.text.TextFlow;

/**
 * Read-only text. The LabelField writes its value into the text of the label row built here, and
 * starts with that text as its value.
 */
public class LabelTemplate extends BaseTemplate<String> {

    private final TextFlow label;
    private Element<String> element;

    public LabelTemplate(FontManager fontManager, String label) {
        this.label = createLabel(fontManager.getLabel(), label, false);
        getChildren().add(this.label);
    }

    @Override
    public Element<String> getElement() {
        return element;
    }

    @Override
    public void setElement(Element<String> element) {
        this.element = element;
        ((LabelField) element).setLabelField(label);
        element.setValue(labelText);
    }
}
