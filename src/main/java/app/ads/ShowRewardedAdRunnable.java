package app.ads;

import com.google.android.gms.ads.rewarded.RewardedAd;

import net.branolia.shootdx.ShootDXActivity;

public final class ShowRewardedAdRunnable implements Runnable {
    public final ShootDXActivity activity;

    public ShowRewardedAdRunnable(ShootDXActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void run() {
        // Requires a loaded ad: rewardedAd must be non-null, as rewardedAdLoaded indicates.
        RewardedAd ad = ShootDXActivity.rewardedAd;
        RewardEarnedListener listener = new RewardEarnedListener(this);
        ad.show(activity, listener);
    }
}
