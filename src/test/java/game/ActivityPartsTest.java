/*
 * Checks the activity's own parts around the game: application start-up and the touch pads that
 * turn fingers into held keys. It also covers hardware keys, the start button and name box driven
 * by game modes, and the back-key exit dialog and burst. Rotation between portrait and landscape
 * roots and the start-up signature and permission checks are covered too. Tests launch the
 * activity and drain the main looper while the game thread applies its first layout. Where a test
 * must set modes itself, it stops that thread through exitRequested. Package checks read the
 * package info held by the shadow package manager, which some tests edit before launch.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ads.GameState;

import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;
import net.branolia.shootdx.ShootDXApp;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityPartsTest {
    private ActivityController<ShootDXActivity> controller;
    private ShootDXActivity activity;

    @Before
    public void hostSetup() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void endGame() throws InterruptedException {
        // Nothing to stop if no activity was created.
        if (activity == null) return;
        activity.exitRequested = true;
        // The static thread is null-checked, since setup may have stopped before starting one.
        if (ShootDXActivity.gameThread != null) ShootDXActivity.gameThread.join(3000);
    }

    /** Launches the activity and lets the game thread's first frame apply the layout. */
    private void launch() throws InterruptedException {
        controller = Robolectric.buildActivity(ShootDXActivity.class).setup();
        activity = controller.get();
        // layoutMode stays 0 until the game thread's first frame applies a layout.
        idleUntil(() -> activity.layoutMode != 0);
    }

    /** The game thread ends, so the test alone moves the modes. */
    private void stopGame() throws InterruptedException {
        // The flag is cleared after the join so it does not read as an exit request during the
        // rest of the test.
        activity.exitRequested = true;
        ShootDXActivity.gameThread.join(3000);
        activity.exitRequested = false;
    }

    private static PackageInfo hostPackage() {
        ShootDXApp app = (ShootDXApp) RuntimeEnvironment.getApplication();
        // This mutable info is what the activity reads at start, so signature and permission edits
        // must be made before launch.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    /** Runs the main looper until the condition holds, while the game thread posts its frames. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 passes of 10 ms, about 3 s. The assert after the loop fails the test if the
        // condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** One touch event on v; each finger is {pointerId, x, y}. */
    private static void touch(View v, int action, int[]... fingers) {
        // Each finger gets its pointer id and the finger tool type. Coordinates are in the pixels
        // of the view the event is sent to.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = fingers[i][0];
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = fingers[i][1];
            coords[i].y = fingers[i][2];
        }
        long t = SystemClock.uptimeMillis();
        // Down time equals event time. The pointer count is the number of fingers. Meta and button
        // state are 0, x and y precision are 1, and device, edge flags, source and flags are 0.
        MotionEvent e = MotionEvent.obtain(t, t, action, fingers.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static int at(int action, int pointerIndex) {
        // Packs the pointer index into the action: ACTION_POINTER_DOWN (5) for index 2 becomes 5 |
        // (2 << 8) = 0x205.
        return action | (pointerIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    private boolean key(int action, int keyCode) {
        // Returns whether the activity consumed the key.
        return activity.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    @Test
    public void appStartsThroughShootDXApp() throws InterruptedException {
        launch();
        ShootDXApp app = (ShootDXApp) activity.getApplication();
        assertSame(app, ShootDXApp.getContext());
        assertTrue(ShootDXApp.googleMobileAdsConsentManager != null);
        assertSame(activity, ShootDXApp.appOpenManager.currentActivity);
        assertTrue(activity.initialized);
        assertEquals(1, activity.layoutMode);
        assertSame(activity.portRoot, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void dpadFingersPressOnceAndReleaseOnlyWhatTheyHeld() throws InterruptedException {
        launch();
        View pad = activity.leftPadLayout;
        // f0 and f1 both press the "up" spot, f1 two pixels to the right, and f2 presses "down".
        // Slots 50 and 56 are the held keys these spots set.
        boolean[] held = ShootDXActivity.gameCore.keyHeld;
        int[] up = {activity.hitX2, activity.hitY2}, down = {activity.hitX7, activity.hitY7};
        int[] f0 = {0, up[0], up[1]}, f1 = {1, up[0] + 2, up[1]}, f2 = {2, down[0], down[1]};
        touch(pad, MotionEvent.ACTION_DOWN, f0);
        touch(pad, at(MotionEvent.ACTION_POINTER_DOWN, 1), f0, f1);
        touch(pad, at(MotionEvent.ACTION_POINTER_DOWN, 2), f0, f1, f2);
        // Two fingers on the same spot are counted in keyPressCounts. The key is pressed once and
        // released only when the count returns to 0.
        assertEquals(2, activity.keyPressCounts[2]);
        assertTrue(held[50] && held[56]);
        // the finger on "down" lifts: only its key is released
        touch(pad, at(MotionEvent.ACTION_POINTER_UP, 2), f0, f1, f2);
        assertFalse(held[56]);
        assertTrue(held[50]);
        // Lifting a pointer clears its entry in pointerKeyMap, so a later finger with the same id
        // starts fresh.
        assertEquals(0, activity.pointerKeyMap[2]);
        // one of the two fingers on "up" lifts: the key stays held until the last one lifts
        touch(pad, at(MotionEvent.ACTION_POINTER_UP, 1), f0, f1);
        assertTrue(held[50]);
        touch(pad, MotionEvent.ACTION_UP, f0);
        assertFalse(held[50]);
        assertEquals(0, activity.keyPressCounts[2]);
    }

    @Test
    public void dpadTipsPressTheirArmsStraightDirection() throws InterruptedException {
        launch();
        GameState g = ShootDXActivity.gameCore;
        // The tips of the arms, spots 1, 3, 6 and 8, press only their straight direction. heldBits
        // returns exactly that one bit, then 0 after the finger lifts.
        int[][] tips = {{activity.hitX1, activity.hitY1, GameState.K_UP}, {activity.hitX3, activity.hitY3, GameState.K_LEFT},
                {activity.hitX6, activity.hitY6, GameState.K_RIGHT}, {activity.hitX8, activity.hitY8, GameState.K_DOWN}};
        for (int[] tip : tips) {
            touch(activity.leftPadLayout, MotionEvent.ACTION_DOWN, new int[] {0, tip[0], tip[1]});
            assertEquals(tip[2], g.heldBits());
            touch(activity.leftPadLayout, MotionEvent.ACTION_UP, new int[] {0, tip[0], tip[1]});
            assertEquals(0, g.heldBits());
        }
    }

    @Test
    public void firstStartShowsTheSoundStateOnThePad() throws InterruptedException {
        launch();
        shadowOf(ShootDXActivity.soundPool).notifyResourceLoaded(R.raw.se1, true);
        idleUntil(() -> activity.gameMode == activity.gameMode_StartWait);
        shadowOf(Looper.getMainLooper()).idle();
        // pad4 is shown here. The options test shows pad4_off once sound is switched off.
        assertEquals(R.mipmap.pad4, shadowOf(activity.rightPadImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buttonPadCancelReleasesBothButtons() throws InterruptedException {
        launch();
        View pad = activity.rightPadLayout;
        boolean[] held = ShootDXActivity.gameCore.keyHeld;
        // One finger at the pad's left edge and one at its right edge, held in slots 59 and 53.
        int[] left = {0, 1, 10}, right = {1, ShootDXActivity.padWidth - 1, 10};
        touch(pad, MotionEvent.ACTION_DOWN, left);
        touch(pad, at(MotionEvent.ACTION_POINTER_DOWN, 1), left, right);
        assertTrue(held[59] && held[53]);
        // CANCEL releases both buttons at once and clears their press counts and pointer mapping.
        touch(pad, MotionEvent.ACTION_CANCEL, left, right);
        assertFalse(held[59] || held[53]);
        assertEquals(0, activity.keyPressCounts[11] + activity.keyPressCounts[12]);
        assertEquals(0, activity.pointerKeyMap[0] + activity.pointerKeyMap[1]);
    }

    @Test
    public void keysReachTheGameAndStartClicksTheReturnButton() throws InterruptedException {
        launch();
        boolean[] held = ShootDXActivity.gameCore.keyHeld;
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
        assertTrue(held[52] && held[53]);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A);
        assertFalse(held[52] || held[53]);

        // The game thread is stopped first so its frames cannot change gameMode while the test
        // sets it.
        stopGame();
        // the game enters the ranking screen: UpdateMenuRunnable shows the return button
        ShootDXActivity.gameCore.setMode(activity.gameMode_Hiscore, 0);
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());
        assertEquals(activity.getString(R.string.returntomain), activity.startButton.getText().toString());
        assertEquals(activity.tagStart, activity.startButton.getTag());
        // Start clicks it: back to the title, where the button is hidden
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START);
        assertEquals(activity.gameMode_StartWait, activity.gameMode);
        assertEquals(View.INVISIBLE, activity.startButton.getVisibility());
        assertFalse(activity.startFocusable);
    }

    @Test
    public void nameBoxAskedByTheGameSavesOnEnter() throws InterruptedException {
        launch();
        stopGame();
        GameState g = ShootDXActivity.gameCore;
        // Mode and rankIndex are set by hand. Message 0 on uiHandler then makes the UI show what
        // that mode needs.
        activity.gameMode = activity.gameMode_InputHiscore;
        g.rankIndex = 1;
        activity.uiHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.inputEditText.getVisibility());
        assertTrue(activity.inputEditText.hasFocus());
        // The game view is hidden while the name box is showing.
        assertEquals(View.GONE, g.gv.getVisibility());
        assertEquals(activity.cmdSaveHiscore, activity.startButton.getTag());
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());

        activity.inputEditText.setText("ACE");
        // Enter is consumed and saves the typed name at rank 1. It then moves to ClearDisplay,
        // hides the box and shows the game view again.
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("ACE", g.hiscoreNames[1]);
        assertEquals(activity.gameMode_ClearDisplay, activity.gameMode);
        assertEquals(View.GONE, activity.inputEditText.getVisibility());
        assertEquals(View.VISIBLE, g.gv.getVisibility());
    }

    @Test
    public void backKeyExitDialogCancelsThenQuits() throws InterruptedException {
        launch();
        // Back down opens the exit dialog. Its negative button closes it and leaves the activity
        // running.
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exittitle), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The positive button sets exitRequested and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.exitRequested);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fastBackBurstWarnsThenQuits() throws InterruptedException {
        launch();
        // Four back downs in a row, with no up between them, raise the shake-to-exit toast. Four
        // more finish the activity.
        for (int i = 0; i < 4; i++) key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertEquals(activity.getString(R.string.shaketoexit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        for (int i = 0; i < 4; i++) key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationRebuildsLandscapeAndBack() throws InterruptedException {
        launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Switching qualifiers and applying the configuration change makes the game thread apply
        // the landscape layout. The same game view ends up inside editRow under the new root.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idleUntil(() -> activity.layoutMode == 2);
        assertTrue(activity.landLayoutApplied);
        assertSame(activity.landRoot, content.getChildAt(0));
        assertSame(activity.editRow, ShootDXActivity.gameCore.gv.getParent());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        idleUntil(() -> activity.layoutMode == 1);
        assertFalse(activity.landLayoutApplied);
        assertSame(activity.portRoot, content.getChildAt(0));
        assertSame(activity.editRow, ShootDXActivity.gameCore.gv.getParent());
    }

    @Test
    public void unsignedHostPackageWarnsThatTheCheckCouldNotRun() throws InterruptedException {
        launch();
        // With no signatures in the host package the check cannot run: signatureVerified stays
        // false and a toast says so.
        assertFalse(activity.signatureVerified);
        assertEquals(activity.getString(R.string.sig_unchecked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownSignatureShowsDialogWhoseButtonEndsTheApp() throws InterruptedException {
        // With this signature set, start-up shows an invalid-signature dialog that cannot be
        // cancelled. Its button finishes the activity.
        hostPackage().signatures = new Signature[] {new Signature("3082010a")};
        launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sig_invalid_title), shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPermissionShowsExitDialogOnly() {
        // With no requested permissions, setup stops at the dialog: not initialized, no views
        // bound and layoutMode still 0. launch is not used because its wait for a layout would
        // fail.
        hostPackage().requestedPermissions = null;
        controller = Robolectric.buildActivity(ShootDXActivity.class).setup();
        activity = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permtitle), shadowOf(dialog).getTitle().toString());
        assertFalse(activity.initialized);
        assertNull(activity.startButton);
        assertEquals(0, activity.layoutMode);
    }
}
