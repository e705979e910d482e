// Stand-in for the automation host's SDK: messages read from a properties bundle and formatted
// with their arguments.
package com.velverex.commandsdk.i18n;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Messages {
    private final ResourceBundle bundle;

    Messages(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public String getString(String key, Object... args) {
        return MessageFormat.format(bundle.getString(key), args);
    }
}
