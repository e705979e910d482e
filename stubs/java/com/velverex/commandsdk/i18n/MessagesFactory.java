// Stand-in for the automation host's SDK: loads the message bundle of the given name.
package com.velverex.commandsdk.i18n;

import java.util.ResourceBundle;

public class MessagesFactory {

    public static Messages getMessages(String name) {
        return new Messages(ResourceBundle.getBundle(name));
    }
}
