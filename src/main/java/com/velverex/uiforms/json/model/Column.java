/*
 * Immutable holder for one column object of the form JSON. Jackson fills it once through the
 * annotated constructor, and it is read afterwards only through getters. Only type and width are
 * marked required, and keys not listed here are skipped. Boxed fields can carry null when a key is
 * absent while primitive ones cannot, so callers reading height, minLength, maxLength or the
 * strings must allow for null.
 */
package com.velverex.uiforms.json.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One field of a row. type is an ElementType name and width a percentage of the row; the other
 * keys apply to the types that read them. defaultDateValue is ISO yyyy-MM-dd.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Column {

    private final String id;
    private final String label;
    private final String type;
    private final Double width;
    /**
     * Optional, so it may be null when the JSON omits it.
     */
    private final Double height;
    private final String defaultValue;
    private final String defaultDateValue;
    private final String dateFormat;
    private final String hintText;
    private final String toolTip;
    private final String prefixText;
    private final String suffixText;
    private final String buttonType;
    /**
     * Boxed, so an absent limit can be told apart from a limit of 0.
     */
    private final Integer minLength;
    private final Integer maxLength;
    /**
     * Primitive, so it is never null, and an absent key cannot be told apart from an explicit 0.
     */
    private final int numberOfDecimalPlaces;
    /**
     * The options list is stored as given, not copied; it may be null when the key is absent.
     */
    private final List<Item> items;
    /**
     * These are primitive flags, so to readers an absent key and an explicit false look the same.
     */
    private final boolean verticalAlign;
    private final boolean mandatory;
    private final boolean readOnly;
    private final boolean masked;
    private final boolean allowNegative;
    private final boolean allowTrailingZeros;
    private final boolean commaSeparateThousand;

    @JsonCreator
    public Column(
            @JsonProperty("id") String id,
            @JsonProperty("label") String label,
            @JsonProperty(value = "type", required = true) String type,
            @JsonProperty(value = "width", required = true) Double width,
            @JsonProperty("height") Double height,
            @JsonProperty("defaultValue") String defaultValue,
            @JsonProperty("defaultDateValue") String defaultDateValue,
            @JsonProperty("dateFormat") String dateFormat,
            @JsonProperty("hintText") String hintText,
            @JsonProperty("toolTip") String toolTip,
            @JsonProperty("prefixText") String prefixText,
            @JsonProperty("suffixText") String suffixText,
            @JsonProperty("buttonType") String buttonType,
            @JsonProperty("minLength") Integer minLength,
            @JsonProperty("maxLength") Integer maxLength,
            @JsonProperty("numberOfDecimalPlaces") int numberOfDecimalPlaces,
            @JsonProperty("items") List<Item> items,
            @JsonProperty("verticalAlign") boolean verticalAlign,
            @JsonProperty("mandatory") boolean mandatory,
            @JsonProperty("readOnly") boolean readOnly,
            @JsonProperty("masked") boolean masked,
            @JsonProperty("allowNegative") boolean allowNegative,
            @JsonProperty("allowTrailingZeros") boolean allowTrailingZeros,
            @JsonProperty("commaSeparateThousand") boolean commaSeparateThousand) {
        this.id = id;
        this.label = label;
        this.type = type;
        this.width = width;
        this.height = height;
        this.defaultValue = defaultValue;
        this.defaultDateValue = defaultDateValue;
        this.dateFormat = dateFormat;
        this.hintText = hintText;
        this.toolTip = toolTip;
        this.prefixText = prefixText;
        this.suffixText = suffixText;
        this.buttonType = buttonType;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.numberOfDecimalPlaces = numberOfDecimalPlaces;
        this.items = items;
        this.verticalAlign = verticalAlign;
        this.mandatory = mandatory;
        this.readOnly = readOnly;
        this.masked = masked;
        this.allowNegative = allowNegative;
        this.allowTrailingZeros = allowTrailingZeros;
        this.commaSeparateThousand = commaSeparateThousand;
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

    public Double getWidth() {
        return width;
    }

    public Double getHeight() {
        return height;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getDefaultDateValue() {
        return defaultDateValue;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getHintText() {
        return hintText;
    }

    public String getToolTip() {
        return toolTip;
    }

    public String getPrefixText() {
        return prefixText;
    }

    public String getSuffixText() {
        return suffixText;
    }

    public String getButtonType() {
        return buttonType;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public int getNumberOfDecimalPlaces() {
        return numberOfDecimalPlaces;
    }

    /**
     * Returns the stored list itself, so a change made by one caller is seen by every other reader
     * of this Column.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * This flag uses a get prefix where the other flags use is, so callers must use this exact
     * name.
     */
    public boolean getVerticalAlign() {
        return verticalAlign;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isMasked() {
        return masked;
    }

    public boolean isAllowNegative() {
        return allowNegative;
    }

    public boolean isAllowTrailingZeros() {
        return allowTrailingZeros;
    }

    public boolean isCommaSeparateThousand() {
        return commaSeparateThousand;
    }
}
