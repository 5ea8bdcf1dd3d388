package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;

    public AppOpenFullScreenCallback(AppOpenAdManager m) {
        this.manager = m;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenAdManager.isShowingAd = true;
    }

    /**
     * A shown ad is used up: it is cleared and a new one fetched.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenAdManager.isShowingAd = false;
        manager.fetchAd();
    }
}
