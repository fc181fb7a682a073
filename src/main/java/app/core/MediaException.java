/*
 * A final CoreException subtype whose three constructors pass a message, a cause, or both
 * unchanged to the superclass.
 */
package app.core;

public final class MediaException extends CoreException {

    private static final long serialVersionUID = 1L;

    public MediaException(String message) {
        super(message);
    }

    public MediaException(String message, Throwable cause) {
        super(message, cause);
    }

    public MediaException(Throwable cause) {
        super(cause);
    }
}
