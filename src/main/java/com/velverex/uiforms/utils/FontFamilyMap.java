package com.velverex.uiforms.utils;

import javafx.scene.text.Font;

public class FontFamilyMap {
    Font fontSize = null;

    /**
     * Any FontType other than "Roboto" (in any case) gets MuseoSans. An unmatched labels value
     * leaves the field unchanged, so the font from an earlier call on this instance is returned,
     * or null on the first call. A null labels throws NullPointerException.
     */
    public Font fontFamilyLoad(String FontType, String labels, double labelSize){

        if("Roboto".equalsIgnoreCase(FontType)){
            switch (labels){
                // Only "label" gets the bold weight.
                case "label":fontSize = Font.loadFont(this.getClass().getResourceAsStream("/fonts/Roboto-Bold.ttf"), labelSize);break;
                case "subLabel":fontSize = Font.loadFont(this.getClass().getResourceAsStream("/fonts/Roboto-Regular.ttf"), labelSize);break;
                case "input":fontSize = Font.loadFont(this.getClass().getResourceAsStream("/fonts/Roboto-Regular.ttf"), labelSize);break;
                case "hint":fontSize = Font.loadFont(this.getClass().getResourceAsStream("/fonts/Roboto-Regular.ttf"), labelSize);break;
            }
        }else{
            switch (labels){
                case "label":fontSize = Font.loadFont(this.getClass().getResourceAsStream("/fonts/MuseoSans_700.otf"), labelSize);break;
                case "subLabel":fontSize = Font.loadFont(this.getClass().getResourceAsStream("/fonts/MuseoSans_500.otf"), labelSize);break;
                case "input":fontSize = Font.loadFont(this.getClass().getResourceAsStream("/fonts/MuseoSans_500.otf"), labelSize);break;
                case "hint":fontSize = Font.loadFont(this.getClass().getResourceAsStream("/fonts/MuseoSans_500.otf"), labelSize);break;
            }
        }
        return fontSize;
    }
}
