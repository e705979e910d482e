package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The form's "meta" block. It is required in the file, but nothing in it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Meta {
}
