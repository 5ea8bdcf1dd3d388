package game;

import android.view.KeyEvent;
import android.view.View;

import net.branolia.shootdx.ShootDXActivity;

public final class InputKeyListener implements View.OnKeyListener {
    public final ShootDXActivity activity;

    public InputKeyListener(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter in the name box saves the name, as the OK button does. Both its down and up are
        // consumed; every other key goes on to the box.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.commandAction(activity.cmdSaveHiscore);
        }
        return true;
    }
}
