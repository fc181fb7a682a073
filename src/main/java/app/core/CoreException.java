/*
 * A checked exception with message, message-and-cause, and cause-only constructors.
 */
package app.core;

/** Base of the app's own checked failures. */
public class CoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public CoreException(String message) {
        super(message);
    }

    public CoreException(String message, Throwable cause) {
        super(message, cause);
    }

    public CoreException(Throwable cause) {
        super(cause);
    }
}
