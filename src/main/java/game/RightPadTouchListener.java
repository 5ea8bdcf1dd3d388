package game;

import android.view.MotionEvent;
import android.view.View;

import net.branolia.shootdx.ShootDXActivity;

/**
 * Touch listener of the two-button pad. Presses and moves go to handleLeftPointers; a lifted or
 * cancelled pointer releases the button it held.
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
                release(event.getPointerId(event.getActionIndex()));
                break;
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < event.getPointerCount(); i++) release(event.getPointerId(i));
                break;
        }
        return true;
    }

    /** The pointer gives up its button; the key is released when no other pointer holds it. */
    public void release(int pointerId) {
        int area = activity.pointerKeyMap[pointerId];
        if (area == 0) return;
        activity.keyPressCounts[area]--;
        if (activity.keyPressCounts[area] <= 0) {
            switch (area) {
                case 11: ShootDXActivity.gameCore.keyReleased(59); break;
                case 12: ShootDXActivity.gameCore.keyReleased(53); break;
            }
            activity.keyPressCounts[area] = 0;
        }
        activity.pointerKeyMap[pointerId] = 0;
    }
}
