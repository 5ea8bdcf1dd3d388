/*
 * While holding lockObject, resets the start button to size 14 with tagStart as its tag, hides it
 * and clears startFocusable. Holding the lock means other code that takes it never sees these
 * changes half done.
 */
package app.ads;

import android.view.View;

import net.branolia.shootdx.ShootDXActivity;

public final class HideLabelRunnable implements Runnable {

    public final ShootDXActivity activity;

    public HideLabelRunnable(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public void run() {
        synchronized (ShootDXActivity.lockObject) {
            activity.startButton.setTextSize(14);
            activity.startButton.setTag(activity.tagStart);
            activity.startButton.setVisibility(View.INVISIBLE);
            activity.startFocusable = false;
        }
    }
}
