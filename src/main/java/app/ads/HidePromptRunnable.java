/*
 * While holding lockObject, hides both the start and back buttons and clears both focusable flags.
 * The start button's tag becomes cmdStartGame and stays so until another runnable sets a different
 * tag.
 */
package app.ads;

import android.view.View;

import net.branolia.shootdx.ShootDXActivity;

public final class HidePromptRunnable implements Runnable {
    public final ShootDXActivity activity;

    public HidePromptRunnable(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public void run() {
        synchronized (ShootDXActivity.lockObject) {
            activity.startButton.setTag(activity.cmdStartGame);
            activity.startButton.setVisibility(View.INVISIBLE);
            activity.backButton.setVisibility(View.INVISIBLE);
            activity.startFocusable = false;
            activity.backFocusable = false;
        }
    }
}
