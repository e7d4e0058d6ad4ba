/*
 * Unchecked exception that carries an optional message and cause, so callers need not declare it.
 */
package com.vc.gui.exception;

public class IllegalJniStateException extends RuntimeException {

    private static final long serialVersionUID = -7498019723379908158L;

    public IllegalJniStateException() {
    }

    public IllegalJniStateException(String message) {
        super(message);
    }

    public IllegalJniStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public IllegalJniStateException(Throwable cause) {
        // With only a cause, the message becomes the cause's toString(), or null when the cause is
        // null.
        super(cause == null ? null : cause.toString(), cause);
    }

}
