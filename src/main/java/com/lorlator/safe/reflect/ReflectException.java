/*
 * Unchecked exception for reflection failures, carrying either a message or a cause.
 */
package com.lorlator.safe.reflect;

public class ReflectException extends RuntimeException {

    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
