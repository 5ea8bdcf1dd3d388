package consent;

/**
 * An error from a consent step (the info update or the form), with its code and message.
 */
public final class FormError {
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
