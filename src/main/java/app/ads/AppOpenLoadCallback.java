package app.ads;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager m) {
        this.manager = m;
    }

    /**
     * Keeps the ad and when it was loaded; isAdAvailable counts its 4 hours from loadTime.
     */
    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        manager.loadTime = (new Date()).getTime();
    }
}
