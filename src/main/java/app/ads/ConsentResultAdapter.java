package app.ads;

import consent.FormDismissedListener;
import consent.FormError;
import privacy.ConsentManager;

public final class ConsentResultAdapter implements FormDismissedListener {
    public final ConsentGatheringListener listener;

    public ConsentResultAdapter(ConsentGatheringListener l) {
        this.listener = l;
    }


    /**
     * listener must be a ConsentManager; any other ConsentGatheringListener fails the cast.
     */
    @Override
    public final void complete(FormError formError) {
        ((ConsentManager) listener).consentGatheringComplete(formError);
    }
}
