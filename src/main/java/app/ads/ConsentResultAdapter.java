package app.ads;

import consent.FormDismissedListener;
import consent.FormError;

public final class ConsentResultAdapter implements FormDismissedListener {
    public final ConsentGatheringListener listener;

    public ConsentResultAdapter(ConsentGatheringListener l) {
        this.listener = l;
    }


    /**
     * Passes the consent step's result (null when it went well) on to the listener.
     */
    @Override
    public final void complete(FormError formError) {
        listener.consentGatheringComplete(formError);
    }
}
