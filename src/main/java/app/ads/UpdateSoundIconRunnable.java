/*
 * Sets the right pad image from the sound mode: soundMode 0 shows pad4 and any other value shows
 * pad4_off. Because it changes a view, it must run on the UI thread.
 */
package app.ads;

import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

public final class UpdateSoundIconRunnable implements Runnable {
    public final ShootDXActivity activity;

    public UpdateSoundIconRunnable(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public void run() {
        if (ShootDXActivity.gameCore.soundMode == 0) {
            activity.rightPadImage.setImageResource(R.mipmap.pad4);
        } else {
            activity.rightPadImage.setImageResource(R.mipmap.pad4_off);
        }
    }
}
