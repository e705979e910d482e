/*
 * Builds four JavaFX fonts (label, sub-label, input and hint) once, at construction, from a
 * FormFont's size word and font type. Each font comes from FontFamilyMap.fontFamilyLoad, which is
 * given the font type, a role key and a point size from the preset that the size word picks.
 * Sub-labels use the label size. For example, "LARGE" gives label and sub-label 10.5, input 12 and
 * hint 9.
 */
package com.velverex.uiforms.renderer;

import com.velverex.uiforms.json.model.FormFont;
import com.velverex.uiforms.utils.FontFamilyMap;

import javafx.scene.text.Font;

public class FontManager {
    private final Font label;
    private final Font input;
    private final Font hint;
    private final Font subLabel;
    /**
     * Point sizes for each preset. There is no separate sub-label size; each branch passes the
     * label size for it.
     */
    private static final double SMALL_LABEL = 8;
    private static final double SMALL_INPUT = 10;
    private static final double SMALL_HINT = 7;
    private static final double MEDIUM_LABEL = 9;
    private static final double MEDIUM_INPUT = 10.5;
    private static final double MEDIUM_HINT = 7.5;
    private static final double LARGE_LABEL = 10.5;
    private static final double LARGE_INPUT = 12;
    private static final double LARGE_HINT = 9;
    /**
     * Role keys passed as the second argument of fontFamilyLoad, one per font built below.
     */
    private static final String LABEL = "label";
    private static final String SUB_LABEL = "subLabel";
    private static final String INPUT = "input";
    private static final String HINT = "hint";

    /**
     * The size word is matched ignoring case. A null size matches no branch, because
     * equalsIgnoreCase(null) is false, so it takes the medium sizes.
     */
    FontManager(FormFont formFont) {

        FontFamilyMap fontFamilyMap = new FontFamilyMap();

        if ("small".equalsIgnoreCase(formFont.getFontSize())) {
            this.label = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), LABEL, SMALL_LABEL);
            this.subLabel = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), SUB_LABEL, SMALL_LABEL);
            this.input = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), INPUT, SMALL_INPUT);
            this.hint = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), HINT, SMALL_HINT);
        } else if ("medium".equalsIgnoreCase(formFont.getFontSize())) {
            this.label = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), LABEL, MEDIUM_LABEL);
            this.subLabel = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), SUB_LABEL, MEDIUM_LABEL);
            this.input = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), INPUT, MEDIUM_INPUT);
            this.hint = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), HINT, MEDIUM_HINT);
        } else if ("large".equalsIgnoreCase(formFont.getFontSize())) {
            this.label = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), LABEL, LARGE_LABEL);
            this.subLabel = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), SUB_LABEL, LARGE_LABEL);
            this.input = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), INPUT, LARGE_INPUT);
            this.hint = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), HINT, LARGE_HINT);
        } else { // medium is the default
            // An unknown word such as "huge" also lands here and gets 9, 9, 10.5 and 7.5.
            this.label = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), LABEL, MEDIUM_LABEL);
            this.subLabel = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), SUB_LABEL, MEDIUM_LABEL);
            this.input = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), INPUT, MEDIUM_INPUT);
            this.hint = fontFamilyMap.fontFamilyLoad(formFont.getFontType(), HINT, MEDIUM_HINT);
        }
    }

    /**
     * Every font is final and set in the constructor, so each getter returns the same Font object
     * on every call.
     */
    public Font getLabel() {
        return label;
    }

    public Font getInput() {
        return input;
    }

    public Font getHint() {
        return hint;
    }

    public Font getSubLabel() {
        return subLabel;
    }
}
