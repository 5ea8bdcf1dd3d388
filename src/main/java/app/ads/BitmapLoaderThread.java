/*
 * Background thread that picks the current and next stage bitmaps for the owner's stage, then
 * clears ShootDXActivity.floadth and lrstart.
 */
package app.ads;

import android.graphics.Bitmap;

import net.branolia.shootdx.ShootDXActivity;

public final class BitmapLoaderThread extends Thread {
    public final GameState owner;

    public BitmapLoaderThread(GameState g) {
        this.owner = g;
    }

    @Override
    public void run() {
        Bitmap[] bitmaps = owner.bitmaps;
        // i is 0 to 6 for a non-negative stage, so bitmaps needs at least 8 entries; stage 9 gives
        // current index 2 and next index 3.
        int i = owner.stage % 7;
        owner.currentBitmap = bitmaps[i];
        owner.nextBitmap = bitmaps[i + 1];
        ShootDXActivity.floadth = false;
        ShootDXActivity.lrstart = false;
    }
}
