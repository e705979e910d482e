/*
 * Form-wide settings read from JSON. Jackson fills name, title, dimension, the two end-machine
 * flags and the hidden-element list through the constructor, then sets description and font
 * through their setters, since those keys are not constructor parameters. Unknown keys are
 * ignored, and an absent optional key leaves its field null.
 */
package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Properties {
    private String name;
    private String description;
    private String title;
    private Dimension dimension;
    private FormFont font;
    private boolean closeOnEndMachine;
    private boolean minimizeOnEndMachine;
    private List<HiddenElement> hiddenElements;

    /**
     * Title, dimension and both flags are marked required. The hidden-element list is bound to the
     * JSON key "rows" inside properties, not to a key named after the field.
     */
    @JsonCreator
    public Properties(
            @JsonProperty(value = "name", required = false) String name,
            @JsonProperty(value = "title", required = true) String title,
            @JsonProperty(value = "dimension", required = true) Dimension dimension,
            @JsonProperty(value = "closeOnEndMachine", required = true) boolean closeOnEndMachine,
            @JsonProperty(value = "minimizeOnEndMachine", required = true) boolean minimizeOnEndMachine,
            @JsonProperty(value = "rows", required = false) List<HiddenElement> hiddenElements) {
        this.name = name;
        this.title = title;
        this.dimension = dimension;
        this.closeOnEndMachine = closeOnEndMachine;
        this.minimizeOnEndMachine = minimizeOnEndMachine;
        this.hiddenElements = hiddenElements;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public Dimension getDimension() {
        return dimension;
    }

    public FormFont getFont() {
        return font;
    }

    public void setFont(final FormFont font) {
        this.font = font;
    }

    public boolean isCloseOnEndMachine() {
        return closeOnEndMachine;
    }

    public boolean isMinimizeOnEndMachine() {
        return minimizeOnEndMachine;
    }

    /**
     * Null when that key is absent; Form.getHiddenElements turns that case into an empty array.
     */
    public List<HiddenElement> getHiddenElements() {
        return hiddenElements;
    }
}
