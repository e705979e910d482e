// Stand-in for the automation host's SDK: the element a command acts on, by id and type.
package com.velverex.botcommand.data.model.form;

public class FormElement {
    private final String id;
    private final String type;

    public FormElement(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
