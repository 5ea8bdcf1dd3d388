/*
 * Runs a touch-and-key arcade game inside one activity. onCreate resets the static state, sets up
 * ad consent and ad loading, detects TV and low-memory devices, checks the manifest permissions,
 * measures the display, builds the buttons, the name field and the two pad views, starts the
 * GameState thread and then runs the signature check. setland and setport rebuild the view tree
 * for the current orientation; removectview first tears down whichever tree layoutMode names.
 * Touch and key input become gameCore.keyPressed/keyReleased codes. lockObject is the monitor
 * shared by the lifecycle methods, the back key and commandAction when they pause the game or
 * change gameMode.
 */
package net.branolia.shootdx;

import consent.ConsentCallback;

import app.ads.AdConfig;
import app.ads.AppOpenAdManager;
import game.CancelClickListener;
import app.ads.DismissClickListener;
import app.ads.ExitDialogClickListener;
import app.ads.GameButtonClickListener;
import game.GameLayout;
import app.ads.GameState;
import game.GoogleMobileAdsConsentManager;
import app.ads.HideLabelRunnable;
import app.ads.HideMessageRunnable;
import app.ads.HidePromptRunnable;
import game.InputKeyListener;
import game.InvalidSignatureRunnable;
import game.LeftPadTouchListener;
import app.ads.LoopMusicCompletionListener;
import app.ads.RewardedAdLoadListener;
import game.RightPadTouchListener;
import app.ads.ShowMessageRunnable;
import app.ads.ShowPromptRunnable;
import app.ads.ShowRewardedAdRunnable;
import game.SignatureWarningRunnable;
import app.ads.SoundLoadListener;
import game.UiHandler;
import game.UpdateMenuRunnable;
import app.ads.UpdateSoundIconRunnable;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.fyber.a_2;
import com.fyber.fairbid.user.UserInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ShootDXActivity extends AppCompatActivity {
    /**
     * Fallback height in dp for getToolBarHeight, turned into pixels by convertDpToPixel; at
     * density 2 it gives (int)(25 * 2 + 0.5) = 50 px.
     */
    public static final int DEFAULTTOOLBARHEIGHT = 25;

    /**
     * main application class
     */
    public ShootDXApp app;

    /** admob interstitial */
    public static InterstitialAd interstitialAd = null;
    /** admob rewarded */
    public static RewardedAd rewardedAd = null;
    public static boolean adShowing = false;
    /** a rewarded ad is loaded and can be shown */
    public static boolean rewardedAdLoaded = false;

    /** fyber ids */
    public final String gameIdA = "YOUR_FYBER_APP_ID";
    public final String gameIdB = "YOUR_FYBER_ID";

    /** music player */
    public static MediaPlayer bgmPlayer = null;
    /**
     * Set only when onPause finds the music playing and pauses it, so onResume restarts music only
     * when this activity stopped it; vl_init clears it on each onCreate.
     */
    public static boolean bgmPausedByApp = false;

    /** sound effect pool */
    public static SoundPool soundPool;
    /**
     * Sample ids returned by soundPool.load in onCreate, for the se1 and gameover raw resources.
     */
    public static int sound1Id, sound2Id;
    /**
     * Cleared by vl_init at each onCreate; SoundLoadListener is registered on the pool after both
     * loads are queued.
     */
    public static boolean floadseok = false; // sound resources loaded flag

    // Background music control flags
    public static boolean fplaybgm = false;
    /**
     * Both music flags are cleared by commandAction when the start button leaves the game-over
     * wait, just before the player is paused.
     */
    public static boolean fplayboss = false;

    /** background color */
    public static final int backgroundColor = Color.rgb(0x30, 0x30, 0x30);

    /**
     * Core instances
     */
    public static Thread gameThread;
    /** game state instance */
    public static GameState gameCore;

    /** version string */
    public static String VERSION;

    /** layout mode: 0=flat(initial), 1=portrait nested, 2=landscape nested */
    public int layoutMode = 0;

    /**
     * Both buttons are created in onCreate and stacked in buttonLayout. Hardware keys in
     * dispatchKeyEvent can also click them through performClick, which runs the same listeners as
     * a tap.
     */
    public Button startButton = null, backButton = null;
    public EditText inputEditText;
    public LinearLayout buttonLayout, leftPadLayout, rightPadLayout;
    /**
     * Created once in removectview while layoutMode is 0. One holds the portrait tree and the
     * other the landscape tree, and setContentView switches between them.
     */
    public GameLayout portRoot, landRoot;
    /**
     * These containers are shared by both orientations. setport and setland re-add the same
     * objects, so removectview must detach them from the previous tree first, because a view can
     * only have one parent.
     */
    public LinearLayout portColumn, landColumn, bottomRow, leftArea, rightArea, editRow;
    /**
     * Translucent pad graphics: setAlpha(70) on the 0 to 255 scale leaves them about 27% opaque
     * over the game view.
     */
    public ImageView leftPadImage, rightPadImage;

    /** game logic mode */
    public int gameMode;

    /** menu selection y */
    public int menu_y = 0;
    /**
     * While Fstop is true, onPause and the back key skip the pause-prompt sequence during play.
     */
    public boolean Fstop = false, fkakusi = false;
    /**
     * Cleared each time a pause prompt or restart message is shown, by onPause, the back key and
     * commandAction.
     */
    public boolean pendingRestart = false;
    public boolean paused = false; // set by onPause; the game loop waits while it is true

    /**
     * Touch handlers divide pixel coordinates by this to get dp, and layout code multiplies dp
     * sizes by it to get pixels.
     */
    public double densityScale = 1.0; // device display density
    /**
     * Right pad size in dp. resizePads resets it to 200 x 100 and shrinks it on narrow or short
     * screens. It is static so the static touch handlers can read it.
     */
    public static int padWidth = 200;
    public static int padHeight = 100;
    /**
     * Pixel size of the usable area. It is overwritten by onCreate and by measureLandscape or
     * measurePortrait before each layout pass.
     */
    public int screenWidth = 200, screenHeight = 200;
    /**
     * Pixel side of the square game view in each orientation, computed by setgamesizep and
     * setgamesizel from the current screen size.
     */
    public int portGameWidth = 200, landGameWidth = 200; // game display width in portrait/landscape
    /**
     * Pixel widths of the columns beside the game view in landscape, computed in setland.
     */
    public int leftInset = 0, rightInset = 0; // side areas in landscape

    /**
     * Seeded from the current time in onCreate, so each launch gives a different sequence.
     */
    public static Random rand;
    /**
     * Left pad side in dp. Default 200; resizePads clamps it to half the screen width and to the
     * height left after two button rows, with a floor of 20. The dpad hit centers scale with it.
     */
    public static int gameSize = 200;

    /** portrait mode flag */
    public boolean isPortraitScreen = false;
    /** orientation changed flag */
    public boolean orientationChanged = false;

    /**
     * Set from the display rotation in onCreate and from onConfigurationChanged, and read by
     * whatever code rebuilds the layout.
     */
    public boolean landscapeMode = false;
    /**
     * True after setland has built the landscape tree and false after setport has built the
     * portrait tree.
     */
    public boolean landLayoutApplied = false;

    public static boolean lrstart = true;

    /**
     * Set by setport when less than 140 dp of height remains under the game view; the button area
     * is then aligned top-left instead of top-right.
     */
    public boolean smallScreen = false;
    /**
     * Debounce flags for hardware keys. A held start or select key clicks its button once, because
     * repeated ACTION_DOWN events are ignored until ACTION_UP clears the flag.
     */
    public boolean startPressed = false, backPressed = false, menuPressed = false;

    /**
     * Ids passed to commandAction; tagStart is also stored as startButton's tag. The six values
     * differ, so each call runs at most one of the command blocks.
     */
    public final int tagStart = 1;
    public final int cmdToMain = 2;
    public final int cmdSaveHiscore = 3;
    public final int cmdStartGame = 4;
    public final int cmdRestart = 5;
    public final int cmdClose = 6;

    /**
     * Set true only after the permission check passes and the players, views and game thread
     * exist. The lifecycle methods, onConfigurationChanged and dispatchKeyEvent return early while
     * it is false, because bgmPlayer and the views may not exist yet.
     */
    public boolean initialized = false;
    public static boolean floadth;
    /**
     * Set by finishapp. The onPause that follows finish() then kills the process instead of
     * leaving it cached.
     */
    public boolean exitRequested = false;
    /**
     * Created in onCreate before the permission check. onPause, onResume, the back key path and
     * commandAction all synchronize on it, and onResume uses it to notify waiting threads.
     */
    public static Object lockObject;

    /**
     * Let a key press click the start or back button even while it is invisible; dispatchKeyEvent
     * checks them next to the visibility test.
     */
    public boolean startFocusable = false, backFocusable = false;

    /** gdpr consent status */
    public static int gdprConsentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;

    /** tv device flag */
    public static boolean isTvDevice = false;

    /**
     * Read from FEATURE_TOUCHSCREEN. Without a touchscreen, BACK and ESCAPE act as the start key
     * and DPAD_CENTER can click the back button.
     */
    public boolean hasTouchscreen = true;
    /**
     * True when total RAM is below 1350 MiB. The L suffix makes the threshold a long, the same
     * type as MemoryInfo.totalMem.
     */
    public boolean lowMemory = false;

    /** back key repeat tracking */
    public int backPressCount = 0;
    /**
     * Time of the last BACK or ESCAPE press handled by checkrenda, which counts presses less than
     * 1200 ms apart.
     */
    public long lastBackTime = 0L;

    /** pad area held by each pointer id, and hold counts per area */
    public int[] pointerKeyMap;
    /**
     * pointerKeyMap holds the area each pointer id last pressed: 0 means none, 1 to 8 are dpad
     * areas and 11 or 12 are the two halves of the other pad. keyPressCounts counts the pointers
     * holding each area, so two fingers on one area give one press and one release.
     */
    public int[] keyPressCounts;

    /** signature check passed flag */
    public boolean signatureVerified = false;

    // game mode constants
    // menu
    public final int gameMode_Default = 0;
    public final int gameMode_Pre = 5;
    public final int gameMode_Top = 10;
    public final int gameMode_StartWait = 20;
    public final int gameMode_ClearDisplay = 21;
    public final int gameMode_Option = 22;
    public final int gameMode_Hiscore = 23;
    public final int gameMode_Setkey = 24;
    public final int gameMode_Help = 25;
    public final int gameMode_HiscoreWait = 26;
    public final int gameMode_StSelect = 27;
    public final int gameMode_InputHiscore = 28;
    public final int gameMode_PreStart = 29;
    // play
    public final int gameMode_Start = 30;
    public final int gameMode_Play = 40;
    // game over
    public final int gameMode_End = 50;
    public final int gameMode_EndWait = 60;
    // next level
    public final int gameMode_Next = 70;
    public final int gameMode_NextWait = 80;
    public final int gameMode_Ending = 90;

    // app exit
    public final int gameMode_Exit = -100;

    // pad hit centers
    public int hitX1 = gameSize / 2, hitY1 = -gameSize / 6, hitX2 = gameSize / 2, hitY2 = gameSize / 4;
    public int hitX3 = -gameSize / 6, hitY3 = gameSize / 2, hitX4 = gameSize / 4, hitY4 = gameSize / 2;
    public int hitX5 = gameSize * 3 / 4, hitY5 = gameSize / 2, hitX6 = gameSize * 7 / 6, hitY6 = gameSize / 2;
    public int hitX7 = gameSize / 2, hitY7 = gameSize * 3 / 4, hitX8 = gameSize / 2, hitY8 = gameSize * 7 / 6;

    public final UiHandler uiHandler = new UiHandler(this);

    // touch tracking per pointer id
    public static boolean handleLeftPointers(ShootDXActivity activity, int pointerCount, MotionEvent event) {
        // Splits the pad at padWidth / 2 dp, the width used for the right pad image, into area 11
        // (left half) and area 12 (right half). When a pointer enters a new area, it drops the
        // count of the old area, sending the release code once no pointer holds it, then presses
        // the new code if no other pointer held it. Example: padWidth 200 gives a split at 100 dp;
        // x = 150 px at density 1.5 is 100 dp, not below 100, so the area is 12 and code 53 is
        // pressed. Returns true once any pointer was read.
        int currentArea;
        int pointerId;
        double x, y;
        boolean anyHandled = false;
        for (int i = 0; i < pointerCount; i++) {
            try {
                pointerId = event.getPointerId(i);
                x = event.getX(i) / activity.densityScale;
                y = event.getY(i) / activity.densityScale;
            } catch (Exception e) {
                if (i == pointerCount - 1) {
                    return anyHandled;
                }
                continue;
            }

            if (x < padWidth / 2) currentArea = 1;
            else currentArea = 2;
            // Adding 10 keeps these areas apart from dpad areas 1 to 8, since both handlers share
            // the same two arrays.
            currentArea = currentArea + 10;

            // A pointer seen for the first time maps to 0. Count 0 drops to -1, no switch case
            // matches, so nothing is released, and the count is reset to 0. A pointer that stays
            // in its area sends nothing more.
            if (activity.pointerKeyMap[pointerId] != currentArea) {
                activity.keyPressCounts[activity.pointerKeyMap[pointerId]]--;
                if(activity.keyPressCounts[activity.pointerKeyMap[pointerId]] <= 0) {
                	// release
                    switch (activity.pointerKeyMap[pointerId]) {
                        case 11: gameCore.keyReleased(59); break;
                        case 12: gameCore.keyReleased(53); break;
                    }

                    activity.keyPressCounts[activity.pointerKeyMap[pointerId]] = 0;
                }

                activity.pointerKeyMap[pointerId] = currentArea;

                // A press goes out only when the count moves from 0 to 1, so a second finger
                // joining an area that is already held just raises the count.
                switch (currentArea) {
                    case 11:
                        if (activity.keyPressCounts[currentArea] == 0) gameCore.keyPressed(59);
                        activity.keyPressCounts[activity.pointerKeyMap[pointerId]]++;
                        break;
                    case 12:
                        if (activity.keyPressCounts[currentArea] == 0) gameCore.keyPressed(53);
                        activity.keyPressCounts[activity.pointerKeyMap[pointerId]]++;
                        break;
                }
            }
            anyHandled = true;
        }
        return anyHandled;
    }

    /**
     * Maps each pointer to the nearest of the eight hit centers, using straight-line distance in
     * dp. Area 2 wins a tie with area 1 because of <=; later ties keep the earlier area. Example
     * with gameSize 200: a touch at (100,60) dp is about 93 from area 1 and 10 from area 2, so
     * area 2 sends code 50, the same code dispatchKeyEvent sends for DPAD_UP. Areas 4, 5 and 7
     * match DPAD left, right and down; areas 1, 3, 6 and 8 send codes no key sends.
     */
    public static boolean handleDpadPointers(ShootDXActivity activity, int pointerCount, MotionEvent event) {
        int currentArea;
        int removeArea = 0;
        int pointerId;
        double x, y, dist, minDist;
        boolean anyHandled = false;
        for (int i = 0; i < pointerCount; i++) {
            try {
                pointerId = event.getPointerId(i);
                x = event.getX(i) / activity.densityScale;
                y = event.getY(i) / activity.densityScale;
            } catch (Exception e) {
                if (i == pointerCount - 1) {
                    return anyHandled;
                }
                continue;
            }

            // The previous area is saved before the search, so the release below can tell whether
            // the pointer moved to another area.
            removeArea = activity.pointerKeyMap[pointerId];
            // Find the nearest zone from the pad center point
            currentArea = 1;
            minDist = Math.sqrt((x - activity.hitX1) * (x - activity.hitX1) + (y - activity.hitY1) * (y - activity.hitY1));
            dist = Math.sqrt((x - activity.hitX2) * (x - activity.hitX2) + (y - activity.hitY2) * (y - activity.hitY2));
            if (dist <= minDist) {
                currentArea = 2;
                minDist = dist;
            }
            dist = Math.sqrt((x - activity.hitX3) * (x - activity.hitX3) + (y - activity.hitY3) * (y - activity.hitY3));
            if (dist < minDist) {
                currentArea = 3;
                minDist = dist;
            }
            dist = Math.sqrt((x - activity.hitX4) * (x - activity.hitX4) + (y - activity.hitY4) * (y - activity.hitY4));
            if (dist < minDist) {
                currentArea = 4;
                minDist = dist;
            }
            dist = Math.sqrt((x - activity.hitX5) * (x - activity.hitX5) + (y - activity.hitY5) * (y - activity.hitY5));
            if (dist < minDist) {
                currentArea = 5;
                minDist = dist;
            }
            dist = Math.sqrt((x - activity.hitX6) * (x - activity.hitX6) + (y - activity.hitY6) * (y - activity.hitY6));
            if (dist < minDist) {
                currentArea = 6;
                minDist = dist;
            }
            dist = Math.sqrt((x - activity.hitX7) * (x - activity.hitX7) + (y - activity.hitY7) * (y - activity.hitY7));
            if (dist < minDist) {
                currentArea = 7;
                minDist = dist;
            }
            dist = Math.sqrt((x - activity.hitX8) * (x - activity.hitX8) + (y - activity.hitY8) * (y - activity.hitY8));
            if (dist < minDist) {
                currentArea = 8;
                minDist = dist;
            }

            // center of the pad keeps the current key
            if (gameSize * 4 / 10 < x && x < gameSize * 6 / 10 && gameSize * 4 / 10 < y && y < gameSize * 6 / 10)
                anyHandled = true;
            else {
                // Same reference counting as handleLeftPointers: release the old area when its
                // last holder leaves, and press the new area when its first holder arrives.
                if (removeArea != currentArea) {
                    activity.keyPressCounts[activity.pointerKeyMap[pointerId]]--;
                    if(activity.keyPressCounts[activity.pointerKeyMap[pointerId]] <= 0) {
                    	// release
	                    switch (activity.pointerKeyMap[pointerId]) {
	                        case 1: gameCore.keyReleased(49); break;// 1
	                        case 2: gameCore.keyReleased(50); break;// 2
	                        case 3: gameCore.keyReleased(55); break;// 7
	                        case 4: gameCore.keyReleased(52); break;// 4
	                        case 5: gameCore.keyReleased(54); break;// 6
	                        case 6: gameCore.keyReleased(57); break;// 9
	                        case 7: gameCore.keyReleased(56); break;// 8
	                        case 8: gameCore.keyReleased(48); break;// 0
	                    }
                        
                        activity.keyPressCounts[activity.pointerKeyMap[pointerId]] = 0;
                    }
                    activity.pointerKeyMap[pointerId] = currentArea;

                    switch (currentArea) {
                        case 1: // 1
                            if (activity.keyPressCounts[currentArea] == 0) gameCore.keyPressed(49);
                            activity.keyPressCounts[activity.pointerKeyMap[pointerId]]++;
                            anyHandled = true;
                            break;
                        case 2: // 2
                            if (activity.keyPressCounts[currentArea] == 0) gameCore.keyPressed(50);
                            activity.keyPressCounts[activity.pointerKeyMap[pointerId]]++;
                            break;
                        case 3: // 7
                            if (activity.keyPressCounts[currentArea] == 0) gameCore.keyPressed(55);
                            activity.keyPressCounts[activity.pointerKeyMap[pointerId]]++;
                            break;
                        case 4: // 4
                            if (activity.keyPressCounts[currentArea] == 0) gameCore.keyPressed(52);
                            activity.keyPressCounts[activity.pointerKeyMap[pointerId]]++;
                            break;
                        case 5: // 6
                            if (activity.keyPressCounts[currentArea] == 0) gameCore.keyPressed(54);
                            activity.keyPressCounts[activity.pointerKeyMap[pointerId]]++;
                            break;
                        case 6: // 9
                            if (activity.keyPressCounts[currentArea] == 0) gameCore.keyPressed(57);
                            activity.keyPressCounts[activity.pointerKeyMap[pointerId]]++;
                            break;
                        case 7: // 8
                            if (activity.keyPressCounts[currentArea] == 0) gameCore.keyPressed(56);
                            activity.keyPressCounts[activity.pointerKeyMap[pointerId]]++;
                            break;
                        case 8: // 0
                            if (activity.keyPressCounts[currentArea] == 0) gameCore.keyPressed(48);
                            activity.keyPressCounts[activity.pointerKeyMap[pointerId]]++;
                            break;
                    }
                }
                anyHandled = true;
            }
        }
        return anyHandled;
    }

    /**
     * signature checks
     */
    public static String toHexString(byte[] data) {
        // BigInteger(1, data) reads the bytes as a positive number, and the width data.length * 2
        // zero-pads the uppercase hex, so leading zero bytes survive. A 32-byte digest always
        // gives 64 characters, and {0x00, 0x0A} gives "000A".
        return String.format("%0" + (data.length * 2) + "X", new BigInteger(1, data));
    }

    /**
     * Returns the SHA-256 digest of the string's bytes in the platform default charset. reset()
     * clears any earlier input before update.
     */
    public byte[] getHash(String strmd5) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        md.reset();
        md.update(strmd5.getBytes());

        byte[] hash = md.digest();
        return hash;
    }

    /**
     * signature check compares against known release hash list
     */
    public int CheckSignature() {
        // The device id string is ANDROID_ID with a fixed suffix appended, then hashed with
        // SHA-256 and hex-encoded, so it can be compared with the list below. The method returns 1
        // for a listed device or a matching signing certificate, -1 when nothing matched, and 0
        // when package lookup or hashing threw.
        String android_string = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "YOUR_SALT";
        String android_id = ShootDXActivity.toHexString(getHash(android_string));
        String key = "FF33480E571B82F447E6262F8E59FBFE5808667995354A2C04781037DA5FFDF9";
        String key1 = "8C5E8F4640E01A26544B4CC2FCFF573B424E7771F6F5EF3764586423570D8766";
        String key2 = "7BD1061F979289C3034A00A4F42ADB04E28E7898891330AC8EFC1A591252078D";
        String key3 = "7CEC819301E7F72F65516AFF941FB4AAAEA9F18D83F15F5C52517A23E55E08DA";
        String key4 = "221E759216E03A2239D0A306003043EBA34DB3CD9226E06C9B146E4437CCC49A";
        String key5 = "F17D4FFCC30A7F7B7D81588E790A90F1201272AAD22B780757135E61FEEAC156";
        String key6 = "62E3F32E84B3C74718B8620D9EE4B3E707F2560DC502753E7E99595CFF3961C3";
        String key7 = "3EE9094E46D5CD773D7CF942BC6AC9EF4170F4E981CBC467D2B2EF6DD1490C8F";
        String key8 = "AB17DE345F1A67B8B05B83C4E856C946C45DEFCE2715B1DBE544408E486B916D";
        String key9 = "E66DBE22530C13556FA625ABEB2CB0E637860399684E9F795E77BB2F42F1130E";
        String key10 = "31D340AB2FA343A5145E68375384C47F2245915F6242436852C62D16FE59560F";
        String key11 = "41298B51D996EFBEDC7108F9AFBF2EB0CF5420123BDAE9FF1C4A380A0EF41E49";
        String key12 = "D4D53F9ED0CB1B9B9C417F79F80DDF8526B68D8C8DBBD59660DDCD9B18963D2F";
        String key13 = "586CDF8C2E9298670B612BEF9F96172C851AFDA3A81097A348463DF950A3DE17";
        String key14 = "26AB36285AD7DC2F1082ED7DBBAD1F6F69831A679DF6E72331E0BAB273845D64";
        String key15 = "863419B7A04801155AEDEC0AF5614C184DDF36082D2621837694A53FC3AC1FB9";
        String key16 = "9C1D5DCF63437140CE5014C6129B0A33BA8C2326084364C7827EB8BAFF4BB1C1";
        String key17 = "EB936B6C3F6AC71FF8ADFAC889D11BD67A4C686B55CC1417527277649B7C445D";
        String key18 = "CDC13251DFB069B4A29D5E7EA0B8321BEA22B0875C469AD19DFFDB3CE4F170BA";
        String key19 = "26CA2EA9C5536EA437981824414AB08F461E2DF072692328CA5B01FBBCA81F34";
        String key20 = "1A223A4E351D2072FE8DBB91B50237FF1394C7F8F229F0CE86C5ED47CD54C82C";
        String key21 = "79785B166F3D78EE3D875E45674D8076C7BB3E85F2210C3795CA9EE858657E34";
        String key22 = "5FDE4A0CBD0FFA8D5E912229FDE861015EB09B9BC74C5793D66B856827B40243";
        String key23 = "532FDBC2F9C6A11F7268A4F3149C40DC499CEDFD2DEB1F15F4C7D82933B430EC";
        String key24 = "D37B1F1CF849FA7DAC449EDDB0322B80EC202872BBCEF64AD4CF5C178ED82F20";
        String key25 = "94AD3E995F1AC36636CB8B7F9AC88DF3CA82FDC95CF484961139D225B2AA44F8";
        String key26 = "9D24F6126037C1F13568F7D3CEC5947798DD51811E2C360CC39EABA750A560B6";
        String key27 = "E218C95E8D69064888612438BC95368CCEE42752FA05EB3560DF80A43E06AD16";
        String key28 = "026E18F4364DFD98B772B0BF891143822C606DAAB7AA5D0276A01E728D6C5E16";
        String key29 = "1B22FDA7785814C560C1C3B8A54FEB128A4E407E0F4C71B787BD53BD31D2DB0A";
        String key30 = "F4B8E75EA436F5D33BEA802500952CE5B01EC3CD1E5652401AE97774020F1F52";
        String key31 = "0CA1C70F79077FCAAD11FBF2EC8671A6CCEA70B7953A2C66CC7371EF3E91B444";
        String key32 = "3CB1FE72A3DB121098836930BF31E0693A198BF840AFDEAA411117050B8427B1";
        String key33 = "AEF2A7BC7AE6D3A7FF79363236D70E6A8AF3A5C56BF018142F0ACE4D93D966D9";
        String key34 = "D4D1199658C60DF32D4B3FA919C7F06F64BB017073CB645FFEE7E530E741B685";
        String key35 = "8DA84979C36E24980A00CF90D79DC2BC17C2328B9D6EA5BF9F4E4AC04380AD20";
        String key36 = "5A6CC83682E85DFBF4CBDBD1C1763B9DAA23CF064138A312004188D653FC42B4";
        String key37 = "02D16CD9A063A51FFAC8D86A13846F879DA5D3372C198C96A5A3C36B309A8C21";
        String key38 = "8771C0ED7C03B26B3FF8F41AC6172612F6043B0E7A15E42588B4477D2FB17A93";
        String key39 = "F1B91E698A20947617B1DA0F5C5BDF276D58AB7B9190069CAA046FC4C86E53D3";
        String key40 = "EAF9107323AB2C8C3139876D7006A94B372E9D8DF428E97BAEB6239EF1CCBF39";
        String key41 = "9A6B6FE29253211DBD98A2E338B50DC8B321927494D87CC6BECFFDD9BD3C4E93";
        String key42 = "DAFF734B39772143BF89D744AE8EA6E226AA006E32B6D8A0CE1EF4C7CDA18BCD";
        String key43 = "3F0DD75A203AE5CE534DF33D050BDF04F7731441E8567AE7D13E42551EF22355";
        String key44 = "4CE23259B76D5273D890122EA3700CE0FE147F7F94786F2D78B4C695D2398710";
        String key45 = "8DD7D8C01D970C570E25170BAED8E3AE5154320D5BAFC2EDA8577457B6CDDA6F";
        String key46 = "649769DA7E4D054BEE76C7955093D89377E912EF2B372F52FF9691163BA85749";
        String key47 = "72E8B458F656A545BFD36DAF6F08206CDC68754F023C33D2D4067719545A816D";
        String key48 = "26DD431AB2C9A646459D5B9FDBA9634C9AE179C631ADDA14E011E8CB97EC7C38";
        String key49 = "6183BA4BC93C80DF425447B089B7F3E55860F0074827E231CBDBD42C8B6018CB";
        String key50 = "23CB8CDFFBCA222830A5968EFAE4E5C20D27AA6707C6AE0FF29A7944938501E4";
        String key51 = "82C5D510B882C5D50C78E6F1DF95643EA48E954093EEC4855B943B4EC62FB6E1";
        String key52 = "6D6C6144650BC0602860B1F425C5929AE2EBE499E87E87464BDEF1AE433EBA88";
        String key53 = "9C5D2014DB9CC5C47CCA70D4DDB541F3BFD5706A4A1975192B7CA99C5926F488";
        String key54 = "3E854454E62728519CBFD27EFC9BE2CC6CB92B8AE22619EB6267223AFDC308E3";
        String key55 = "92526384060849A37EB52DDDDE3A511828CF67F481957903FD84829C67C37BC3";
        String key56 = "7AF495954F6227ABF1C5738CB3472415CDBCA5A1B01B139492BBFF53FB67B36B";

        // Allowed device ids
        if (android_id.equalsIgnoreCase(key)) return 1;
        if (android_id.equalsIgnoreCase(key1)) return 1;
        if (android_id.equalsIgnoreCase(key2)) return 1;
        if (android_id.equalsIgnoreCase(key3)) return 1;
        if (android_id.equalsIgnoreCase(key4)) return 1;
        if (android_id.equalsIgnoreCase(key5)) return 1;
        if (android_id.equalsIgnoreCase(key6)) return 1;
        if (android_id.equalsIgnoreCase(key7)) return 1;
        if (android_id.equalsIgnoreCase(key8)) return 1;
        if (android_id.equalsIgnoreCase(key9)) return 1;
        if (android_id.equalsIgnoreCase(key10)) return 1;
        if (android_id.equalsIgnoreCase(key11)) return 1;
        if (android_id.equalsIgnoreCase(key12)) return 1;
        if (android_id.equalsIgnoreCase(key13)) return 1;
        if (android_id.equalsIgnoreCase(key14)) return 1;
        if (android_id.equalsIgnoreCase(key15)) return 1;
        if (android_id.equalsIgnoreCase(key16)) return 1;
        if (android_id.equalsIgnoreCase(key17)) return 1;
        if (android_id.equalsIgnoreCase(key18)) return 1;
        if (android_id.equalsIgnoreCase(key19)) return 1;
        if (android_id.equalsIgnoreCase(key20)) return 1;
        if (android_id.equalsIgnoreCase(key21)) return 1;
        if (android_id.equalsIgnoreCase(key22)) return 1;
        if (android_id.equalsIgnoreCase(key23)) return 1;
        if (android_id.equalsIgnoreCase(key24)) return 1;
        if (android_id.equalsIgnoreCase(key25)) return 1;
        if (android_id.equalsIgnoreCase(key26)) return 1;
        if (android_id.equalsIgnoreCase(key27)) return 1;
        if (android_id.equalsIgnoreCase(key28)) return 1;
        if (android_id.equalsIgnoreCase(key29)) return 1;
        if (android_id.equalsIgnoreCase(key30)) return 1;
        if (android_id.equalsIgnoreCase(key31)) return 1;
        if (android_id.equalsIgnoreCase(key32)) return 1;
        if (android_id.equalsIgnoreCase(key33)) return 1;
        if (android_id.equalsIgnoreCase(key34)) return 1;
        if (android_id.equalsIgnoreCase(key35)) return 1;
        if (android_id.equalsIgnoreCase(key36)) return 1;
        if (android_id.equalsIgnoreCase(key37)) return 1;
        if (android_id.equalsIgnoreCase(key38)) return 1;
        if (android_id.equalsIgnoreCase(key39)) return 1;
        if (android_id.equalsIgnoreCase(key40)) return 1;
        if (android_id.equalsIgnoreCase(key41)) return 1;
        if (android_id.equalsIgnoreCase(key42)) return 1;
        if (android_id.equalsIgnoreCase(key43)) return 1;
        if (android_id.equalsIgnoreCase(key44)) return 1;
        if (android_id.equalsIgnoreCase(key45)) return 1;
        if (android_id.equalsIgnoreCase(key46)) return 1;
        if (android_id.equalsIgnoreCase(key47)) return 1;
        if (android_id.equalsIgnoreCase(key48)) return 1;
        if (android_id.equalsIgnoreCase(key49)) return 1;
        if (android_id.equalsIgnoreCase(key50)) return 1;
        if (android_id.equalsIgnoreCase(key51)) return 1;
        if (android_id.equalsIgnoreCase(key52)) return 1;
        if (android_id.equalsIgnoreCase(key53)) return 1;
        if (android_id.equalsIgnoreCase(key54)) return 1;
        if (android_id.equalsIgnoreCase(key55)) return 1;
        if (android_id.equalsIgnoreCase(key56)) return 1;

        // Signature check
        boolean flagv = false;
        // Every signing certificate is tested, and flagv becomes true if any one of them matches,
        // so extra certificates do not make the check fail.
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (int i = 0; i < packageInfo.signatures.length; i++) {
                Signature signatureR = packageInfo.signatures[i];
                CharSequence charSequenceR = signatureR.toCharsString();
                // Hashes the certificate's hex text form with the same suffix used for the device
                // id, then compares it ignoring case.
                byte[] hashR = getHash(charSequenceR + "YOUR_SALT");

                if (ShootDXActivity.toHexString(hashR).equalsIgnoreCase("0b5ced7f741f7c3072cf5c703ef8cbc2397f0baf83f7174067bf535c8dd461a4")){
                    flagv = true;
                }
                // When AdConfig.famazon is set, a second fingerprint is tried: the SHA-1 digest of
                // the raw certificate bytes, Base64-encoded with flags 0. That flag value appends
                // a line break, which trim() removes before the suffix is added and the result is
                // hashed with SHA-256.
                if (AdConfig.famazon){
                    // Amazon signature
                    String sig = null;
                    MessageDigest digest = MessageDigest.getInstance("SHA");
                    digest.update(signatureR.toByteArray());
                    sig = new String(Base64.encode(digest.digest(), 0));
                    String sign = String.valueOf(sig).trim();

                    byte[] hashRA = getHash(sign+"YOUR_SALT");
                    if (ShootDXActivity.toHexString(hashRA).equalsIgnoreCase("586169B6B8B29ACDB96D8F704B8AA1664F2250366F4251C4B503E55703C48EE2")){
                        flagv = true;
                    }
                }

            }
        } catch (Exception e) {
            // Any exception, such as a missing package or digest algorithm, returns 0. onCreate
            // then posts SignatureWarningRunnable instead of InvalidSignatureRunnable.
            return 0;
        }
        if (flagv==true) return 1;
        return  -1;
    }

    /**
     * store the current sound setting when it changed
     */
    public void buttonst() {
        // Runs only after the "initShootDX" flag has been stored. It rewrites DATASTORE3 only when
        // the stored value differs from gameCore.soundSetting, and commit() writes synchronously.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("initShootDX", false)) {
            int storedMusicVolume = Integer.parseInt(preferences.getString("DATASTORE3", ""));
            if (gameCore.soundSetting != storedMusicVolume) {
                String currentValue = Integer.toString(gameCore.soundSetting);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("DATASTORE3", currentValue);
                editor.commit();
            }
        }
        // Update sound icon
        runOnUiThread(new UpdateSoundIconRunnable(this));
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        FirebaseAnalytics.getInstance(this);

        // Static fields outlive the activity when the process is reused, so ads, players and exit
        // flags from an earlier instance are cleared before anything else runs.
        vl_init();

        //start consent manager
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            ShootDXApp.googleMobileAdsConsentManager = new GoogleMobileAdsConsentManager(this);
            try {
                app = (ShootDXApp) getApplication();
                // Request an update to the consent information.
                ShootDXApp.googleMobileAdsConsentManager.gatherConsent(
                        new ConsentCallback(this, 7));
                // The ads SDK is initialized here only when the consent manager already allows ad
                // requests.
                if (ShootDXApp.googleMobileAdsConsentManager.canRequestAds()) {
                    app.initializeMobileAdsSdk();
                }
                ShootDXApp.appOpenManager = new AppOpenAdManager(app);
                // The status is read right after gatherConsent is called. Any exception in this
                // block falls back to NOT_REQUIRED, which makes loadRewardedAd return early and
                // passes false to UserInfo.setGdprConsent below.
                ShootDXActivity.gdprConsentStatus = ShootDXApp.googleMobileAdsConsentManager.getConsentStatus();
            } catch (Exception e) {
                ShootDXActivity.gdprConsentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
            }
        }

        // Request full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasTouchscreen = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
        UiModeManager modeMgr = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // A device counts as a TV when its UI mode is television or it reports the leanback or
        // television feature. On TV, resizePads hides the pads and loadRewardedAd returns early.
        if (modeMgr.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
            isTvDevice = true;
        else isTvDevice = false;
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                || getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION))
            isTvDevice = true;

        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // 1350 * 1024 * 1024 bytes is 1350 MiB.
        if (info.totalMem < 1350 * 1024 * 1024L) {
            lowMemory = true;
        }
        else
        {
            lowMemory = false;
        }

        // Fyber init
        a_2.i(gameIdA).M(this);
        int consent = gdprConsentStatus;
        // NOT_REQUIRED passes false and OBTAINED passes true. Other statuses, such as REQUIRED or
        // UNKNOWN, leave the Fyber GDPR setting as it was.
        if (consent == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            UserInfo.setGdprConsent(false, this);
        } else if (consent == ConsentInformation.ConsentStatus.OBTAINED) {
            UserInfo.setGdprConsent(true, this);
        }
        loadRewardedAd();

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // VERSION is the manifest versionName and is static, so other classes can read it.
        VERSION = packageInfo.versionName;

        long timeSeed = System.currentTimeMillis();
        rand = new Random(timeSeed);
        // GameState is built before any view, because the layout methods place gameCore.gv and
        // onCreate calls gv.initgv later.
        gameCore = new GameState(this, this);
        layoutMode = 0;

        String[] sdkc = android.os.Build.VERSION.RELEASE.split("\\."); // eg. 4.1.2
        try {
            int sdkver;
            boolean hasmenu;
            sdkver = Integer.parseInt(sdkc[0]);
            if (sdkver == 4)
                sdkver = Integer.parseInt(sdkc[1]);
            else sdkver = Integer.parseInt(sdkc[0]);
            if (sdkver <= 2)
                sdkver = Integer.parseInt(sdkc[1]);
            else sdkver = Integer.parseInt(sdkc[0]);

            if (sdkver >= 3)
                hasmenu = getResources().getBoolean(R.bool.has_menu);
        } catch (NumberFormatException e) {
        }

        // Created before the permission check, so the monitor exists even when startup stops at
        // the dialog.
        lockObject = new Object();

        // required permissions
        List<String> requiredList = null;
        String[] reqperms = new String[] {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE
        };
        // Arrays.asList returns a fixed-size list whose remove throws
        // UnsupportedOperationException, so it is copied into an ArrayList first.
        List<String> targetList = new ArrayList<String>(Arrays.asList(reqperms));
        try {
            String[] requested = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                for (String requiredPerm : requested) {
                    // Each permission the manifest requests is removed, so what remains are
                    // required permissions the manifest does not declare. If the package lookup
                    // fails, requiredList stays null and startup goes on as if nothing were
                    // missing.
                    targetList.remove (requiredPerm);
                }
            }
            requiredList = targetList;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When a permission is missing, only the dialog appears. Its OK button uses
        // ExitDialogClickListener, and initialized stays false, so the lifecycle and key handlers
        // stay inactive.
        if (requiredList != null && !requiredList.isEmpty()) {
            // Minimum permission missing
            AlertDialog chklst = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.permtitle))
                    .setMessage(getString(R.string.permstr))
                    .setPositiveButton("OK", new ExitDialogClickListener(this))
                    .create();
            chklst.show();
        } else {
            //get device display metrics (width, height, density)
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int orientation = display.getRotation();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            // isPortraitScreen records a mismatch rather than plain portrait: in a 90 or 270
            // degree rotation it is true when height exceeds width. Example: rotation 90 at 1920 x
            // 1080 px gives landscapeMode true and isPortraitScreen false, and setgamesizel runs.
            // setland and setport use the flag to switch to the other orientation.
            if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
                //landscape mode
                landscapeMode = true;
                if(screenHeight>screenWidth)
                    isPortraitScreen = true;
                else isPortraitScreen = false;
                setgamesizel();
            } else {
                landscapeMode = false;
                if(screenWidth>screenHeight)
                    isPortraitScreen = true;
                else isPortraitScreen = false;
                setgamesizep();
            }
            densityScale = dm.density;
            //init objects and settings
            bgmPlayer = new MediaPlayer();
            bgmPlayer.setOnCompletionListener(new LoopMusicCompletionListener());
            // A pool with two simultaneous streams on the music stream; srcQuality 0 is the
            // default, and each sample loads with priority 1.
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            sound1Id = soundPool.load(this, R.raw.se1, 1);
            sound2Id = soundPool.load(this, R.raw.gameover, 1);
            soundPool.setOnLoadCompleteListener(new SoundLoadListener());

            //prepare views
            startButton = new Button(this);
            startButton.setTextSize(14);
            startButton.setText(getString(R.string.returntomain));
            startButton.setVisibility(View.INVISIBLE);
            startButton.setOnClickListener(new GameButtonClickListener(this));
            startButton.setTag(tagStart);
            startButton.setFocusable(false);
            startFocusable = false;
            backButton = new Button(this);
            backButton.setText(getString(R.string.returntomain));
            backButton.setVisibility(View.INVISIBLE);
            backButton.setOnClickListener(new DismissClickListener(this));
            backButton.setFocusable(false);
            backFocusable = false;
            // A single-line plain-text field, hidden with GONE until a high-score name is entered;
            // commandAction reads its text for cmdSaveHiscore.
            inputEditText = new EditText(this);
            inputEditText.setMaxLines(1);
            inputEditText.setMaxEms(50);
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            inputEditText.setHint(R.string.nameinput);
            inputEditText.setVisibility(View.GONE);
            inputEditText.setOnKeyListener(new InputKeyListener(this));

            // Pointer ids index pointerKeyMap directly, and area numbers up to 12 index
            // keyPressCounts. Java already zero-fills new arrays, so the loops only restate the
            // starting state: no pointer holds an area.
            pointerKeyMap = new int[1000];
            keyPressCounts = new int[20];
            for(int i=0;i<1000;i++) pointerKeyMap[i] = 0;
            for(int i=0;i<20;i++) keyPressCounts[i] = 0;

            leftPadImage = new ImageView(this);
            leftPadImage.setImageResource(R.drawable.pada);
            leftPadImage.setAlpha(70);
            rightPadImage = new ImageView(this);
            rightPadImage.setImageResource(R.drawable.padb);
            rightPadImage.setAlpha(70);

            leftPadLayout = new LinearLayout(this);
            leftPadLayout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            // The left pad is a square of gameSize dp, and the right pad is padWidth by padHeight
            // dp. resizePads replaces both sizes when the screen is measured.
            LinearLayout.LayoutParams padParams = new LinearLayout.LayoutParams((int) (gameSize * densityScale ), (int) (gameSize * densityScale));
            leftPadLayout.addView(leftPadImage, padParams);
            leftPadLayout.setOnTouchListener(new LeftPadTouchListener(this));
            rightPadLayout = new LinearLayout(this);
            rightPadLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            padParams = new LinearLayout.LayoutParams((int) (padWidth * densityScale), (int) (padHeight * densityScale));
            rightPadLayout.addView(rightPadImage, padParams);
            rightPadLayout.setOnTouchListener(new RightPadTouchListener(this));

            buttonLayout = new LinearLayout(this);
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            // Each button is 120 x 40 dp. The layouts reserve 52 dp per button row, which is 40 x
            // 1.3, the factor resizePads uses for two rows.
            LinearLayout.LayoutParams btnlayout = new LinearLayout.LayoutParams((int) (120 * densityScale), (int) (densityScale * 40));
            buttonLayout.addView(startButton, btnlayout);
            buttonLayout.addView(backButton, btnlayout);

            // UNSPECIFIED lets the system choose the orientation. orientationChanged is set so the
            // first layout pass runs the same way it does after a rotation; onCreate itself calls
            // neither setland nor setport.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            orientationChanged = true;

            //go run all the threads
            initialized = true;
            gameCore.gv.initgv();
            gameThread = new Thread (gameCore);
            gameThread.setPriority(Thread.NORM_PRIORITY);
            gameThread.start();

            // Check signature
            if (!signatureVerified) {
                int vsig = CheckSignature();
                if (vsig == 1) {
                    signatureVerified = true;
                } else if (vsig == -1) {
                    runOnUiThread(new InvalidSignatureRunnable(this));
                } else {
                    runOnUiThread(new SignatureWarningRunnable(this));
                }
            }
        }
    }

    /**
     * screen size for landscape layout
     */
    public final void measureLandscape() {
        // On R and later the size comes from Display.getSize. Earlier versions use the window's
        // visible frame, which leaves out areas covered by system bars. isPortraitScreen is then
        // set when height exceeds width, a mismatch for landscape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Point size = getDisplaySize(this);
            getDisplayInsets(this);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            Rect sdp = getDisplayInsetsPreR(this);
            screenWidth = sdp.right - sdp.left;
            screenHeight = sdp.bottom - sdp.top;
        }
        if (screenHeight > screenWidth)
            isPortraitScreen = true;
        else isPortraitScreen = false;
        resizePads();
    }

    /**
     * screen size for portrait layout
     */
    public final void measurePortrait() {
        // The status bar height is subtracted only when the visible frame starts below the top
        // edge. Example: 1080 x 2200 px with a visible 80 px bar gives 1080 x 2120. Width larger
        // than height marks a mismatch for portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Point size = getDisplaySize(this);
            Rect insets = getDisplayInsets(this);
            int statusHeight = 0;
            if (isStatusBarVisible(this))
                statusHeight = insets.top;
            screenWidth = size.x;
            screenHeight = size.y - statusHeight;
        } else {
            Rect sdp = getDisplayInsetsPreR(this);
            screenWidth = sdp.right - sdp.left;
            screenHeight = sdp.bottom - sdp.top;
        }
        if (screenWidth > screenHeight)
            isPortraitScreen = true;
        else isPortraitScreen = false;
        resizePads();
    }

    /**
     * recompute pad sizes and hit centers from the screen size
     */
    public final void resizePads() {
        // Both square widths are recomputed first, because the pad-area test below uses
        // portGameWidth from the new screen size.
        setgamesizep();
        setgamesizel();
        gameSize = 200;
        // Clamp the left pad to half the screen width, then to the height left after two 52 dp
        // button rows. Since 1.3f is slightly below 1.3, the button allowance at density 2
        // truncates to 207 px. Example: density 2 at 720 x 500 px gives 400 > 360, so gameSize
        // 180; then 500 - (int)(360 + 207.99) < 0, so gameSize = (int)((500 - 207) / 2.0) = 146.
        if (200 * densityScale > screenWidth / 2) {
            gameSize = (int) (screenWidth / 2 / densityScale);
        }
        if (screenHeight - (int) (gameSize * densityScale + densityScale * 40 * 1.3f * 2) < 0) {
            gameSize = (int) ((screenHeight - (int) (densityScale * 40 * 1.3f * 2)) / densityScale);
            // A result under 20 dp is set to 20.
            if (gameSize < 20) {
                gameSize = 20;
            }
        }
        padWidth = 200;
        padHeight = 100;
        // padArea is the pixel height open to the right pad and the buttons: 200 dp, or the height
        // below the portrait game view when that is smaller.
        int padArea = (int) (200 * densityScale);
        if (screenHeight - (int) (densityScale * 200) < portGameWidth) {
            padArea = screenHeight - portGameWidth;
        }
        // On narrow screens the right pad takes half the width at a 2:1 ratio, and 80% of that
        // when it plus two button rows overflows padArea. Example: density 2, width 720 gives 180
        // x 90 dp; with padArea 300, 207 + 180 > 300, so it becomes 144 x 72. Wider screens fall
        // back to 160 x 80 only when the default pad does not fit.
        if (200 * densityScale > screenWidth / 2) {
            padWidth = (int) (screenWidth / 2 / densityScale);
            padHeight = padWidth * 100 / 200;
            if ((int) (40 * densityScale * 1.3f * 2 + padHeight * densityScale) > padArea) {
                padWidth = (int) (screenWidth / 2 / densityScale * 0.8);
                padHeight = padWidth * 100 / 200;
            }
        } else if ((int) (densityScale * 40 * 1.3f * 2 + 100 * densityScale) > padArea) {
            padWidth = 160;
            padHeight = 160 * 100 / 200;
        }
        // The hit centers follow the new gameSize; with 162 dp, area 1 sits at (81,-27).
        // handleDpadPointers reads them on every touch.
        hitX1 = gameSize / 2;
        hitY1 = -gameSize / 6;
        hitX2 = gameSize / 2;
        hitY2 = gameSize / 4;
        hitX3 = -gameSize / 6;
        hitY3 = gameSize / 2;
        hitX4 = gameSize / 4;
        hitY4 = gameSize / 2;
        hitX5 = gameSize * 3 / 4;
        hitY5 = gameSize / 2;
        hitX6 = gameSize * 7 / 6;
        hitY6 = gameSize / 2;
        hitX7 = gameSize / 2;
        hitY7 = gameSize * 3 / 4;
        hitX8 = gameSize / 2;
        hitY8 = gameSize * 7 / 6;
        LinearLayout.LayoutParams padParams = new LinearLayout.LayoutParams((int) (gameSize * densityScale), (int) (gameSize * densityScale));
        leftPadImage.setLayoutParams(padParams);
        padParams = new LinearLayout.LayoutParams((int) (padWidth * densityScale), (int) (padHeight * densityScale));
        rightPadImage.setLayoutParams(padParams);
        // INVISIBLE hides the pads on TV but keeps their space in the layout.
        if (isTvDevice) {
            leftPadImage.setVisibility(View.INVISIBLE);
            rightPadImage.setVisibility(View.INVISIBLE);
        } else {
            leftPadImage.setVisibility(View.VISIBLE);
            rightPadImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * layout
     */
    public synchronized void setland (boolean scrchk) {
        // Update screen size
        measureLandscape();

        // Reverse landscape check
        if (scrchk && isPortraitScreen) {
            // With scrchk true and a screen whose proportions contradict landscape, the portrait
            // layout is built instead. Passing false stops setport from switching back again.
            setport(false);
            return;
        }

        // Builds the landscape tree: a row of left column, game square and right column, with the
        // two pads placed over the root's bottom corners. removectview must run first to detach
        // the containers from the previous tree. The method is synchronized, so setport and
        // setland cannot interleave.
        landLayoutApplied = true;
        removectview ();
        // The space beside the game square is split evenly. If the left side is narrower than the
        // left pad, it grows to the pad width and the right side gets the rest, or zero. Example:
        // 1920 px wide, landGameWidth 1080, density 3 and gameSize 200 give 420 < 600, so
        // leftInset 600 and rightInset 240.
        leftInset = (screenWidth - landGameWidth) / 2;
        rightInset = (screenWidth - landGameWidth) / 2;
        if (leftInset < gameSize * densityScale) {
            leftInset = (int) (gameSize * densityScale);
            rightInset = (screenWidth - landGameWidth) - leftInset;
            if (leftInset > (screenWidth - landGameWidth)) {
                leftInset = (screenWidth - landGameWidth);
                rightInset = 0;
            }
        }
        landRoot.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams menuLayout;
        menuLayout = new LinearLayout.LayoutParams(
                landGameWidth, (int) (densityScale * 100), 1);
        inputEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        inputEditText.setLayoutParams(menuLayout);

        // The game view and its row are both landGameWidth squares, so the view fills the middle
        // of the row.
        menuLayout = new LinearLayout.LayoutParams(
                landGameWidth, landGameWidth, 1);
        gameCore.gv.setLayoutParams(menuLayout);

        landColumn.setOrientation(LinearLayout.VERTICAL);
        landColumn.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
        LinearLayout.LayoutParams editRowParam = new LinearLayout.LayoutParams(
                landGameWidth, landGameWidth, 1);

	     bottomRow.setOrientation(LinearLayout.HORIZONTAL);
	     bottomRow.setGravity(Gravity.TOP | Gravity.RIGHT);
	
	     menuLayout = new LinearLayout.LayoutParams(
	             leftInset, screenHeight, 1);
	     LinearLayout.LayoutParams rightAreaParam = new LinearLayout.LayoutParams(
	            rightInset, screenHeight, 1);
	     LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
	     		screenWidth, screenHeight);
	     leftArea.setLayoutParams(menuLayout);
	     rightArea.setLayoutParams(rightAreaParam);
	     editRow.setLayoutParams(editRowParam);
	     bottomRow.setLayoutParams(rowParam);
	     // The child order sets the horizontal order: left column, game row, right column.
	     bottomRow.addView(leftArea);
	     bottomRow.addView(editRow);
	     bottomRow.addView(rightArea);
	     
	     landColumn.addView(bottomRow);                
        
        leftArea.setGravity(Gravity.TOP | Gravity.LEFT);
        leftArea.setId(2131231047);
        RelativeLayout.LayoutParams rlleft = new RelativeLayout.LayoutParams(
                (int) (120 * densityScale ), (int) (densityScale * 52) * 2);
        rlleft.addRule(RelativeLayout.ALIGN_PARENT_LEFT, leftArea.getId());
        rlleft.addRule(RelativeLayout.ALIGN_PARENT_TOP, leftArea.getId());
        leftArea.addView(buttonLayout,rlleft);
        landRoot.setId(2131231045);
        RelativeLayout.LayoutParams rllmp = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        rllmp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, landRoot.getId());
        rllmp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, landRoot.getId());
        landRoot.addView(landColumn, rllmp);

        // The pads are added after landColumn, so they are drawn over it at the bottom corners.
        RelativeLayout.LayoutParams leftpadparams = new RelativeLayout.LayoutParams((int) (gameSize * densityScale), (int) (gameSize * densityScale));
        leftpadparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, landRoot.getId());
        leftpadparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, landRoot.getId());
        landRoot.addView(leftPadLayout, leftpadparams);
        RelativeLayout.LayoutParams rightpadparams = new RelativeLayout.LayoutParams((int) (padWidth * densityScale), (int) (padHeight * densityScale));
        rightpadparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, landRoot.getId());
        rightpadparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, landRoot.getId());
        landRoot.addView(rightPadLayout, rightpadparams);

        // setContentView switches to this tree. The fullscreen and keep-screen-on flags are
        // applied again after it.
        setContentView (landRoot);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // removectview reads layoutMode on the next pass to know which tree to take apart.
        layoutMode = 2;
    }

    /**
     * layout
     */
    public synchronized void setport(boolean scrchk) {
        // Update screen size
        measurePortrait();

        // Reverse portrait check
        if (scrchk && isPortraitScreen) {
            setland(false);
            return;
        }

        landLayoutApplied = false;
        removectview ();
        // Example: density 2, screenHeight 1500 and portGameWidth 1080 leave 420 px, not below 280
        // px, so smallScreen is false.
        if ((screenHeight - portGameWidth) < (densityScale * 140))
            smallScreen = true;
        else smallScreen = false;
        portRoot.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams menuLayout;
        menuLayout = new LinearLayout.LayoutParams(
                portGameWidth, (int) (densityScale * 100), 1);
        inputEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        inputEditText.setLayoutParams(menuLayout);

        menuLayout = new LinearLayout.LayoutParams(
                portGameWidth, portGameWidth, 1);
        gameCore.gv.setLayoutParams(menuLayout);

        portColumn.setOrientation(LinearLayout.VERTICAL);
        portColumn.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        editRow.setGravity(Gravity.CENTER);

        // the pad row gets 200dp unless the game view would not fit above it
        int padRowHeight = (int) (densityScale * 200);
        // Example at density 3: screenHeight 1800 gives a 600 px pad row and a 1200 px game row.
        // At 1500 the game row would be 900 < 1080, so it becomes 1080 and the pad row 420.
        int editRowHeight = screenHeight - padRowHeight;
        if (editRowHeight < portGameWidth) {
            padRowHeight = screenHeight - portGameWidth;
            editRowHeight = portGameWidth;
        }
        LinearLayout.LayoutParams editRowParam = new LinearLayout.LayoutParams(
                screenWidth, editRowHeight, 1);

        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
        // Below the game row the two halves of the screen width become the left and right areas,
        // each as tall as the pad row.
        menuLayout = new LinearLayout.LayoutParams(
                screenWidth / 2, padRowHeight, 1);
        LinearLayout.LayoutParams rightAreaParam = new LinearLayout.LayoutParams(
                screenWidth / 2, padRowHeight, 1);
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
                screenWidth, padRowHeight, 1);
        leftArea.setLayoutParams(menuLayout);
        rightArea.setLayoutParams(rightAreaParam);
        bottomRow.addView(leftArea);
        bottomRow.addView(rightArea);

        editRow.setLayoutParams(editRowParam);
        bottomRow.setLayoutParams(rowParam);
        // The column stacks the game row above the pad row, and its bottom gravity keeps both
        // against the bottom edge.
        portColumn.addView(editRow);
        portColumn.addView(bottomRow);
        // In portrait buttonLayout sits in rightArea, and in landscape in leftArea, so case 1 of
        // removectview detaches it from rightArea.
        if (smallScreen) {
            rightArea.setGravity(Gravity.TOP | Gravity.LEFT);
        } else rightArea.setGravity(Gravity.TOP | Gravity.RIGHT);
        rightArea.setId(2131231046);
        RelativeLayout.LayoutParams rlleft = new RelativeLayout.LayoutParams(
                (int) (120 * densityScale ), (int) (densityScale * 52) * 2);
        rlleft.addRule(RelativeLayout.ALIGN_PARENT_LEFT, rightArea.getId());
        rlleft.addRule(RelativeLayout.ALIGN_PARENT_TOP, rightArea.getId());
        rightArea.addView(buttonLayout,rlleft);
        portRoot.setId(2131231044);
        RelativeLayout.LayoutParams rllmp = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        rllmp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, portRoot.getId());
        rllmp.addRule(RelativeLayout.ALIGN_PARENT_TOP, portRoot.getId());
        portRoot.addView(portColumn, rllmp);

        RelativeLayout.LayoutParams leftpadparams = new RelativeLayout.LayoutParams((int) (gameSize * densityScale), (int) (gameSize * densityScale));
        leftpadparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, portRoot.getId());
        leftpadparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, portRoot.getId());
        // As in landscape, the pads are added last so they lie over the column at the root's
        // bottom corners.
        portRoot.addView(leftPadLayout, leftpadparams);
        RelativeLayout.LayoutParams rightpadparams = new RelativeLayout.LayoutParams((int) (padWidth * densityScale), (int) (padHeight * densityScale));
        rightpadparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, portRoot.getId());
        rightpadparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, portRoot.getId());
        portRoot.addView(rightPadLayout, rightpadparams);

        setContentView (portRoot);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Marks the portrait tree for the next removectview.
        layoutMode = 1;
    }

    /**
     * layout setup
     */
    public static float convertDpToPixel(final Context context, final float n) {
        // The 0.5 makes a later int cast round to the nearest pixel; 25 dp at density 1.5 gives
        // 37.5 + 0.5 = 38.
        return n * context.getResources().getDisplayMetrics().density + 0.5f;
    }
    /**
     * layout
     */
    public void removectview() {
        // In mode 0 (first call), it creates the shared containers and puts the name field and the
        // game view into editRow, where they stay for good. Modes 1 and 2 take apart the tree that
        // setport or setland built, in the same structure, so every container can be re-added.
        // removeView on a view that is not a child does nothing.
        switch (layoutMode) {
            case 0:
                portRoot = new GameLayout(this, this, 0);
                landRoot = new GameLayout(this, this, 1);
                portColumn = new LinearLayout(this);
                landColumn = new LinearLayout(this);
                portRoot.setBackgroundColor(backgroundColor);
                landRoot.setBackgroundColor(backgroundColor);
                editRow = new LinearLayout(this);

                // 親を持つviewは一度removeしてから追加する
                ViewGroup vg = (ViewGroup)inputEditText.getParent();
                // addView throws IllegalStateException for a view that still has a parent.
                if(vg != null)vg.removeView(inputEditText);
                editRow.addView(inputEditText);
                vg = (ViewGroup)gameCore.gv.getParent();
                if(vg != null)vg.removeView(gameCore.gv);
                editRow.addView(gameCore.gv);
                bottomRow = new LinearLayout(this);
                leftArea = new LinearLayout(this);
                rightArea = new LinearLayout(this);
                break;
            case 1:
                rightArea.removeView(buttonLayout);
                bottomRow.removeView(rightArea);
                bottomRow.removeView(leftArea);
                portColumn.removeView(editRow);
                portColumn.removeView(bottomRow);
                portRoot.removeView(rightPadLayout);
                portRoot.removeView(leftPadLayout);
                portRoot.removeView(portColumn);
                break;
            case 2:
                leftArea.removeView(buttonLayout);
                bottomRow.removeView(rightArea);
                bottomRow.removeView(leftArea);
                bottomRow.removeView(editRow);
                landColumn.removeView(bottomRow);
                landRoot.removeView(rightPadLayout);
                landRoot.removeView(leftPadLayout);
                landRoot.removeView(landColumn);
                break;
        }
    }

    //-------- LifeCycle functions
    @Override
    public void onPause() {
        super.onPause();

        // Before startup has finished there is no player or pool to pause.
        if (!initialized) {
            return;
        }

        // Held on lockObject so the pause flag, music state and pause prompt change together. It
        // is the same sequence commandAction runs for cmdStartGame and the back key runs during
        // play.
        synchronized (lockObject) {
            paused = true;
            if (bgmPlayer.isPlaying()){
                bgmPausedByApp = true;
                bgmPlayer.pause();
            }
            // autoPause pauses every active SoundPool stream; autoResume in onResume restarts
            // them.
            soundPool.autoPause();
            if (gameMode == gameMode_Play && !Fstop) 
            {
                gameCore.KEYSTAR();
                postUiRefresh();
                pendingRestart = false;
                runOnUiThread(new ShowPromptRunnable(this));
            }
        }
        // finishapp sets exitRequested before calling finish(). The pause it causes ends here with
        // the process killed, and the sleep keeps the method from returning while the kill takes
        // effect.
        if (exitRequested) {
            android.os.Process.killProcess(android.os.Process.myPid());
            try {Thread.sleep(1000);} catch (InterruptedException e) {}
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 初期化されていなければ範囲外
        if (!initialized) {
            return;
        }

        // Resume if in-game
        synchronized (lockObject) {
            paused = false;
            // notifyAll must be called while holding lockObject, or it throws
            // IllegalMonitorStateException. It wakes every thread waiting on the monitor after
            // paused is cleared.
            lockObject.notifyAll();
            if (bgmPausedByApp){
                bgmPausedByApp = false;
                bgmPlayer.start();
            }
            soundPool.autoResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!initialized) {
            return;
        }

        // The next onCreate makes a new player and pool, so this activity's are released here.
        bgmPlayer.release();
        soundPool.release();
    }

    /**
     * Shows the quit dialog with the shaketoexit layout. The positive button goes to
     * ExitDialogClickListener and the negative button to CancelClickListener.
     */
    public void mappexit() {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(getString(R.string.exittitle));
        alertDialogBuilder.setView(getLayoutInflater().inflate(R.layout.shaketoexit, null));
        alertDialogBuilder.setMessage(getString(R.string.areyouquit));
        alertDialogBuilder.setPositiveButton(
                getString(R.string.q1),
                new ExitDialogClickListener(this));
        alertDialogBuilder.setNegativeButton(
                getString(R.string.q2),
                new CancelClickListener());
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * The flag is set before finish() so the onPause that follows kills the process.
     */
    public void finishapp() {
        exitRequested = true;
        finish();
    }

    /**
     * Left empty so the system BACK action never finishes the activity; quitting goes through
     * mappexit or the repeated-press count in checkrenda.
     */
    @Override
    public void onBackPressed() {
        // 端末のbackキーを押すと何もしない
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (!initialized) {
            return;
        }
        // Only the flags are set here. SQUARE counts as portrait, and any other value leaves both
        // flags unchanged.
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeMode = true;
            orientationChanged = true;
            return;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_SQUARE) {
            landscapeMode = false;
            orientationChanged = true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // listen keyboard keys
        if (!initialized) return super.dispatchKeyEvent(keyEvent);

        // Key presses become the same gameCore codes as the touch pads: 50, 56, 52 and 54 for up,
        // down, left and right, 59 and 53 for the two action keys. The start and select keys click
        // the on-screen buttons.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    // Without a touchscreen and outside StartWait, BACK acts as the start key and
                    // breaks to super, which reaches the empty onBackPressed.
                    if(!hasTouchscreen && gameMode != gameMode_StartWait) {
                    menuPressed = true;
                    if(!startPressed) {
                    startPressed = true;
                    if((startButton != null && startButton.getVisibility() == View.VISIBLE) || startFocusable) startButton.performClick();
                    }
                    break;
                    }
                    // repeated presses quit the app
                    checkrenda();
                    if(backPressCount<4){
                        synchronized(lockObject) {
                            if (gameMode == gameMode_Play && !Fstop) {
                                gameCore.KEYSTAR();
                                postUiRefresh();
                                pendingRestart = false;
                                runOnUiThread(new ShowPromptRunnable(this));
                            }
                        }
                        mappexit();
                    }
                    return true;
                case KeyEvent.KEYCODE_BUTTON_START:
                case KeyEvent.KEYCODE_W:
                case KeyEvent.KEYCODE_F2:
                    menuPressed = true;
                    // startPressed lets a held key click once. Auto-repeat ACTION_DOWN events are
                    // ignored until ACTION_UP clears the flag.
                    if(!startPressed) {
                    startPressed = true;
                    if((startButton != null && startButton.getVisibility() == View.VISIBLE) || startFocusable) startButton.performClick();
                    }
                    break;
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                case KeyEvent.KEYCODE_Q:
                case KeyEvent.KEYCODE_F1:
                    if(!backPressed) {
                    backPressed = true;
                    if((backButton != null && backButton.getVisibility() == View.VISIBLE) || backFocusable) backButton.performClick();
                    }
                    break;
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_E:
                    gameCore.keyPressed(50);
                    break;
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_C:
                    gameCore.keyPressed(56);
                    break;
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_S:
                    gameCore.keyPressed(52);
                    break;
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_F:
                    gameCore.keyPressed(54);
                    break;
                case KeyEvent.KEYCODE_Z:
                case KeyEvent.KEYCODE_BUTTON_X:
                case KeyEvent.KEYCODE_STAR:
                case KeyEvent.KEYCODE_POUND:
                    gameCore.keyPressed(59);
                    break;
                case KeyEvent.KEYCODE_SPACE:
                case KeyEvent.KEYCODE_BUTTON_A:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_D:
                    // menuPressed stays set while an action or start key is held, so DPAD_CENTER
                    // pressed during that time sends no second 53.
                    menuPressed = true;
                    gameCore.keyPressed(53);
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Without a touchscreen, DPAD_CENTER first tries the back button. Otherwise it
                    // sends 53 unless menuPressed is set, then clears menuPressed.
                    if (!hasTouchscreen && ((backButton != null && backButton.getVisibility() == View.VISIBLE) || backFocusable) && !backPressed) {
                        backPressed = true;
                        backButton.performClick();
                        break;
                    }
                    if (!menuPressed) gameCore.keyPressed(53);
                    menuPressed = false;
                    break;
            }
        }

        if(keyEvent.getAction() == KeyEvent.ACTION_UP) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    menuPressed = false;
                    startPressed = false;
                    break;
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_E:
                    gameCore.keyReleased(50);
                    break;
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_C:
                    gameCore.keyReleased(56);
                    break;
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                case KeyEvent.KEYCODE_Q:
                case KeyEvent.KEYCODE_F1:
                    backPressed = false;
                    break;
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_S:
                    gameCore.keyReleased(52);
                    break;
                case KeyEvent.KEYCODE_BUTTON_START:
                case KeyEvent.KEYCODE_W:
                case KeyEvent.KEYCODE_F2:
                    menuPressed = false;
                    startPressed = false;
                    break;
                case KeyEvent.KEYCODE_Z:
                case KeyEvent.KEYCODE_BUTTON_X:
                case KeyEvent.KEYCODE_STAR:
                case KeyEvent.KEYCODE_POUND:
                    gameCore.keyReleased(59);
                    break;
                case KeyEvent.KEYCODE_SPACE:
                case KeyEvent.KEYCODE_BUTTON_A:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_D:
                    menuPressed = false;
                    gameCore.keyReleased(53);
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // A release that ends a back-button click only clears backPressed; every other
                    // DPAD_CENTER release sends keyReleased(53).
                    if (!hasTouchscreen && backPressed) {
                        backPressed = false;
                        break;
                    }
                    menuPressed = false;
                    gameCore.keyReleased(53);
                    break;
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_F:
                    gameCore.keyReleased(54);
                    break;
            }
        }

        // Events that were not consumed above still go to the normal dispatch, so focused views
        // keep getting keys.
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * check rapid key combo to exit
     */
    public void checkrenda() {
        // Presses less than 1200 ms apart raise the count: the 3rd raise shows the toast and the
        // 7th finishes the app. A slower press resets the count to 0, and the time is stored in
        // every case.
        if ((System.currentTimeMillis() - lastBackTime) < 1200) {
            if (++backPressCount == 3)
                Toast.makeText(this, getString(R.string.shaketoexit), Toast.LENGTH_LONG).show();
            if (backPressCount > 6) {
                finishapp();
            }
        }
        else backPressCount = 0;
        lastBackTime = System.currentTimeMillis();
    }

    public static void loadRewardedAd() {
        // No load is attempted without a consent manager, when consent is NOT_REQUIRED, or on TV.
        // The request uses the application context, and the result goes to RewardedAdLoadListener.
        if (ShootDXApp.googleMobileAdsConsentManager == null) {
            return;
        }
        if (gdprConsentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            return;
        }
        if (isTvDevice) {
            return;
        }
        AdRequest request = new AdRequest.Builder().build();
        RewardedAd.load(ShootDXApp.getContext(), "YOUR_REWARDED_AD_UNIT_ID",
                request,new RewardedAdLoadListener());
    }

    public final void postUiRefresh() {
        // Posts HideLabelRunnable to the UI thread so it can be called from any thread.
        runOnUiThread(new HideLabelRunnable(this));
    }

    /**
     * Command processing
     */
    public void commandAction(int id) {
        // Runs under lockObject. Each id gets its own if, and since the ids differ only one block
        // runs per call; cmdSaveHiscore returns early. cmdClose shows a rewarded ad only when one
        // is loaded.
        synchronized(lockObject){
            if (id == cmdStartGame) {
                gameCore.KEYSTAR();
                postUiRefresh();
                pendingRestart = false;
                runOnUiThread(new ShowPromptRunnable(this));
            }
            if(id == cmdClose) {
                postUiRefresh();
                if(rewardedAd != null) {
                    runOnUiThread(new ShowRewardedAdRunnable(this));
                }
            }
            // Restart resumes through KEYSTAR, hides the pause prompt and shows the message
            // runnable.
            if(id == cmdRestart) {
                gameCore.KEYSTAR();
                runOnUiThread(new HidePromptRunnable(this));
                pendingRestart = false;
                runOnUiThread(new ShowMessageRunnable(this));
            }

            if(id == cmdToMain) {
                postUiRefresh();
                gameMode = gameMode_End;
            }
            if(id == tagStart) {
                // The tests run in sequence, so a mode changed here is seen by the later ifs. Play
                // and the two next-level modes become End, which no later test matches;
                // HiscoreWait becomes Top, which no later test matches either.
                if(gameMode == gameMode_Play || gameMode == gameMode_Next || gameMode == gameMode_NextWait) gameMode = gameMode_End;
                if(gameMode == gameMode_HiscoreWait) {
                    menu_y = 0;
                    gameMode = gameMode_Top;
                    runOnUiThread(new UpdateMenuRunnable(this));
                }
                if(gameMode == gameMode_Help || gameMode == gameMode_StSelect || gameMode == gameMode_Hiscore || gameMode == gameMode_Setkey || gameMode == gameMode_PreStart) {
                    menu_y = 0;
                    gameMode = gameMode_StartWait;
                    runOnUiThread(new UpdateMenuRunnable(this));
                }
                // Leaving the options screen saves the record before returning to StartWait.
                if(gameMode == gameMode_Option) {
                    gameCore.saveRecord();
                    menu_y = 0;
                    gameMode = gameMode_StartWait;
                    runOnUiThread(new UpdateMenuRunnable(this));
                }
                // Leaving the game-over wait stops both music flags, pauses a playing player,
                // disposes the loaded resources and returns to the title.
                if(gameMode == gameMode_EndWait) {
                    // 再生停止
                    fplaybgm = false;
                    fplayboss = false;
                    if(bgmPlayer.isPlaying()) bgmPlayer.pause();
                    // 読み込んだリソースの破棄
                    gameCore.disposese();
                    gameCore.returnToTitle();
                }
                if(gameMode == gameMode_Ending) {
                    gameCore.EndingEnd();
                }

            }
            if (id == cmdSaveHiscore) {
                // Save hiscore name
                gameCore.hiscoreNames[gameCore.rankIndex + gameCore.selectedCourse * 3] = inputEditText.getText().toString();
                gameCore.saveRecord();
                startButton.setTag(tagStart);
                // hide input
                runOnUiThread(new HideMessageRunnable(this));
                // ClearDisplay starts with modeTimer at 0, and the menu cursor points at the
                // course just played.
                gameMode = gameMode_ClearDisplay;
                menu_y = gameCore.selectedCourse;
                gameCore.modeTimer=0;
                return;
            }
        }
    }

    /**
     * The portrait square takes the full width unless that leaves less than two 52 dp button rows
     * below it. Example at density 3: 1080 x 1920 keeps 1080, since 1080 + 312 <= 1920; at 1080 x
     * 1300 it becomes 1300 - 312 = 988.
     */
    public void setgamesizep() {
        // Port
        portGameWidth = screenWidth;
        if (portGameWidth + (int) (52 * densityScale) * 2 > screenHeight){
            portGameWidth = screenHeight - (int) (52 * densityScale) * 2;
            if(portGameWidth > screenWidth) portGameWidth = screenWidth;
        }
    }

    /**
     * The landscape square takes the full height unless that leaves less than a 120 dp button
     * column. Example at density 3: 1920 x 1080 keeps 1080, since 1080 + 360 <= 1920; at 1280 x
     * 1080 it becomes 1280 - 360 = 920.
     */
    public void setgamesizel() {
        // Land
        landGameWidth = screenHeight;
        if (landGameWidth + (int) (120 * densityScale) > screenWidth){
            landGameWidth = screenWidth - (int) (120 * densityScale);
            if(landGameWidth > screenHeight) landGameWidth = screenHeight;
        }
    }

    /**
     * Display.getSize reports the area available to the app, which can leave out system decoration
     * such as a navigation bar.
     */
    public Point getDisplaySize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * The visible display frame is the part of the window not covered by system windows, in screen
     * pixels.
     */
    public Rect getDisplayInsetsPreR(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Rect visibleRect = new Rect();
        view.getWindowVisibleDisplayFrame(visibleRect);
        return visibleRect;
    }

    /**
     * The status bar is taken to be showing when the visible frame does not start at the top edge.
     */
    public boolean isStatusBarVisible(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Rect visibleRect = new Rect();
        view.getWindowVisibleDisplayFrame(visibleRect);
        if (visibleRect.top != 0) {
            return true;
        }
        return false;
    }

    // For target SDK level R, API 30
    @RequiresApi(Build.VERSION_CODES.R)
    public static Rect getDisplayInsets(Activity activity) {
        // getInsetsIgnoringVisibility reports the bar sizes even while the bars are hidden. That
        // is why measurePortrait checks isStatusBarVisible before subtracting the top inset.
        WindowManager wm = activity.getWindowManager();
        WindowMetrics metrics = wm.getCurrentWindowMetrics();
        WindowInsets windowInsets = metrics.getWindowInsets();

        Insets insets = windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars());
        return new Rect(insets.left, insets.top, insets.right, insets.bottom);
    }

    public static int toolBarHeightCache = -1;
    public static int getToolBarHeight(final Context context) {
        // The first positive result is cached in a static field and returned on later calls. The
        // framework dimen is looked up by name, and DEFAULTTOOLBARHEIGHT is used when it does not
        // exist.
        if (toolBarHeightCache > 0) {
            return toolBarHeightCache;
        }

        final Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier("action_bar_size", "dimen", "android");
        if (resourceId > 0) {
            toolBarHeightCache = resources.getDimensionPixelSize(resourceId);
        } else {
            toolBarHeightCache = (int) ShootDXActivity.convertDpToPixel(context, DEFAULTTOOLBARHEIGHT);
        }

        return toolBarHeightCache;
    }

    public static Point getViewSize(View view) {
        // Width and height are 0 until the view has been laid out.
        Point viewsize = new Point(0,0);
        viewsize.set(view.getWidth(), view.getHeight());
        return viewsize;

    }

    /**
     * Clears per-launch flags and the static player and ad references left from an earlier
     * instance. gdprConsentStatus, gameSize and the pad sizes are not reset here.
     */
    public void vl_init() {
        smallScreen = false;
        initialized = false;
        exitRequested = false;
        backPressCount = 0;
        lastBackTime = 0;
        signatureVerified = false;
        floadseok = false;

        bgmPlayer = null;
        bgmPausedByApp = false;

        interstitialAd = null;
        rewardedAd = null;
    }
}
