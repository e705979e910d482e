package com.velverex.uiforms.element;

import com.velverex.uiforms.api.Element;

/**
 * Blank cell that only takes its column's width in the row; it has no element.
 */
public class EmptyTemplate extends BaseTemplate {

    @Override
    public Element getElement() {
        return null;
    }

    @Override
    public void setElement(Element element) {
        // no element to attach
    }
}
