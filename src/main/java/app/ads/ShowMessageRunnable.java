/*
 * While holding lockObject, turns the start button into a size-14 arrow that carries cmdStartGame
 * and marks it focusable. On TV devices the button stays invisible, yet startFocusable is still
 * set to true.
 */
package app.ads;

import android.view.View;

import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

public final class ShowMessageRunnable implements Runnable {
    public final ShootDXActivity activity;

    public ShowMessageRunnable(ShootDXActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void run() {
        synchronized (ShootDXActivity.lockObject) {
            activity.startButton.setTextSize(14);
            activity.startButton.setTag(activity.cmdStartGame);
            activity.startButton.setText(activity.getString(R.string.arrow));
            if (ShootDXActivity.isTvDevice) {
                activity.startButton.setVisibility(View.INVISIBLE);
            } else {
                activity.startButton.setVisibility(View.VISIBLE);
            }
            activity.startFocusable = true;
        }
    }
}
