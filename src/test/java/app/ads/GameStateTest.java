/*
 * Drives the whole game from the launched activity with the real game thread stopped. frames
 * paints one frame at a time under the same lock the loop uses and then drains the main looper.
 * press sends key down, one frame, then key up. Tests walk through loading, title, play, pause,
 * stage clear, game over and options, checking gameMode numbers, GameState fields, saved
 * preferences and pixels of the rendered buffer. NATIVE graphics mode makes getPixel return what
 * was actually drawn, at twice the game's coordinates.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.fyber.fairbid.ads.Interstitial;

import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game's jobs, run from the launched activity with keys as input; the test steps the frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStateTest {
    /**
     * Set by launch. s is the static gameCore that the activity also uses, so changes made through
     * either are seen by both.
     */
    ActivityController<ShootDXActivity> c;
    ShootDXActivity a;
    GameState s;

    @After
    public void end() throws Exception {
        // The drawing test never launches, so a can still be null here.
        if (a != null) a.exitRequested = true;
        // The flag is static and would otherwise carry an ad button state into the next test's
        // title screen.
        ShootDXActivity.rewardedAdLoaded = false;
    }

    /** Launches the app and stops its game thread, so each frame is the test's. */
    void launch() throws Exception {
        // A 1000 ms duration with no preparation delay for every media source, so the background
        // music can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        c = Robolectric.buildActivity(ShootDXActivity.class).setup();
        a = c.get();
        s = ShootDXActivity.gameCore;
        // Setting exitRequested makes the game thread's loop return. The flag is cleared after the
        // join so a later loop, as in the stage-clear hold test, can run until the test sets it
        // again.
        a.exitRequested = true;
        ShootDXActivity.gameThread.join(2000);
        a.exitRequested = false;
    }

    void toTitle() throws Exception {
        launch();
        // The sound pool reporting se1 as loaded is what lets loading finish. Twelve frames are
        // then enough to reach mode 20, the title.
        shadowOf(ShootDXActivity.soundPool).notifyResourceLoaded(R.raw.se1, true);
        frames(12);
        assertEquals(20, a.gameMode);
    }

    void toPlay() throws Exception {
        toTitle();
        // Two confirm presses from the title, then one more frame, reach mode 40, play.
        press(KeyEvent.KEYCODE_5);
        press(KeyEvent.KEYCODE_5);
        frames(1);
        assertEquals(40, a.gameMode);
    }

    /** What the game loop does each frame. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Painting holds lockObject as the loop does, so a frame never overlaps code that
            // synchronizes on it. Idling afterwards delivers what the frame posted to the UI
            // thread.
            synchronized (ShootDXActivity.lockObject) {
                s.gv.paint();
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    void press(int keyCode) {
        // The frame between down and up lets the game see the key as held during at least one
        // frame.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frames(1);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    int pixel(int x, int y) {
        // Game coordinates are doubled to reach buffer pixels, and the alpha byte is masked off,
        // so white reads as 0xffffff.
        return s.gv.buffer.getPixel(x * 2, y * 2) & 0xffffff;
    }

    /** Whether white is drawn in the game area's rows y0..y1 between x 30 and 90. */
    boolean whiteIn(int y0, int y1) {
        // Rows y0..y1 and columns 30..90 in game units become 2*y0..2*y1 and 60..180 in buffer
        // pixels. The scan returns at the first white pixel found.
        for (int y = y0 * 2; y < y1 * 2; y++) {
            for (int x = 60; x < 180; x++) if ((s.gv.buffer.getPixel(x, y) & 0xffffff) == 0xffffff) return true;
        }
        return false;
    }

    @Test
    public void loadingShowsGaugeWaitsForSoundsThenTitleWithSavedRecords() throws Exception {
        // Values saved before launch: difficulty 2 in DATASTORE1, the hard unlock in DATASTORE8
        // and a first ranking name. The title must show all three after loading.
        prefs().edit().putBoolean("initShootDX", true).putString("DATASTORE1", "2")
                .putString("DATASTORE8", "1").putString("NAME0", "ACE").commit();
        launch();
        // Before the sound pool callback, 10 frames leave the game in mode 5 with the gauge at 60
        // percent. The gauge pixel at (12,65) has its green and blue channels full.
        frames(10);
        assertEquals(5, a.gameMode);
        assertEquals(1, GameState.stageSelect(s));
        assertEquals(60, GameState.gaugePercent(s));
        assertEquals(0x00ffff, pixel(12, 65) & 0x00ffff);
        shadowOf(ShootDXActivity.soundPool).notifyResourceLoaded(R.raw.se1, true);
        frames(4);
        assertEquals(20, a.gameMode);
        assertEquals(2, s.difficulty);
        assertEquals(1, s.hardUnlocked);
        assertEquals("ACE", s.hiscoreNames[0]);
        // Reaching the title with sound not turned off starts the background music.
        assertTrue(ShootDXActivity.bgmPlayer.isPlaying());
    }

    @Test
    public void titleMenuEntersEachScreenAndReturnButtonComesBack() throws Exception {
        toTitle();
        // Up on the title menu lands on item 3, and confirming it opens mode 25 with the start
        // button shown as a return button.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(3, a.menu_y);
        press(KeyEvent.KEYCODE_5);
        assertEquals(25, a.gameMode);
        assertEquals(View.VISIBLE, a.startButton.getVisibility());
        a.startButton.performClick();
        // The return click takes effect on the next frame, so one frame is stepped before checking
        // for mode 20.
        frames(1);
        assertEquals(20, a.gameMode);
        // the title has the rewarded-ad button back (an ad is loaded at launch)
        assertEquals(a.cmdClose, a.startButton.getTag());
        // Items 0, 1 and 2 open modes 29, 22 and 23. Each is left the same way: the start button,
        // then one frame.
        int[] modes = {29, 22, 23};
        for (int item = 0; item < 3; item++) {
            a.menu_y = item;
            press(KeyEvent.KEYCODE_5);
            assertEquals(modes[item], a.gameMode);
            a.startButton.performClick();
            frames(1);
            assertEquals(20, a.gameMode);
        }
        // With hard unlocked, the next confirm leads to mode 27. Down and two confirms from there
        // start play at stage 1.
        s.hardUnlocked = 1;
        press(KeyEvent.KEYCODE_5);
        assertEquals(27, a.gameMode);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_5);
        press(KeyEvent.KEYCODE_5);
        frames(1);
        assertEquals(40, a.gameMode);
        assertEquals(1, s.stage);
        assertEquals(2, s.frame);
    }

    @Test
    public void playMovesFiresBombsAndCollides() throws Exception {
        toPlay();
        // Holding right and up for two frames moves the ship shipSpeed per frame on each axis. The
        // y check also shows play starts 20 units above the bottom of the view.
        int x = s.playerX;
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        frames(2);
        assertEquals(x + 2 * s.shipSpeed, s.playerX);
        assertEquals(s.viewHeight - 20 - 2 * s.shipSpeed, s.playerY);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        // a shot reaches an enemy above the ship: killed, scored, exploding
        s.enemyDead[0] = 0;
        s.enemyHP[0] = 1;
        s.enemyX[0] = s.playerX;
        s.enemyY[0] = s.playerY - 24;
        s.enemyDX[0] = s.enemyDY[0] = 0;
        // Four frames with fire held give the shot time to reach the enemy. The kill is worth 100
        // points.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        frames(4);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_5));
        assertEquals(1, s.enemyDead[0]);
        assertEquals(100, s.score);
        // what the kill left behind (a dropped item, bullets) must not touch the ship below
        for (int i = 0; i < GameState.MAX_ITEM; i++) s.itemTaken[i] = 1;
        for (int i = 0; i < GameState.MAX_BULLET; i++) s.bulletType[i] = 99;
        // an item the ship flies into is taken
        s.itemTaken[0] = 0;
        s.itemType[0] = 1;
        s.itemX[0] = s.playerX + 2;
        s.itemY[0] = s.playerY;
        frames(1);
        assertEquals(1, s.optionCount);
        // the bomb button clears enemy bullets
        int bombs = s.bombCount;
        // A bullet is added just before the bomb. Afterwards no slot holds a type that enemyBullet
        // accepts.
        s.shoot(0, 0, 2, 20, 0, 0);
        press(KeyEvent.KEYCODE_Z);
        assertEquals(bombs - 1, s.bombCount);
        for (int i = 0; i < GameState.MAX_BULLET; i++) assertFalse(GameState.enemyBullet(s.bulletType[i]));
        // an enemy bullet on the ship costs a shield; a bullet just beside it does not
        int lives = s.lives;
        // A bullet at playerX+10 misses and one at playerX+8 hits, which places the edge of the
        // hit range between those two offsets.
        s.shoot(1, 0, s.playerX + 10, s.playerY + 2, 0, 0);
        frames(1);
        assertEquals(lives, s.lives);
        s.shoot(1, 0, s.playerX + 8, s.playerY + 2, 0, 0);
        frames(1);
        assertEquals(lives - 1, s.lives);
        assertTrue(s.explodeTimer > 0);
        // The explosion ends within 12 frames, and blinking follows it.
        frames(12);
        assertEquals(0, s.explodeTimer);
        assertTrue(s.blinkTimer > 0);
    }

    @Test
    public void pauseStopsPlayAndReturnToMainEndsTheGame() throws Exception {
        toPlay();
        // During play the start button pauses the game. After an idle its tag becomes cmdRestart.
        a.startButton.performClick();
        assertTrue(a.Fstop);
        shadowOf(getMainLooper()).idle();
        assertEquals(a.cmdRestart, a.startButton.getTag());
        // While paused, a held up key neither moves the ship nor counts down remainCount, and
        // white is drawn in rows 50 to 60.
        int y = s.playerY, timer = s.remainCount;
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        frames(3);
        assertEquals(y, s.playerY);
        assertEquals(timer, s.remainCount);
        assertTrue(whiteIn(50, 60));
        // Resuming with up still held moves the ship one step on the first frame.
        a.startButton.performClick();
        frames(1);
        assertFalse(a.Fstop);
        assertEquals(y - s.shipSpeed, s.playerY);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        // leaving the app pauses the game and shows the prompt
        c.pause();
        assertTrue(a.Fstop);
        c.resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.backButton.getVisibility());
        // The back button, then 30 frames, reach mode 60 with the pause flag cleared.
        a.backButton.performClick();
        frames(30);
        assertEquals(60, a.gameMode);
        assertFalse(a.Fstop);
    }

    @Test
    public void leavingTheAppOnStageClearHoldsTheGameLoopUntilItIsBack() throws Exception {
        toPlay();
        // With every target dead, 31 frames pass through mode 70 into mode 80.
        for (int i = 0; i < GameState.MAX_TARGET; i++) s.targetDead[i] = 1;
        frames(31);
        assertEquals(80, a.gameMode);
        c.pause();
        // Runs the real loop on a new thread while the activity is paused. For 20 frame periods,
        // modeTimer must not move.
        int timer = s.modeTimer;
        Thread loop = new Thread(s);
        loop.start();
        Thread.sleep(20 * GameState.FRAME_MS);
        assertEquals(timer, s.modeTimer);
        assertEquals(80, a.gameMode);
        c.resume();
        // After resume, waits up to 100 frame periods for the timer to change. The loop is then
        // ended through exitRequested and joined before the asserts.
        for (int i = 0; i < 100 && s.modeTimer == timer; i++) Thread.sleep(GameState.FRAME_MS);
        a.exitRequested = true;
        loop.join(2000);
        assertTrue(s.modeTimer > timer);
        assertEquals(80, a.gameMode);
    }

    @Test
    public void stageClearsLoadNextStageImagesAndLastEndsInEnding() throws Exception {
        toPlay();
        s.score = 0;
        for (int i = 0; i < GameState.MAX_TARGET; i++) s.targetDead[i] = 1;
        frames(1);
        assertEquals(70, a.gameMode);
        frames(30);
        assertEquals(80, a.gameMode);
        // Eleven more frames, then confirm, leave the clear screen for play again, with fplayboss
        // set.
        frames(11);
        press(KeyEvent.KEYCODE_5);
        assertEquals(40, a.gameMode);
        assertEquals(1, s.stage);
        assertTrue(ShootDXActivity.fplayboss);
        // Both image threads must finish before the next frame puts in the new stage's boss and
        // cloud images.
        s.loaderThread.join();
        s.previousThread.join();
        frames(1);
        assertSame(s.altBitmaps[0], s.bossImage);
        assertSame(s.bitmaps[1], s.cloudImage);
        assertSame(s.bitmaps[2], s.cloudImage2);
        // Each pass empties blueGauge and runs 142 frames, enough to clear one stage. After two
        // passes the game is in mode 90.
        for (int stage = 1; stage <= 2; stage++) {
            s.blueGauge = 0;
            frames(142);
        }
        assertEquals(90, a.gameMode);
        // Clearing the last stage unlocks hard and saves it as "1" in DATASTORE8, while extra
        // stays locked.
        assertEquals(1, s.hardUnlocked);
        assertEquals(0, s.extraUnlocked);
        assertEquals("1", prefs().getString("DATASTORE8", ""));
        // The ending scrolls by one unit per frame: 10 frames add 10.
        int scroll = s.menuScroll;
        frames(10);
        assertEquals(scroll + 10, s.menuScroll);
        // After 200 more frames the ending gives way to mode 28.
        frames(200);
        assertEquals(28, a.gameMode);
    }

    @Test
    public void gameOverAsksANameForARankingScoreThenShowsTheRanking() throws Exception {
        toPlay();
        // Slots 3 and 4 hold 1000 and 500. A score of 500 with remainCount 1 ends the game within
        // 31 frames.
        s.hiscoreScores[3] = 1000;
        s.hiscoreScores[4] = 500;
        s.hiscoreNames[4] = "OLD";
        s.score = 500;
        s.remainCount = 1;
        frames(31);
        assertEquals(60, a.gameMode);
        assertTrue(whiteIn(30, 40));
        assertTrue(shadowOf(ShootDXActivity.soundPool).wasResourcePlayed(R.raw.gameover));
        frames(20);
        press(KeyEvent.KEYCODE_5);
        // a tie stays below the older score
        assertEquals(28, a.gameMode);
        // Tying 500 places the new score below the old one, so OLD keeps slot 4.
        assertEquals(2, s.rankIndex);
        assertEquals("OLD", s.hiscoreNames[4]);
        assertFalse(Interstitial.isAvailable(a.gameIdB));
        assertEquals(View.VISIBLE, a.inputEditText.getVisibility());
        // The start button saves the name as NAME5 and writes a DATE5 entry that starts with the
        // score and an opening parenthesis.
        a.inputEditText.setText("NEW");
        a.startButton.performClick();
        assertEquals(21, a.gameMode);
        assertEquals("NEW", prefs().getString("NAME5", ""));
        assertTrue(prefs().getString("DATE5", "").startsWith("500 ("));
        // Eleven frames move from mode 21 to the ranking, mode 26, on category 1.
        frames(11);
        assertEquals(26, a.gameMode);
        assertEquals(1, a.menu_y);
        press(KeyEvent.KEYCODE_5);
        frames(1);
        assertEquals(20, a.gameMode);
        // a score that makes no rank goes straight back to the title
        press(KeyEvent.KEYCODE_5);
        press(KeyEvent.KEYCODE_5);
        frames(1);
        // A second game: a score of 0 makes no rank, so confirming after game over returns
        // straight to mode 20 without the name box.
        s.score = 0;
        s.remainCount = 1;
        frames(52);
        press(KeyEvent.KEYCODE_5);
        frames(1);
        assertEquals(20, a.gameMode);
    }

    @Test
    public void optionsChangeWithinBoundsAreSavedAndLoadedAgain() throws Exception {
        toTitle();
        // Item 1 opens the options, mode 22, where up from the first row wraps to row 10.
        a.menu_y = 1;
        press(KeyEvent.KEYCODE_5);
        assertEquals(22, a.gameMode);
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(10, a.menu_y);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Hard is locked: Normal wraps round to Easy
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, s.difficulty);
        // level and speedLevel are read through GameState's static helpers. After the reload
        // below, the raw field s.level is checked instead.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, GameState.level(s));
        assertEquals(3, GameState.speedLevel(s));
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(3, GameState.level(s));
        assertEquals(3, GameState.speedLevel(s));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Sound setting 1 is saved as "1" in DATASTORE3, stops the music and swaps the right pad
        // image to pad4_off.
        assertEquals(1, s.soundSetting);
        assertEquals("1", prefs().getString("DATASTORE3", ""));
        assertFalse(ShootDXActivity.bgmPlayer.isPlaying());
        assertEquals(R.mipmap.pad4_off, shadowOf(a.rightPadImage.getDrawable()).getCreatedFromResId());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, GameState.autoFire(s));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        // Four presses left on the last row leave bonusCount at 5.
        assertEquals(5, s.bonusCount);
        a.menu_y = 0;
        press(KeyEvent.KEYCODE_5);
        assertEquals(20, a.gameMode);
        // Ending the loop and launching again rebuilds the state from preferences, so the checks
        // below show the changes were saved.
        a.exitRequested = true;
        toTitle();
        assertEquals(0, s.difficulty);
        assertEquals(3, s.level);
        assertEquals(5, s.bonusCount);
        assertEquals(1, s.autoFire);
        assertEquals(1, s.soundMode);
        assertFalse(ShootDXActivity.bgmPlayer.isPlaying());
    }

    @Test
    public void rankingCyclesUnlockedCategoriesAndHelpPagesStopAtTheEnds() throws Exception {
        toTitle();
        // Opening the ranking shows category 1. With only two categories unlocked, right wraps to
        // 0 and left goes back to 1.
        a.menu_y = 2;
        press(KeyEvent.KEYCODE_5);
        assertEquals(23, a.gameMode);
        assertEquals(1, a.menu_y);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, a.menu_y);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, a.menu_y);
        // Unlocking hard makes category 2 reachable.
        s.hardUnlocked = 1;
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, a.menu_y);
        press(KeyEvent.KEYCODE_5);
        // In help, mode 25, left cannot go below page 0, and nine presses right stop at page 7.
        a.menu_y = 3;
        press(KeyEvent.KEYCODE_5);
        assertEquals(25, a.gameMode);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, a.menu_y);
        for (int i = 0; i < 9; i++) press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(7, a.menu_y);
    }

    @Test
    public void rewardedAdButtonShowsOnTheTitleAndRewardSoundFollowsTheSetting() throws Exception {
        toTitle();
        // With an ad flagged as loaded, one title frame tags the button with cmdClose and shows
        // it.
        ShootDXActivity.rewardedAdLoaded = true;
        frames(1);
        assertEquals(a.cmdClose, a.startButton.getTag());
        assertEquals(View.VISIBLE, a.startButton.getVisibility());
        a.menu_y = 3;
        // Leaving the title gives the button another tag.
        press(KeyEvent.KEYCODE_5);
        assertNotEquals(a.cmdClose, a.startButton.getTag());
        s.playpup();
        assertTrue(shadowOf(ShootDXActivity.soundPool).wasResourcePlayed(R.raw.se1));
        shadowOf(ShootDXActivity.soundPool).clearPlayed();
        // With soundSetting 1, playpup plays nothing, where it played se1 a moment earlier.
        s.soundSetting = 1;
        s.playpup();
        assertFalse(shadowOf(ShootDXActivity.soundPool).wasResourcePlayed(R.raw.se1));
    }

    @Test
    public void drawSurfaceDrawsAtTwiceTheGameCoordinatesByAnchor() {
        // Drawing is scaled by 2. fillRect(2,3,4,5) covers buffer pixels (4,6) to (11,15), and
        // (12,16) stays black.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.RGB_565);
        DrawSurface g = new DrawSurface(b, 1.0);
        g.setColor(255, 0, 0);
        g.fillRect(2, 3, 4, 5);
        assertEquals(0xff0000, b.getPixel(4, 6) & 0xffffff);
        assertEquals(0xff0000, b.getPixel(11, 15) & 0xffffff);
        assertEquals(0, b.getPixel(12, 16) & 0xffffff);
        Bitmap img = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        img.eraseColor(Color.GREEN);
        // 17 top-centre, 24 top-right
        g.drawImage(img, 10, 0, 17);
        // The 2x2 image becomes 4x4. Top-centre at x 10 is centred on buffer x 20, so it spans 18
        // to 21.
        assertEquals(0x00ff00, b.getPixel(18, 0) & 0xffffff);
        assertEquals(0x00ff00, b.getPixel(21, 3) & 0xffffff);
        assertEquals(0, b.getPixel(22, 0) & 0xffffff);
        g.drawImage(img, 20, 10, 24);
        // Top-right at x 20 ends at buffer x 40, so the image spans 36 to 39 and 35 stays black.
        assertEquals(0x00ff00, b.getPixel(36, 20) & 0xffffff);
        assertEquals(0, b.getPixel(35, 20) & 0xffffff);
    }
}
