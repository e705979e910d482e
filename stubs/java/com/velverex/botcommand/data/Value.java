// Stand-in for the automation host's SDK: a typed value passed between the host and a command.
package com.velverex.botcommand.data;

public interface Value<T> {
    T get();
}
