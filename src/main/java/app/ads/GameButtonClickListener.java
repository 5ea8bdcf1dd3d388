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
        // The tag must be an Integer command id. cmdStartGame is ignored unless gameMode is 40.
        int id = (int) v.getTag();
        int startCmd = activity.cmdStartGame;
        if (id == startCmd && activity.gameMode != 40) {
            return;
        }
        activity.commandAction((int) v.getTag());
    }
}
