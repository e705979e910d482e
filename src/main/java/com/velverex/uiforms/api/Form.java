package com.velverex.uiforms.api;

import java.util.List;

/**
 * getElement and getHiddenElement look up by Id; getMatchingElements takes an element type.
 */
public interface Form {
    void clearForm();

    void closeForm();

    void hideForm();

    void bringToFront(long delayInMillis);

    void showForm();

    List<Element> getElements();

    Element getElement(String id);

    List<HiddenElement> getHiddenElements();

    HiddenElement getHiddenElement(String id);

    List<Element> getMatchingElements(String type);
}
