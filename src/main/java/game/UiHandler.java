package game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

/**
 * Runs view changes that the game thread asks for on the main thread. Message 0 shows the name
 * box for a ranking score; commandAction(cmdSaveHiscore) and HideMessageRunnable undo it.
 */
public final class UiHandler extends Handler {
    public final ShootDXActivity activity;

    public UiHandler(ShootDXActivity main) {
        super(Looper.getMainLooper());
        this.activity = main;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        synchronized (ShootDXActivity.lockObject) {
            // The name box takes the game view's place, and the start button becomes its OK.
            activity.inputEditText.setVisibility(View.VISIBLE);
            activity.inputEditText.requestFocus();
            ShootDXActivity.gameCore.gv.setVisibility(View.GONE);
            activity.startButton.setTextSize(14);
            activity.startButton.setTag(activity.cmdSaveHiscore);
            activity.startButton.setText(activity.getString(R.string.start));
            // On TV the button stays invisible, but startFocusable is still set true.
            if (ShootDXActivity.isTvDevice) {
                activity.startButton.setVisibility(View.INVISIBLE);
            } else {
                activity.startButton.setVisibility(View.VISIBLE);
            }
            activity.startFocusable = true;
        }
    }
}
