/*
 * Hides the start button, resets its text size to 14 and clears startFocusable, all while holding
 * ShootDXActivity.lockObject. It changes views, so Android requires it to run on the UI thread.
 */
package app.ads;

import android.view.View;

import net.branolia.shootdx.ShootDXActivity;

public final class HideAndShrinkRunnable implements Runnable {
    public final ShootDXActivity activity;

    public HideAndShrinkRunnable(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public void run() {
        synchronized (ShootDXActivity.lockObject) {
            activity.startButton.setVisibility(View.INVISIBLE);
            activity.startButton.setTextSize(14);
            activity.startFocusable = false;
        }
    }
}
