package com.velverex.uiforms.utils;

import javafx.scene.text.Font;

public class FontFamilyMap {
    Font fontSize = null;

    /**
     * Any FontType other than "Roboto" (in any case) gets MuseoSans. An unmatched labels value
     * leaves the field unchanged, so the font from an earlier call on this instance is returned,
     * or null on the first call. A null labels throws NullPointerException. Fonts load from their
     * resource URLs, so the loader closes the streams it opens.
     */
    public Font fontFamilyLoad(String FontType, String labels, double labelSize){

        if("Roboto".equalsIgnoreCase(FontType)){
            switch (labels){
                // Only "label" gets the bold weight.
                case "label":fontSize = Font.loadFont(this.getClass().getResource("/fonts/Roboto-Bold.ttf").toExternalForm(), labelSize);break;
                case "subLabel":fontSize = Font.loadFont(this.getClass().getResource("/fonts/Roboto-Regular.ttf").toExternalForm(), labelSize);break;
                case "input":fontSize = Font.loadFont(this.getClass().getResource("/fonts/Roboto-Regular.ttf").toExternalForm(), labelSize);break;
                case "hint":fontSize = Font.loadFont(this.getClass().getResource("/fonts/Roboto-Regular.ttf").toExternalForm(), labelSize);break;
            }
        }else{
            switch (labels){
                case "label":fontSize = Font.loadFont(this.getClass().getResource("/fonts/MuseoSans_700.otf").toExternalForm(), labelSize);break;
                case "subLabel":fontSize = Font.loadFont(this.getClass().getResource("/fonts/MuseoSans_500.otf").toExternalForm(), labelSize);break;
                case "input":fontSize = Font.loadFont(this.getClass().getResource("/fonts/MuseoSans_500.otf").toExternalForm(), labelSize);break;
                case "hint":fontSize = Font.loadFont(this.getClass().getResource("/fonts/MuseoSans_500.otf").toExternalForm(), labelSize);break;
            }
        }
        return fontSize;
    }
}
