package app.ads;

import net.branolia.shootdx.ShootDXActivity;

public final class ShowRewardedAdRunnable implements Runnable {
    public final ShootDXActivity activity;

    public ShowRewardedAdRunnable(ShootDXActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void run() {
        // Requires a loaded ad: rewardedAd must be non-null, as rewardedAdLoaded indicates.
        ShootDXActivity.rewardedAd.show(activity, new RewardEarnedListener(this));
    }
}
