// Stand-in for the automation host's SDK: an element as the bot's form variable lists it.
package com.velverex.botcommand.data.model.form;

public class Element {
    private final String id;
    private final String name;
    private final String label;
    private final String type;
    private final String subType;
    private final Object value;

    public Element(String id, String name, String label, String type, String subType, Object value) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.type = type;
        this.subType = subType;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public Object getValue() {
        return value;
    }
}
