package app.ads;

import android.media.SoundPool;

import net.branolia.shootdx.ShootDXActivity;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public SoundLoadListener() {
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Set on every completion, even when status reports a failed load.
        ShootDXActivity.floadseok = true;
    }
}
