/*
 * Background thread that sets previousBitmap from altBitmaps for the stage before owner.stage,
 * then clears floadth and lrstart.
 */
package app.ads;

import net.branolia.shootdx.ShootDXActivity;

public final class PreviousBitmapThread extends Thread {
    public final GameState owner;

    public PreviousBitmapThread(GameState g) {
        this.owner = g;
    }

    @Override
    public void run() {
        // stage must be at least 1; stage 1 and stage 8 both use index 0.
        owner.previousBitmap = owner.altBitmaps[(owner.stage - 1) % 7];
        ShootDXActivity.floadth = false;
        ShootDXActivity.lrstart = false;
    }
}
