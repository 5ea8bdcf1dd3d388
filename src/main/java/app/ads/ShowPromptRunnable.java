/*
 * While holding lockObject, shows the pause prompt: the start button gets the pause text and the
 * cmdRestart tag, and the back button appears with it. Both focusable flags are set on every
 * device, but on TV devices both buttons stay invisible.
 */
package app.ads;

import android.view.View;

import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

public final class ShowPromptRunnable implements Runnable {
    public final ShootDXActivity activity;

    public ShowPromptRunnable(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public void run() {
        synchronized (ShootDXActivity.lockObject) {
            activity.startButton.setTextSize(14);
            activity.startButton.setTag(activity.cmdRestart);
            activity.startButton.setText(activity.getString(R.string.pause));
            if (ShootDXActivity.isTvDevice) {
                activity.startButton.setVisibility(View.INVISIBLE);
            } else {
                activity.startButton.setVisibility(View.VISIBLE);
            }
            activity.startFocusable = true;
            if (ShootDXActivity.isTvDevice) {
                activity.backButton.setVisibility(View.INVISIBLE);
            } else {
                activity.backButton.setVisibility(View.VISIBLE);
            }
            activity.backFocusable = true;
        }
    }
}
