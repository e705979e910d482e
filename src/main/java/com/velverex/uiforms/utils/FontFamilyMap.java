package com.velverex.uiforms.utils;

import javafx.scene.text.Font;

public class FontFamilyMap {
    Font font = null;

    /**
     * Any fontType other than "Roboto" (in any case) gets MuseoSans. An unmatched role value
     * leaves the field unchanged, so the font from an earlier call on this instance is returned,
     * or null on the first call. A null role throws NullPointerException. Fonts load from their
     * resource URLs, so the loader closes the streams it opens.
     */
    public Font fontFamilyLoad(String fontType, String role, double size){

        if("Roboto".equalsIgnoreCase(fontType)){
            switch (role){
                // Only "label" gets the bold weight.
                case "label":font = Font.loadFont(this.getClass().getResource("/fonts/Roboto-Bold.ttf").toExternalForm(), size);break;
                case "subLabel":font = Font.loadFont(this.getClass().getResource("/fonts/Roboto-Regular.ttf").toExternalForm(), size);break;
                case "input":font = Font.loadFont(this.getClass().getResource("/fonts/Roboto-Regular.ttf").toExternalForm(), size);break;
                case "hint":font = Font.loadFont(this.getClass().getResource("/fonts/Roboto-Regular.ttf").toExternalForm(), size);break;
            }
        }else{
            switch (role){
                case "label":font = Font.loadFont(this.getClass().getResource("/fonts/MuseoSans_700.otf").toExternalForm(), size);break;
                case "subLabel":font = Font.loadFont(this.getClass().getResource("/fonts/MuseoSans_500.otf").toExternalForm(), size);break;
                case "input":font = Font.loadFont(this.getClass().getResource("/fonts/MuseoSans_500.otf").toExternalForm(), size);break;
                case "hint":font = Font.loadFont(this.getClass().getResource("/fonts/MuseoSans_500.otf").toExternalForm(), size);break;
            }
        }
        return font;
    }
}
