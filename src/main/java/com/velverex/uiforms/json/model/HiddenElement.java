/*
 * Jackson-bound, immutable description of one hidden value; only id is required, and unrecognized
 * keys are skipped.
 */
package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A value kept with the form but not shown; type is BOOLEAN, STRING, DATETIME or NUMBER.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HiddenElement {

    private final String id;
    private final String label;
    private final String type;

    /**
     * type is stored as the raw string and is not checked against the four listed types here;
     * label and type may be null when omitted.
     */
    @JsonCreator
    public HiddenElement(@JsonProperty(value = "id", required = true) String id,
                         @JsonProperty("label") String label,
                         @JsonProperty("type") String type) {
        this.id = id;
        this.label = label;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }
}
