/*
 * Immutable pair of screen coordinates read from the form JSON, with extra keys ignored.
 */
package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Screen position of the window's top-left corner.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Position {

    private final double startX;
    private final double startY;

    /**
     * Neither coordinate is marked required, and both are primitive doubles, so the getters never
     * return null.
     */
    @JsonCreator
    public Position(@JsonProperty("startX") double startX,
                    @JsonProperty("startY") double startY) {
        this.startX = startX;
        this.startY = startY;
    }

    public double getStartX() {
        return startX;
    }

    public double getStartY() {
        return startY;
    }
}
