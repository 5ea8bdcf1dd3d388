package game;

import android.app.Activity;

import app.ads.ConsentGatheringListener;
import app.ads.ConsentResultAdapter;
import app.ads.DelegatingCallback;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.ump.ConsentInformation;

public final class GoogleMobileAdsConsentManager {
    public final Activity activity;
    public final ConsentInformation consentInformation;

    public GoogleMobileAdsConsentManager(Activity activity) {
        this.activity = activity;
        // The consent SDK's own consent information, as DelegatingCallback reads it.
        this.consentInformation = zza.zza(activity).zzb();
    }

    /**
     * Requests a consent info update. On success DelegatingCallback completes at once when ads can
     * be requested, else runs the consent form; a failed update completes the listener with the
     * error.
     */
    public void gatherConsent(ConsentGatheringListener listener) {
        consentInformation.requestConsentInfoUpdate(activity,
                new DelegatingCallback(0, this, listener),
                new ConsentResultAdapter(listener));
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public int getConsentStatus() {
        return consentInformation.getConsentStatus();
    }
}
