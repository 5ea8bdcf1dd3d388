/*
 * Launches ShootDXActivity under Robolectric and checks that start-up creates the app, marks the
 * activity initialized and leaves the static game thread running. The game thread posts work to
 * the main looper, so the test lets it run and then drains the looper. After the test the exit
 * flag is set and the thread joined.
 */
package net.branolia.shootdx;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    ShootDXActivity activity;

    @After
    public void stop() throws Exception {
        activity.exitRequested = true;
        // Waits at most two seconds and does not fail if the thread is still alive.
        ShootDXActivity.gameThread.join(2000);
    }

    @Test
    public void launchRunsTheGameLoopWhichAppliesALayout() throws Exception {
        // Each data source is given a 1000 ms duration and no preparation delay, so the player can
        // prepare.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(ShootDXActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof ShootDXApp);
        assertTrue(activity.initialized);
        assertTrue(ShootDXActivity.gameThread.isAlive());
        // nothing but the game loop's OrientationUpdateRunnable applies a layout
        Thread.sleep(300);
        // Runs what the game thread posted during the sleep; without this nothing is applied on
        // the main thread.
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.orientationChanged);
        assertEquals(1, activity.layoutMode);
        assertEquals("Easy", activity.getString(2131558705));
        assertEquals("TIME BONUS", activity.getString(2131558813));
    }
}
