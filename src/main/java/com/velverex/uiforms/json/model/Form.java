/*
 * Immutable root of a parsed form, built by Jackson through the annotated constructor, with
 * unknown JSON keys ignored. Properties, position, meta and rows are marked required, while
 * documentElement may be absent and then leaves the document null. The getters hand back the
 * stored references as they are.
 */
package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Optional;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Form {

    private final Properties properties;
    private final Position position;
    private final Meta meta;
    private final List<Row> rows;
    private final Document document;

    /**
     * Jackson binds each parameter to the named JSON key; a missing required key makes
     * deserialization fail, but an explicit JSON null still reaches the field.
     */
    @JsonCreator
    public Form(@JsonProperty(value = "properties", required = true) Properties properties,
                @JsonProperty(value = "position", required = true) Position position,
                @JsonProperty(value = "meta", required = true) Meta meta,
                @JsonProperty(value = "rows", required = true) List<Row> rows,
    		@JsonProperty(value = "documentElement") Document document) {

        this.properties = properties;
        this.position = position;
        this.meta = meta;
        this.rows = rows;
        this.document = document;
    }

    public Properties getProperties() {
        return properties;
    }

    public Position getPosition() {
        return position;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Returns the stored list itself, so callers share it with this form rather than getting a
     * copy.
     */
    public List<Row> getRows() {
        return rows;
    }
    
    public Document getDocument() {
		return document;
	}

	/**
	 * Copies the list from properties into a new array, so changes to the array do not reach the
	 * list. No list gives an empty array.
	 */
	public HiddenElement[] getHiddenElements() {
        return Optional.ofNullable(properties.getHiddenElements()).orElse(List.of()).toArray(new HiddenElement[0]);
    }
}
