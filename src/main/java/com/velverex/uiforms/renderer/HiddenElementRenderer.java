/*
 * Converts the JSON-model hidden elements into API HiddenElement objects, keeping each element's
 * id, label and type and the array order. A null or empty array gives an empty list.
 */
package com.velverex.uiforms.renderer;

import com.velverex.uiforms.json.model.HiddenElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiddenElementRenderer {


    public HiddenElementRenderer() {
    }

    public List<com.velverex.uiforms.api.HiddenElement> addHiddenElements(HiddenElement[] hiddenElements) {

        List<com.velverex.uiforms.api.HiddenElement> hiddenElementList = new ArrayList<>();
        if (hiddenElements != null && hiddenElements.length > 0) {
            // One API element is added per array entry, so duplicates are kept.
            Arrays.stream(hiddenElements).forEach(he -> hiddenElementList.add(new com.velverex.uiforms.api.HiddenElement(he.getId(), he.getLabel(), he.getType())));
        }
        return hiddenElementList;
    }

}
