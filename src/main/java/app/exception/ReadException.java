package app.exception;

import java.io.IOException;

/**
 * Thrown when a stream ends before a buffer could be filled.
 */
public class ReadException extends IOException {

    /**
     * Carries only a message. No cause is attached.
     */
    public ReadException(String message) {
        super(message);
    }
}
