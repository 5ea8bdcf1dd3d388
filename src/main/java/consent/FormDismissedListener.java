package consent;

public interface FormDismissedListener {
    /**
     * Called when a consent step ends, with a null error when it went well.
     */
    void complete(FormError formError);
}
