// Stand-in for the automation host's SDK: a credential, held as a SecureString.
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;
import com.velverex.core.security.SecureString;

public class CredentialObject implements Value<SecureString> {
    private final SecureString value;

    public CredentialObject(String value) {
        this.value = new SecureString(value);
    }

    @Override
    public SecureString get() {
        return value;
    }
}
