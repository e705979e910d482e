/*
 * Immutable Jackson-bound view of the documentElement object, set once through the annotated
 * constructor. None of its keys is marked required and unknown keys are skipped, so no key is
 * enforced here; the string fields may be null when omitted.
 */
package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The form's "documentElement": the file shown beside the fields and where (LEFT, RIGHT, TOP or
 * BOTTOM) it is placed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Document {

    private final String id;
    private final String type;
    private final String defaultFile;
    /**
     * Position is kept as raw text; nothing here checks it against LEFT, RIGHT, TOP or BOTTOM.
     */
    private final String position;
    /**
     * Width and height are primitive sizes, so they can never be null.
     */
    private final double width;
    private final double height;

    @JsonCreator
    public Document(@JsonProperty("id") String id,
                    @JsonProperty("type") String type,
                    @JsonProperty("defaultFile") String defaultFile,
                    @JsonProperty("position") String position,
                    @JsonProperty("width") double width,
                    @JsonProperty("height") double height) {
        this.id = id;
        this.type = type;
        this.defaultFile = defaultFile;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getDefaultFile() {
        return defaultFile;
    }

    public String getPosition() {
        return position;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
