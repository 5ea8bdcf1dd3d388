/*
 * While holding lockObject, relabels the start button with the more-games text and the cmdClose
 * tag. It shows the button except on TV devices and sets startFocusable.
 */
package app.ads;

import android.view.View;

import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

public final class ShowSmallLabelRunnable implements Runnable {
    public final ShootDXActivity activity;

    public ShowSmallLabelRunnable(ShootDXActivity main) {
        this.activity= main;
    }

    @Override
    public void run() {
        synchronized (ShootDXActivity.lockObject) {
            activity.startButton.setTag(activity.cmdClose);
            // Size 8 is smaller than the 14 used elsewhere; the other runnables set 14 again when
            // they reuse the button.
            activity.startButton.setTextSize(8);
            activity.startButton.setText(activity.getString(R.string.moregame));
            if (ShootDXActivity.isTvDevice) {
                activity.startButton.setVisibility(View.INVISIBLE);
            } else {
                activity.startButton.setVisibility(View.VISIBLE);
            }
            activity.startFocusable = true;
        }
    }
}
