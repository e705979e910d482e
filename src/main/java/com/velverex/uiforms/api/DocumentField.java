package com.velverex.uiforms.api;

import com.velverex.uiforms.document.FormDocument;
import com.velverex.uiforms.utils.FxUtil;

import java.util.concurrent.Callable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Field backed by a FormDocument. Its value is a String passed to the document, and reading it
 * gives the document's location. It registers no events.
 */
public class DocumentField<T> extends Element<T> {

    private static final String ONCLICK = "onclick";
    private FormDocument document = null;

    private static Logger logger = LogManager.getLogger(DocumentField.class);

    /**
     * Initializes the Element for this field with required parameters.
     * @param id - Id of the field
     * @param label - Label of the field
     * @param type - Type of the field
     */
    public DocumentField(String id, String label, String type) {
        super(id, label, type);
    }

    /**
     * Sets the document component backing this field.
     * @param formDocument - A reference to the JavaFX Document component
     */
    public void setDocument(FormDocument formDocument){
        document = formDocument;
    }

    /**
     * Sets the value of the field.
     *
     * @param value - value which is to be set.
     */
    @Override
    public void setValue(T value) {
        FxUtil.runJavaFxAware(()-> {
            try {
                // A value that is not a String fails the cast and is logged; the document then
                // stays as it was.
                document.renderNewDocument((String)value);
            } catch (Exception e) {
                logger.error(e);
            }
        });
    }

    /**
     * Gets the value of the field.
     *
     * @return Value of the field
     */
    @Override
    public T getValue() {
        // Read on the caller's thread. setDocument must have been called first.
        return (T)document.location();
    }

    /**
     * Registers callable for this field operation(s).
     *
     * @param events     - events for which a callable has to be registered
     * @param subscriber - callable to be registered
     */
    @Override
    public void registerEvents(String[] events, Callable subscriber) {
    }
}
