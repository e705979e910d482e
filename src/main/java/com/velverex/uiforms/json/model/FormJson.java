/*
 * Wrapper matching the top-level JSON object, whose required "form" key holds the Form; other
 * top-level keys are ignored.
 */
package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FormJson {

    private Form form;

    @JsonCreator
    public FormJson(@JsonProperty(value = "form", required = true) Form form) {
        this.form = form;
    }

    public Form getForm() {
        return form;
    }
}
