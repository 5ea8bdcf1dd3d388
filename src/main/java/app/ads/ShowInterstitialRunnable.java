/*
 * Shows one interstitial and picks the network by memory state. Normally it uses the loaded Google
 * interstitial and falls back to the FairBid interstitial for gameIdB; under lowMemory only
 * FairBid is tried. If no ad is ready, nothing is shown.
 */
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
        if (!activity.lowMemory) {
            InterstitialAd interstitialAd = ShootDXActivity.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else if (Interstitial.isAvailable(activity.gameIdB)) {
                Interstitial.show(activity.gameIdB, activity);
            }
        } else if (Interstitial.isAvailable(activity.gameIdB)) {
            Interstitial.show(activity.gameIdB, activity);
        }
    }
}
