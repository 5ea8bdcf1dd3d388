package consent;

import android.util.Log;

import app.ads.ConsentGatheringListener;

import net.branolia.shootdx.ShootDXActivity;
import net.branolia.shootdx.ShootDXApp;

public final class ConsentCallback implements ConsentGatheringListener {
    public final ShootDXActivity activity;

    /**
     * kind (7 from onCreate) picks nothing here.
     */
    public ConsentCallback(ShootDXActivity activity, int kind) {
        this.activity = activity;
    }

    /**
     * An error means consent was not gathered in this session; an earlier session's consent may
     * still let ads be requested, so the check below runs either way.
     */
    @Override
    public void consentGatheringComplete(FormError error) {
        if (error != null) {
            Log.w("ShootDX", error.errorCode + ": " + error.message);
        }
        if (ShootDXApp.googleMobileAdsConsentManager.canRequestAds()) {
            activity.app.initializeMobileAdsSdk();
        }
    }
}
