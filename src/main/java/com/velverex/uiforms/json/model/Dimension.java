/*
 * Immutable width and height pair read from the form JSON; both keys are required, and unknown
 * keys beside them are ignored.
 */
package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Dimension {

    private final double width;
    private final double height;

    /**
     * Both values are primitive doubles, so neither getter can return null.
     */
    @JsonCreator
    public Dimension(@JsonProperty(value = "width", required = true) double width,
                     @JsonProperty(value = "height", required = true) double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
