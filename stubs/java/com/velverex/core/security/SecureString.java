// Stand-in for the automation host's SDK: a secret text, read back only on request.
package com.velverex.core.security;

public class SecureString {
    private final char[] value;

    public SecureString(String value) {
        this.value = value.toCharArray();
    }

    public String getInsecureString() {
        return new String(value);
    }
}
