package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.branolia.shootdx.ShootDXActivity;

public final class RewardedAdCallback extends FullScreenContentCallback {
    public RewardedAdCallback() {
    }

    /**
     * Dismissal and show failure both clear the ad and rewardedAdLoaded, then load a fresh one, so
     * the next show uses a new ad.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        ShootDXActivity.rewardedAdLoaded = false;
        ShootDXActivity.rewardedAd = null;
        ShootDXActivity.loadRewardedAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError e) {
        ShootDXActivity.rewardedAdLoaded = false;
        ShootDXActivity.rewardedAd = null;
        ShootDXActivity.loadRewardedAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdClicked() {
    }
}
