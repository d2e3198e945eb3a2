/*
 * Unchecked exception type, so it needs no throws clause, with constructors taking a message, a
 * cause, both or neither.
 */
package com.transsion.lib_interface.core.exception;

public class InterfaceLoadException extends RuntimeException {
    public InterfaceLoadException() {
        super();
    }

    public InterfaceLoadException(String message) {
        super(message);
    }

    public InterfaceLoadException(String message, Throwable cause) {
        super(message, cause);
    }

    public InterfaceLoadException(Throwable cause) {
        super(cause);
    }
}
