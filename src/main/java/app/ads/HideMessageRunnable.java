/*
 * While holding lockObject, hides the start button and removes the text input from the layout with
 * GONE. It then restores the start label, shows the game view gv and clears startFocusable.
 */
package app.ads;

import android.view.View;

import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

public final class HideMessageRunnable implements Runnable {
    public final ShootDXActivity activity;

    public HideMessageRunnable(ShootDXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (ShootDXActivity.lockObject) {
            activity.startButton.setVisibility(View.INVISIBLE);
            activity.inputEditText.setVisibility(View.GONE);
            activity.startButton.setText(R.string.start);
            ShootDXActivity.gameCore.gv.setVisibility(View.VISIBLE);
            activity.startFocusable = false;
        }
    }
}
