/*
 * One row of the form JSON, holding its columns in order; the columns key is required and other
 * keys are ignored.
 */
package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Row {

    private final List<Column> columns;

    @JsonCreator
    public Row(@JsonProperty(value = "columns", required = true) List<Column> columns) {
        this.columns = columns;
    }

    /**
     * Returns the list as deserialized, not a copy.
     */
    public List<Column> getColumns() {
        return columns;
    }
}
