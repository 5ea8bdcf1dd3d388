package game;

import android.content.Context;
import android.widget.RelativeLayout;

import net.branolia.shootdx.ShootDXActivity;

/**
 * Root view of one orientation: mode 0 is the portrait tree, mode 1 the landscape tree. Both are
 * plain RelativeLayouts; setport and setland fill and empty them.
 */
public final class GameLayout extends RelativeLayout {

    public GameLayout(Context context, ShootDXActivity activity, int mode) {
        super(context);
    }
}
