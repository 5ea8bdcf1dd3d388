/*
 * Click handler that runs the command stored in the clicked view's tag.
 */
package app.ads;

import android.view.View;

import net.branolia.shootdx.ShootDXActivity;

public final class GameButtonClickListener implements View.OnClickListener {
    public final ShootDXActivity activity;

    public GameButtonClickListener(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; cmdStartGame is ignored unless gameMode equals
        // gameMode_Play.
        int id = (int) v.getTag();
        if (id == activity.cmdStartGame && activity.gameMode != activity.gameMode_Play) {
            return;
        }
        activity.commandAction(id);
    }
}
