package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One option of a radio, check box or boolean group. checked is kept as text: only "true" selects.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {

    private final String id;
    private final String label;
    private final String checked;

    @JsonCreator
    public Item(@JsonProperty("id") String id,
                @JsonProperty("label") String label,
                @JsonProperty("checked") String checked) {
        this.id = id;
        this.label = label;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getChecked() {
        return checked;
    }
}
