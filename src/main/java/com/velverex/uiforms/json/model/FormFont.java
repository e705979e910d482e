package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * fontType names the family ("Roboto" or the default one); fontSize is SMALL, MEDIUM or LARGE.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FormFont {

    private final String fontType;
    private final String fontSize;

    @JsonCreator
    public FormFont(@JsonProperty("fontType") String fontType,
                    @JsonProperty("fontSize") String fontSize) {
        this.fontType = fontType;
        this.fontSize = fontSize;
    }

    public String getFontType() {
        return fontType;
    }

    public String getFontSize() {
        return fontSize;
    }
}
