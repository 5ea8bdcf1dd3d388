/*
 * Click handler that sends cmdToMain to the activity, then hides the back button and clears
 * backFocusable.
 */
package app.ads;

import android.view.View;

import net.branolia.shootdx.ShootDXActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final ShootDXActivity activity;

    public DismissClickListener(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        activity.commandAction(activity.cmdToMain);
        activity.backButton.setVisibility(View.INVISIBLE);
        activity.backFocusable=false;
    }
}
