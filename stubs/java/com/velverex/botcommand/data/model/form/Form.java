// Stand-in for the automation host's SDK: the bot's form variable, an instance id and the form's
// JSON file.
package com.velverex.botcommand.data.model.form;

import java.util.List;

public class Form {
    private final String instanceId;
    private final String absolutePath;
    private final List<Element> elements;

    public Form(String instanceId, String absolutePath, List<Element> elements) {
        this.instanceId = instanceId;
        this.absolutePath = absolutePath;
        this.elements = elements;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public List<Element> getElements() {
        return elements;
    }
}
