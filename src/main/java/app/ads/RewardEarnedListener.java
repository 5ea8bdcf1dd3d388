/*
 * When a rewarded ad grants its reward, calls gameCore.playpup and sets fkakusi on the activity
 * held by the ShowRewardedAdRunnable that showed the ad.
 */
package app.ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import net.branolia.shootdx.ShootDXActivity;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final ShowRewardedAdRunnable owner;

    public RewardEarnedListener(ShowRewardedAdRunnable r) {
        this.owner = r;
    }

    @Override
    public void onUserEarnedReward(RewardItem r) {
        ShootDXActivity.gameCore.playpup();
        owner.activity.fkakusi = true;
    }
}
