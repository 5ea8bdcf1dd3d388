/*
 * Restarts the finished track from its beginning while fplaybgm or fplayboss is set, which makes
 * the music loop; otherwise playback stays stopped.
 */
package app.ads;

import android.media.MediaPlayer;

import net.branolia.shootdx.ShootDXActivity;

public final class LoopMusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public LoopMusicCompletionListener() {
    }

    @Override
    public void onCompletion(MediaPlayer m) {
        if (ShootDXActivity.fplaybgm) {
            m.seekTo(0);
            m.start();
        }
        if (ShootDXActivity.fplayboss) {
            m.seekTo(0);
            m.start();
        }
    }
}
