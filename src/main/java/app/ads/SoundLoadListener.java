package app.ads;

import android.media.SoundPool;

import net.branolia.shootdx.ShootDXActivity;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public SoundLoadListener() {
    }

    @Override
    public void onLoadComplete(SoundPool s, int p, int stat) {
        // Set on every completion, even when stat reports a failed load.
        ShootDXActivity.floadseok = true;
    }
}
