package game;

import android.view.MotionEvent;
import android.view.View;

import net.branolia.shootdx.ShootDXActivity;

/**
 * Touch listener of the two-button pad. Presses and moves go to handleLeftPointers; a lifted or
 * cancelled pointer releases the button it held, as on the d-pad.
 */
public final class RightPadTouchListener implements View.OnTouchListener {
    public final ShootDXActivity activity;

    public RightPadTouchListener(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                ShootDXActivity.handleLeftPointers(activity, event.getPointerCount(), event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                LeftPadTouchListener.release(activity, event.getPointerId(event.getActionIndex()));
                break;
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    LeftPadTouchListener.release(activity, event.getPointerId(i));
                }
                break;
        }
        return true;
    }
}
