/*
 * Requests a redraw of the game view; invalidate must be called on the UI thread.
 */
package app.ads;

import net.branolia.shootdx.ShootDXActivity;

public final class InvalidateViewRunnable implements Runnable {
    public InvalidateViewRunnable() {
    }

    @Override
    public void run() {
        ShootDXActivity.gameCore.gv.invalidate();
    }
}
