/*
 * Applies a pending orientation change once. The flag is cleared before setland or setport runs,
 * so a repeated post does nothing until orientationChanged is set again.
 */
package app.ads;

import net.branolia.shootdx.ShootDXActivity;

public final class OrientationUpdateRunnable implements Runnable {
    public final GameState owner;

    public OrientationUpdateRunnable(GameState g) {
        this.owner=g;
    }

    @Override
    public void run() {
        ShootDXActivity a = owner.activity;
        if (a.orientationChanged) {
            a.orientationChanged = false;
            if (a.landscapeMode) {
                a.setland(true);
            } else {
                a.setport(true);
            }
        }
    }
}
