/*
 * Turns d-pad touches into game key presses and releases. Presses and moves are passed on to the
 * activity, and release undoes them per pointer. pointerKeyMap records which area each pointer id
 * holds. keyPressCounts records how many pointers hold each area, so a key is only released once
 * its last pointer lets go.
 */
package game;

import android.view.MotionEvent;
import android.view.View;

import net.branolia.shootdx.ShootDXActivity;

/**
 * Touch listener of the d-pad. Presses and moves go to handleDpadPointers; a lifted or cancelled
 * pointer releases the area it held.
 */
public final class LeftPadTouchListener implements View.OnTouchListener {
    public final ShootDXActivity activity;

    public LeftPadTouchListener(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The masked action drops the pointer index, so secondary pointers' POINTER_DOWN and
        // POINTER_UP match these cases.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                ShootDXActivity.handleDpadPointers(activity, event.getPointerCount(), event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // For an up event only the pointer at the action index lifted; the others keep
                // their areas.
                release(activity, event.getPointerId(event.getActionIndex()));
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the whole gesture, so every pointer still in the event gives up
                // its area.
                for (int i = 0; i < event.getPointerCount(); i++) release(activity, event.getPointerId(i));
                break;
        }
        // Returning true consumes the down event, which keeps later moves and ups coming to this
        // listener.
        return true;
    }

    /**
     * The pointer gives up its area (d-pad 1..8 or button 11, 12, as both pads share the maps);
     * the key is released when no other pointer holds it.
     */
    public static void release(ShootDXActivity activity, int pointerId) {
        int area = activity.pointerKeyMap[pointerId];
        // An id of 0 means the pointer holds nothing, so repeated ups for one pointer change no
        // counts.
        if (area == 0) return;
        // Example: two pointers on area 5 give a count of 2. The first release leaves 1 and the
        // key stays down; the second leaves 0 and releases it.
        activity.keyPressCounts[area]--;
        if (activity.keyPressCounts[area] <= 0) {
            switch (area) {
                case 1: ShootDXActivity.gameCore.keyReleased(49); break;// 1
                case 2: ShootDXActivity.gameCore.keyReleased(50); break;// 2
                case 3: ShootDXActivity.gameCore.keyReleased(55); break;// 7
                case 4: ShootDXActivity.gameCore.keyReleased(52); break;// 4
                case 5: ShootDXActivity.gameCore.keyReleased(54); break;// 6
                case 6: ShootDXActivity.gameCore.keyReleased(57); break;// 9
                case 7: ShootDXActivity.gameCore.keyReleased(56); break;// 8
                case 8: ShootDXActivity.gameCore.keyReleased(48); break;// 0
                case 11: ShootDXActivity.gameCore.keyReleased(59); break;
                case 12: ShootDXActivity.gameCore.keyReleased(53); break;
            }
            // Clamps the count at zero so a stray extra release cannot drive later presses
            // negative.
            activity.keyPressCounts[area] = 0;
        }
        // Clearing the entry marks the pointer as free for its next press.
        activity.pointerKeyMap[pointerId] = 0;
    }
}
