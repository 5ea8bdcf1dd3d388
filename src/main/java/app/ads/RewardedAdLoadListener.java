package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import net.branolia.shootdx.ShootDXActivity;

public final class RewardedAdLoadListener extends RewardedAdLoadCallback {
    public RewardedAdLoadListener() {
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        // rewardedAdLoaded marks that rewardedAd holds a loaded ad; it is set only after the
        // callback is attached.
        ShootDXActivity.rewardedAd = ad;
        ad.setFullScreenContentCallback(new RewardedAdCallback());
        ShootDXActivity.rewardedAdLoaded = true;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        // A failed load clears the state and does not retry.
        ShootDXActivity.rewardedAdLoaded = false;
        ShootDXActivity.rewardedAd = null;
    }
}
