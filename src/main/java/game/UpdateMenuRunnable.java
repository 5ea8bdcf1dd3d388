/*
 * Sets the start and back buttons to match the current game mode, under the shared lock so it does
 * not race the game thread. Seven modes show the start button as "return" with focus allowed.
 * Every other mode hides it and takes away its focus, and the back button is always hidden and
 * unfocusable.
 */
package game;

import android.view.View;

import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

public final class UpdateMenuRunnable implements Runnable {
    public final ShootDXActivity activity;

    public UpdateMenuRunnable(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public void run() {
        // The sub-screens show the start button as "return" (tagStart, which commandAction takes
        // back to the title); the title and every other mode hide it. The back button is hidden.
        synchronized (ShootDXActivity.lockObject) {
            // gameMode is read once, so all seven checks test the same value even if the mode
            // changes during them.
            int m = activity.gameMode;
            // The tag is set before the branch, so even a hidden button carries tagStart.
            activity.startButton.setTag(activity.tagStart);
            if (m == activity.gameMode_Option || m == activity.gameMode_Hiscore || m == activity.gameMode_Setkey
                    || m == activity.gameMode_Help || m == activity.gameMode_HiscoreWait
                    || m == activity.gameMode_StSelect || m == activity.gameMode_PreStart) {
                activity.startButton.setTextSize(14);
                activity.startButton.setText(activity.getString(R.string.returntomain));
                // As in the name-box case, a TV keeps the button invisible but still marks it
                // focusable.
                if (ShootDXActivity.isTvDevice) {
                    activity.startButton.setVisibility(View.INVISIBLE);
                } else {
                    activity.startButton.setVisibility(View.VISIBLE);
                }
                activity.startFocusable = true;
            } else {
                activity.startButton.setVisibility(View.INVISIBLE);
                activity.startFocusable = false;
            }
            activity.backButton.setVisibility(View.INVISIBLE);
            activity.backFocusable = false;
        }
    }
}
