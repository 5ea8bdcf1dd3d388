package app.ads;

import com.fyber.fairbid.ads.Interstitial;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import net.branolia.shootdx.ShootDXActivity;

public final class ShowInterstitialRunnable implements Runnable {
    public final ShootDXActivity activity;

    public ShowInterstitialRunnable(ShootDXActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void run() {
        ShootDXActivity a = this.activity;
        // Under lowMemory the Google interstitial is skipped and only FairBid is tried; otherwise
        // Google comes first and FairBid is the fallback.
        if (!a.lowMemory) {
            InterstitialAd interstitialAd = ShootDXActivity.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(a);
            } else if (Interstitial.isAvailable(a.gameIdB)) {
                Interstitial.show(a.gameIdB, activity);
            }
        } else if (Interstitial.isAvailable(a.gameIdB)) {
            Interstitial.show(a.gameIdB, activity);
        }
    }
}
