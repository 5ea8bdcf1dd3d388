package net.branolia.shootdx;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in its host: `mvn -B test -Dtest=StartApp -Dseconds=10`. Only the host's part is
 * done here (media info for the player, the sound pool's load-complete); the game loop runs for the
 * given seconds and what the game view shows is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShootDXActivity activity = Robolectric.buildActivity(ShootDXActivity.class).setup().get();
        shadowOf(ShootDXActivity.soundPool).notifyResourceLoaded(R.raw.se1, true);
        long end = System.currentTimeMillis() + Long.parseLong(System.getProperty("seconds", "10")) * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        activity.exitRequested = true;
        ShootDXActivity.gameThread.join(2000);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            ShootDXActivity.gameCore.gv.buffer.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
