package util;

import app.ads.GameState;

public final class TextAlign {

    private TextAlign() {
    }

    /**
     * x for a text anchored at the view: mode 2 gives the view's centre, any other mode the left
     * edge.
     */
    public static int alignX(GameState s, int mode, int left) {
        if (mode == 2) {
            return left + s.viewWidth / 2;
        }
        return left;
    }
}
