/*
 * Runs a vertical shooter's whole state machine: a loop thread paints a frame through GameView
 * about every 40 ms while holding the activity's lock, and step(), reached through advance(),
 * moves on whichever numbered mode the activity holds, from loading in slices through title,
 * options, play, stage changes, ending and ranking entry. Every object kind is a fixed pool of
 * parallel arrays where a flag or sentinel marks a free slot, and each spawn method takes the
 * first free slot or does nothing. Options and rankings persist in the default SharedPreferences
 * as strings, and every UI change is posted to the UI thread as a runnable.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import game.UpdateMenuRunnable;
import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

/**
 * The game core. run() is the game loop on its own thread: each frame GameView.paint() steps the
 * state (updateStars, updateEnemies, advance) and draws it, then the layout check is posted.
 * Every object kind lives in parallel int arrays; activity.gameMode is the mode number.
 */
public final class GameState implements Runnable {
    /**
     * 40 ms per frame gives about 25 frames a second; run() subtracts the frame's own work from
     * this when it sleeps.
     */
    public static final int FRAME_MS = 40;
    /**
     * Stages are numbered 0 to 2: stage 0 has targets, stages 1 and 2 have a boss, and clearing
     * stage 2 leads to the ending.
     */
    public static final int LAST_STAGE = 2;
    /**
     * Play frames per stage before time runs out: 2250 frames at 40 ms is 90 seconds, and whatever
     * remains is added to the score on a clear.
     */
    public static final int TIME_LIMIT = 2250;
    /**
     * Pool sizes; each kind's arrays are allocated with these lengths, and every loop over a pool
     * uses them.
     */
    public static final int MAX_ENEMY = 16, MAX_BULLET = 64, MAX_ITEM = 8, MAX_TARGET = 8;
    /**
     * load() decodes SPRITE_COUNT images named sp00 to sp59, ten per step.
     */
    public static final int MAX_LASER = 8, MAX_SMALL = 16, SPRITE_COUNT = 60;
    // key bits
    public static final int K_UP = 1, K_DOWN = 2, K_LEFT = 4, K_RIGHT = 8, K_FIRE = 16, K_BOMB = 32;

    public final ShootDXActivity activity;
    public final Context context;
    /**
     * Created at the end of the constructor, after the star field and the pools are set up.
     */
    public final GameView gv;

    public boolean running = false;
    /**
     * Play field in game pixels; viewWidth and viewHeight bound every movement, spawn and
     * off-screen test.
     */
    public int originX = 0, originY = 0, viewWidth = 120, viewHeight = 120;
    public int[] bgColors = {0, 48, 96};
    public int bgRIndex = 0, bgGIndex = 1, bgBIndex = 2;
    /**
     * tick counts play frames from the stage start and drives every "every n ticks" rule;
     * modeTimer counts steps in the current mode and setMode zeroes it.
     */
    public int animPhase = 0, tick = 0, frame = 1, modeTimer = 0;

    // loading: gauge percent and its phase (0 images, 1 sounds, 2 records)
    public int gaugePercent = 0, stageSelect = 0;
    /**
     * Filled in order by load(); the first entry still null marks where loading resumes.
     */
    public Bitmap[] sprites = new Bitmap[SPRITE_COUNT];
    /** cloud images by stage (8) and boss images by stage (7), see BitmapLoaderThread */
    public Bitmap[] bitmaps = new Bitmap[8];
    public Bitmap[] altBitmaps = new Bitmap[7];
    /**
     * Written by the background loader threads and copied into cloudImage, cloudImage2 and
     * bossImage by play() only once those threads have finished.
     */
    public Bitmap currentBitmap, nextBitmap, previousBitmap;
    public Bitmap cloudImage, cloudImage2, bossImage;
    /**
     * True from startStage() until play() has taken over the finished images.
     */
    public boolean imagesPending = false;
    public Thread loaderThread, previousThread;

    /**
     * Must stay equal to the star arrays' length of 20.
     */
    public int starCount = 20;
    public int[] starX = new int[20], starY = new int[20], starR = new int[20], starG = new int[20], starB = new int[20];
    public int[] starSpeed = new int[20];

    // options and records
    public int difficulty = 1, level = 1, speedLevel = 2, autoFire = 0, bonusCount = 3, shieldCount = 2;
    /**
     * 0 means sound on: playMusic and playSe do nothing unless soundSetting is 0.
     */
    public int soundSetting = 0, soundMode = 0, soundEnabled = 0;
    /**
     * 0 or 1 flags; hardUnlocked allows a third course and the stage select.
     */
    public int hardUnlocked = 0, extraUnlocked = 0;
    /**
     * Nine ranking entries, three per course: course c uses indexes c*3 to c*3+2, best first.
     */
    public String[] hiscoreNames = new String[9];
    public String[] hiscoreDates = new String[9];
    public int[] hiscoreScores = new int[9];
    public int rankIndex = 0, selectedCourse = 0, startStage = 0;

    // play
    public int stage = 0, score = 0, lives = 0, bombCount = 0, shotLevel = 0, shipSpeed = 2, weapon = 2;
    /**
     * explodeTimer counts down the ship's explosion, blinkTimer the invulnerable time after it,
     * and fireWait the frames until the next shot.
     */
    public int playerX, playerY, explodeTimer = 0, blinkTimer = 0, fireWait = 0, optionCount = 0;
    public int explosionBase = 4;
    public int optionJitterX1, optionJitterY1, optionJitterX2, optionJitterY2;
    /**
     * On boss stages redGauge and blueGauge both start at the boss's strength; blueGauge drops
     * with each hit and the stage is cleared when it reaches 0.
     */
    public int redGauge, blueGauge, magentaGauge, remainCount, gaugeScale = 3;
    public int bossX, bossY, bossDX = 1;

    /**
     * The counts stay at the pool maximum; whether a slot is live is held in the dead, taken, type
     * or level arrays.
     */
    public int enemyCount = MAX_ENEMY, frameStride = 3;
    public int[] enemyFrames = {11, 13, 15, 12, 14, 16};
    /**
     * Each entry flips between 1 and 2 every fourth tick in updateEnemies.
     */
    public int[] enemySlotCounts = {1, 1, 1};
    public int[] enemyX = new int[MAX_ENEMY], enemyY = new int[MAX_ENEMY], enemyDX = new int[MAX_ENEMY], enemyDY = new int[MAX_ENEMY];
    /**
     * enemyDead 1 marks a free slot; enemySlot is the kind 0 to 2 and gives enemyHP 1 to 3.
     */
    public int[] enemyDead = new int[MAX_ENEMY], enemySlot = new int[MAX_ENEMY], enemyHP = new int[MAX_ENEMY];

    public int bulletCount = MAX_BULLET;
    public int[] bulletX = new int[MAX_BULLET], bulletY = new int[MAX_BULLET], bulletDX = new int[MAX_BULLET], bulletDY = new int[MAX_BULLET];
    /**
     * Type 99 is a free or exploding slot, an even type 2 to 12 is the ship's shot with
     * bulletLevel its power; on a type-99 slot bulletLevel counts down an explosion, and the slot
     * is free only at 0.
     */
    public int[] bulletType = new int[MAX_BULLET], bulletLevel = new int[MAX_BULLET];

    public int itemCount = MAX_ITEM;
    /**
     * itemTaken 1 marks a free slot; itemType 0 to 7 selects the effect in takeItem.
     */
    public int[] itemX = new int[MAX_ITEM], itemY = new int[MAX_ITEM], itemType = new int[MAX_ITEM], itemTaken = new int[MAX_ITEM];

    public int targetCount = MAX_TARGET;
    /**
     * targetType indexes this array, so it is the slot index modulo its length of 4.
     */
    public int[] targetFrames = {17, 1, 2, 3};
    public int[] targetX = new int[MAX_TARGET], targetY = new int[MAX_TARGET], targetType = new int[MAX_TARGET];
    public int[] targetDead = new int[MAX_TARGET], targetHP = new int[MAX_TARGET];

    public int laserCount = MAX_LASER;
    /**
     * A level above 0 marks a live laser or small explosion; small explosions start at 5 and fade
     * by one every second tick.
     */
    public int[] laserX = new int[MAX_LASER], laserY = new int[MAX_LASER], laserLevel = new int[MAX_LASER];
    public int smallCount = MAX_SMALL;
    public int[] smallX = new int[MAX_SMALL], smallY = new int[MAX_SMALL], smallLevel = new int[MAX_SMALL];

    /** ending lines per course (string ids) and their scroll */
    public int[][] menuItems = {
            {R.string.ending1, R.string.ending_easy, R.string.ending_easy2, R.string.ending_thanks},
            {R.string.ending1, R.string.ending_normal, R.string.ending_normal2, R.string.ending_thanks},
            {R.string.ending1, R.string.ending_hard, R.string.ending_hard2, R.string.ending_thanks}};
    /**
     * Steps of the ending scroll; the ending mode closes it once the last line has passed the top.
     */
    public int menuScroll = 0;

    /** keys held, by key code, and the presses not yet seen by a step */
    public final boolean[] keyHeld = new boolean[128];
    /**
     * Keys pressed since the last step, as K_ bits; step() reads and zeroes it, so each press acts
     * once.
     */
    public int keyTrigger = 0;
    /**
     * Keeps the reward-ad label from being posted again on every frame of the title mode.
     */
    public boolean adButtonShown = false;
    /**
     * Stream of the last effect played, which disposese() stops.
     */
    public int seStream = 0;

    public GameState(ShootDXActivity a, Context ctx) {
        this.activity = a;
        this.context = ctx;
        // A new star starts at the top, so each then gets a random height to fill the screen from
        // the first frame.
        for (int i = 0; i < starCount; i++) {
            newStar(i);
            starY[i] = rnd(viewHeight);
        }
        // Empty rankings; loadRecord keeps these as the defaults for missing names and dates.
        for (int i = 0; i < 9; i++) {
            hiscoreNames[i] = "-----";
            hiscoreDates[i] = "0";
        }
        // Marks every pool slot free before anything can read the pools.
        clearObjects();
        gv = new GameView(this, ctx);
    }

    // -------- accessors GameView reads
    public static int gameLeft(GameState s) { return s.originX; }
    public static int gameTop(GameState s) { return s.originY; }
    public static int gameWidth(GameState s) { return s.viewWidth; }
    public static int gameHeight(GameState s) { return s.viewHeight; }
    public static Bitmap[] bitmaps(GameState s) { return s.sprites; }
    public static int[] palette(GameState s) { return s.bgColors; }
    public static int animTick(GameState s) { return s.animPhase; }
    public static int gaugePercent(GameState s) { return s.gaugePercent; }
    public static int stageSelect(GameState s) { return s.stageSelect; }
    public static int hardUnlocked(GameState s) { return s.hardUnlocked; }
    public static int extraUnlocked(GameState s) { return s.extraUnlocked; }
    public static int autoFire(GameState s) { return s.autoFire; }
    public static int level(GameState s) { return s.level; }
    public static int speedLevel(GameState s) { return s.speedLevel; }

    public static void updateStars(GameState s) {
        // Stars stand still while the game is paused.
        if (s.activity.Fstop) return;
        for (int i = 0; i < s.starCount; i++) {
            s.starY[i] += s.starSpeed[i];
            if (s.starY[i] >= s.viewHeight) s.newStar(i);
        }
    }

    /** Animates the enemy kinds and, in play, moves the enemies. */
    public static void updateEnemies(GameState s) {
        if (s.activity.gameMode != s.activity.gameMode_Play || s.activity.Fstop) return;
        // Swaps each kind's animation count between 1 and 2 every fourth tick, as 3 - 1 = 2 and 3
        // - 2 = 1.
        if (s.tick % 4 == 0) {
            for (int k = 0; k < s.enemySlotCounts.length; k++) s.enemySlotCounts[k] = 3 - s.enemySlotCounts[k];
        }
        // Live enemies bounce off the side walls and are freed once they pass the bottom edge.
        for (int i = 0; i < s.enemyCount; i++) {
            if (s.enemyDead[i] != 0) continue;
            s.enemyX[i] += s.enemyDX[i];
            s.enemyY[i] += s.enemyDY[i];
            if (s.enemyX[i] < 0 || s.enemyX[i] > s.viewWidth - 12) s.enemyDX[i] = -s.enemyDX[i];
            if (s.enemyY[i] > s.viewHeight) s.enemyDead[i] = 1;
        }
    }

    public static void advance(GameState s) {
        s.step();
    }

    // -------- the loop
    @Override
    public void run() {
        ShootDXActivity a = activity;
        // Runs until exit is requested or the mode becomes the exit mode; each pass is one frame.
        while (!a.exitRequested && a.gameMode != a.gameMode_Exit) {
            long start = System.currentTimeMillis();
            // Painting holds lockObject, so it never overlaps other code synchronized on that
            // object, and a pause waits on the same monitor.
            synchronized (ShootDXActivity.lockObject) {
                // The flags are checked again after each wakeup; an interrupt ends the thread.
                try {
                    while (a.paused && !a.exitRequested) ShootDXActivity.lockObject.wait();
                } catch (InterruptedException e) {
                    return;
                }
                gv.paint();
            }
            // The orientation check is posted to the UI thread after the frame, outside the lock.
            a.runOnUiThread(new OrientationUpdateRunnable(this));
            // Sleeps what is left of the 40 ms, but at least 5 ms: a frame that took 12 ms sleeps
            // 28 ms, one that took 37 ms sleeps 5 ms.
            long wait = FRAME_MS - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void keyPressed(int code) {
        // Codes outside 0 to 127 are ignored so keyHeld cannot be overrun.
        if (code < 0 || code >= keyHeld.length) return;
        keyHeld[code] = true;
        // Only presses set trigger bits and a release never clears one, so a tap that ends between
        // two steps still counts.
        keyTrigger |= keyBits(code);
    }

    public void keyReleased(int code) {
        if (code < 0 || code >= keyHeld.length) return;
        keyHeld[code] = false;
    }

    /** The bits a key code stands for: '2','8','4','6' move, and the d-pad's tips '1','0','7','9' are up, down, left, right. */
    public static int keyBits(int code) {
        switch (code) {
            // Character codes; besides the moves, 53 ('5') fires and 59 (';') drops a bomb.
            case 50: case 49: return K_UP;
            case 56: case 48: return K_DOWN;
            case 52: case 55: return K_LEFT;
            case 54: case 57: return K_RIGHT;
            case 53: return K_FIRE;
            case 59: return K_BOMB;
        }
        return 0;
    }

    public int heldBits() {
        // Rebuilt from every held code on each call, so two keys for the same direction set their
        // bit once.
        int bits = 0;
        for (int i = 0; i < keyHeld.length; i++) {
            if (keyHeld[i]) bits |= keyBits(i);
        }
        return bits;
    }

    /** Pause toggle. */
    public void KEYSTAR() {
        // While set, step() skips play and updateStars and updateEnemies stand still.
        activity.Fstop = !activity.Fstop;
    }

    // -------- one step of the mode the activity is in
    public void step() {
        ShootDXActivity a = activity;
        // The trigger bits are taken and cleared before the mode switch, so whichever mode runs
        // sees a press exactly once.
        int trig = keyTrigger;
        keyTrigger = 0;
        switch (a.gameMode) {
            // Mode 0 zeroes the loading gauge and its phase, then moves to gameMode_Pre.
            case 0:
                gaugePercent = 0;
                stageSelect = 0;
                a.gameMode = a.gameMode_Pre;
                break;
            case 5:
                // Each step loads one slice, so the loop keeps painting the gauge between slices.
                load();
                break;
            case 10:
                // Starts the title music, then waits in the start-wait mode.
                playMusic(R.raw.bgm, false);
                setMode(a.gameMode_StartWait, 0);
                break;
            case 20:
                // The reward-ad label is posted once each time a rewarded ad becomes loaded, and
                // armed again once none is.
                if (ShootDXActivity.rewardedAdLoaded && !adButtonShown) {
                    adButtonShown = true;
                    a.runOnUiThread(new ShowSmallLabelRunnable(a));
                } else if (!ShootDXActivity.rewardedAdLoaded) {
                    adButtonShown = false;
                }
                // Four rows that wrap: up adds 3 modulo 4, so row 0 goes to row 3.
                if ((trig & K_UP) != 0) a.menu_y = (a.menu_y + 3) % 4;
                if ((trig & K_DOWN) != 0) a.menu_y = (a.menu_y + 1) % 4;
                if ((trig & K_FIRE) != 0) {
                    a.runOnUiThread(new HideAndShrinkRunnable(a));
                    adButtonShown = false;
                    switch (a.menu_y) {
                        case 0:
                            startStage = 0;
                            // Row 0 starts from stage 0, passing through the stage select only
                            // once hard is unlocked; row 2 opens the rankings at the current
                            // course.
                            setMode(hardUnlocked != 0 ? a.gameMode_StSelect : a.gameMode_PreStart, 0);
                            break;
                        case 1: setMode(a.gameMode_Option, 0); break;
                        case 2: setMode(a.gameMode_Hiscore, difficulty); break;
                        default: setMode(a.gameMode_Help, 0); break;
                    }
                }
                break;
            case 21:
                // After more than 10 steps moves on, handing menu_y over as the course shown.
                if (++modeTimer > 10) setMode(a.gameMode_HiscoreWait, a.menu_y);
                break;
            case 22:
                option(trig);
                break;
            case 23:
                // Two choices, three once hard is unlocked; left from the first wraps to the last.
                int categories = hardUnlocked != 0 ? 3 : 2;
                if ((trig & K_LEFT) != 0) a.menu_y = (a.menu_y + categories - 1) % categories;
                if ((trig & K_RIGHT) != 0) a.menu_y = (a.menu_y + 1) % categories;
                if ((trig & K_FIRE) != 0) a.commandAction(a.tagStart);
                break;
            case 25:
                // Eight pages, 0 to 7, without wrapping.
                if ((trig & K_LEFT) != 0 && a.menu_y > 0) a.menu_y--;
                if ((trig & K_RIGHT) != 0 && a.menu_y < 7) a.menu_y++;
                if ((trig & K_FIRE) != 0) a.commandAction(a.tagStart);
                break;
            case 26:
                if ((trig & K_FIRE) != 0) a.commandAction(a.tagStart);
                break;
            case 27:
                // Picks the start stage, 0 to LAST_STAGE, kept in startStage for startGame().
                if ((trig & K_UP) != 0 && a.menu_y > 0) a.menu_y--;
                if ((trig & K_DOWN) != 0 && a.menu_y < LAST_STAGE) a.menu_y++;
                if ((trig & K_FIRE) != 0) {
                    startStage = a.menu_y;
                    setMode(a.gameMode_PreStart, 0);
                }
                break;
            case 29:
                if ((trig & K_FIRE) != 0) a.gameMode = a.gameMode_Start;
                break;
            case 30:
                startGame();
                break;
            case 40:
                // Paused play does nothing, timers included.
                if (!a.Fstop) play(trig);
                break;
            case 50:
                // the game is over, also when it was left from the pause prompt
                a.Fstop = false;
                // The ship's explosion goes on at half speed while this mode counts its 30 steps.
                if (explodeTimer > 0 && modeTimer % 2 == 0) explodeTimer--;
                if (++modeTimer >= 30) {
                    modeTimer = 0;
                    ShootDXActivity.fplaybgm = false;
                    ShootDXActivity.fplayboss = false;
                    stopMusic();
                    playSe(ShootDXActivity.sound2Id);
                    a.runOnUiThread(new HidePromptRunnable(a));
                    a.gameMode = a.gameMode_EndWait;
                }
                break;
            case 60:
                // Fire is ignored for the first 20 steps, so a held shot does not skip the screen.
                if (++modeTimer > 20 && (trig & K_FIRE) != 0) a.commandAction(a.tagStart);
                break;
            case 70:
                // The ship flies off the top at 3 px a step while shots already fired keep moving;
                // after 30 steps the wait mode follows.
                if (playerY > -12) playerY -= 3;
                moveBullets();
                if (++modeTimer >= 30) {
                    modeTimer = 0;
                    a.gameMode = a.gameMode_NextWait;
                }
                break;
            case 80:
                // Moves on after 100 steps, or on fire after 10.
                if (++modeTimer > 100 || (modeTimer > 10 && (trig & K_FIRE) != 0)) nextStage();
                break;
            case 90:
                menuScroll++;
                // Ends once the last of the course's lines, 20 px apart, is more than 13 px above
                // the top; with a height of 120 and 4 lines that is at scroll 107, since 120 - 214
                // + 80 = -14.
                if (viewHeight - menuScroll * 2 + menuItems[difficulty].length * 20 < -13) EndingEnd();
                break;
        }
    }

    public void setMode(int mode, int menuY) {
        activity.gameMode = mode;
        activity.menu_y = menuY;
        // Every change made here restarts modeTimer and has the UI refresh its menu; places that
        // assign gameMode directly do neither.
        modeTimer = 0;
        activity.runOnUiThread(new UpdateMenuRunnable(activity));
    }

    // -------- loading: sprites and stage images, then the sound pool, then the records
    public void load() {
        switch (stageSelect) {
            case 0: {
                // Skips the sprites already decoded, then decodes up to ten more; the gauge covers
                // 50 % over the sprites, e.g. 30 loaded gives 25 %.
                int loaded = 0;
                while (loaded < SPRITE_COUNT && sprites[loaded] != null) loaded++;
                for (int n = 0; n < 10 && loaded < SPRITE_COUNT; n++, loaded++) {
                    sprites[loaded] = image(String.format(Locale.US, "sp%02d", loaded));
                }
                gaugePercent = loaded * 50 / SPRITE_COUNT;
                // The cloud and boss images are decoded in the same step as the last sprites, and
                // phase 1 follows.
                if (loaded == SPRITE_COUNT) {
                    for (int i = 0; i < bitmaps.length; i++) bitmaps[i] = image("cloud" + i);
                    for (int i = 0; i < altBitmaps.length; i++) altBitmaps[i] = image("boss" + i);
                    stageSelect = 1;
                }
                break;
            }
            case 1:
                // Phase 1 holds at 60 % until the static sound-loaded flag is set, then shows 80 %
                // and moves on.
                gaugePercent = 60;
                if (ShootDXActivity.floadseok) {
                    gaugePercent = 80;
                    stageSelect = 2;
                }
                break;
            default:
                // The records load in one step that shows 100 %, and the next step goes to the
                // title, so the full gauge is drawn once.
                if (gaugePercent < 100) {
                    loadRecord();
                    gaugePercent = 100;
                } else {
                    activity.gameMode = activity.gameMode_Top;
                    activity.menu_y = 0;
                }
                break;
        }
    }

    public Bitmap image(String name) {
        // Finds the drawable by name in this package; with inScaled off the decoded size does not
        // depend on screen density.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), id, o);
    }

    // -------- records
    public SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveRecord() {
        // Every value is stored as a string and read back with Integer.parseInt.
        SharedPreferences.Editor e = prefs().edit();
        // The flag tells loadRecord that records have been written.
        e.putBoolean("initShootDX", true);
        e.putString("DATASTORE1", Integer.toString(difficulty));
        e.putString("DATASTORE2", Integer.toString(autoFire));
        e.putString("DATASTORE3", Integer.toString(soundSetting));
        e.putString("DATASTORE4", Integer.toString(level));
        e.putString("DATASTORE5", Integer.toString(speedLevel));
        e.putString("DATASTORE6", Integer.toString(bonusCount));
        e.putString("DATASTORE7", Integer.toString(shieldCount));
        e.putString("DATASTORE8", Integer.toString(hardUnlocked));
        e.putString("DATASTORE9", Integer.toString(extraUnlocked));
        for (int i = 0; i < 9; i++) {
            e.putString("NAME" + i, hiscoreNames[i]);
            e.putString("DATE" + i, hiscoreDates[i]);
            e.putString("SCORE" + i, Integer.toString(hiscoreScores[i]));
        }
        // commit writes synchronously on the calling thread, here the game loop.
        e.commit();
    }

    /** Reads the saved records and options; the first start writes the defaults. */
    public void loadRecord() {
        SharedPreferences p = prefs();
        // On the first start the current field values become the stored defaults and nothing is
        // read.
        if (!p.getBoolean("initShootDX", false)) {
            saveRecord();
            activity.runOnUiThread(new UpdateSoundIconRunnable(activity));
            return;
        }
        difficulty = Integer.parseInt(p.getString("DATASTORE1", "1"));
        autoFire = Integer.parseInt(p.getString("DATASTORE2", "0"));
        soundSetting = Integer.parseInt(p.getString("DATASTORE3", "0"));
        // All three sound fields mirror the one saved setting.
        soundMode = soundEnabled = soundSetting;
        level = Integer.parseInt(p.getString("DATASTORE4", "1"));
        speedLevel = Integer.parseInt(p.getString("DATASTORE5", "2"));
        bonusCount = Integer.parseInt(p.getString("DATASTORE6", "3"));
        shieldCount = Integer.parseInt(p.getString("DATASTORE7", "2"));
        hardUnlocked = Integer.parseInt(p.getString("DATASTORE8", "0"));
        extraUnlocked = Integer.parseInt(p.getString("DATASTORE9", "0"));
        for (int i = 0; i < 9; i++) {
            // Missing names and dates keep what the arrays already hold.
            hiscoreNames[i] = p.getString("NAME" + i, hiscoreNames[i]);
            hiscoreDates[i] = p.getString("DATE" + i, hiscoreDates[i]);
            hiscoreScores[i] = Integer.parseInt(p.getString("SCORE" + i, "0"));
        }
        activity.runOnUiThread(new UpdateSoundIconRunnable(activity));
    }

    // -------- options: rows 0..6 and the version line (10); left/right change the row's value
    public void option(int trig) {
        ShootDXActivity a = activity;
        if ((trig & K_UP) != 0) a.menu_y = a.menu_y == 0 ? 10 : a.menu_y == 10 ? 6 : a.menu_y - 1;
        if ((trig & K_DOWN) != 0) a.menu_y = a.menu_y == 6 ? 10 : a.menu_y == 10 ? 0 : a.menu_y + 1;
        // Fire leaves the options only on row 0; the other rows react to left and right.
        if (a.menu_y == 0 && (trig & K_FIRE) != 0) {
            a.commandAction(a.tagStart);
            return;
        }
        // Right wins when both are pressed.
        int d = (trig & K_RIGHT) != 0 ? 1 : (trig & K_LEFT) != 0 ? -1 : 0;
        if (d == 0) return;
        switch (a.menu_y) {
            case 1:
                // Two courses, three once hard is unlocked.
                difficulty = wrap(difficulty + d, hardUnlocked != 0 ? 3 : 2);
                break;
            case 2:
                // level and speed step together, speed first: 1/1, 1/2, 1/3, 2/1 ...
                int n = wrap((level - 1) * 3 + speedLevel - 1 + d, 9);
                level = n / 3 + 1;
                speedLevel = n % 3 + 1;
                break;
            case 3:
                // Left or right both flip the sound; as 0 is on, turning it on restarts the title
                // music.
                soundSetting = soundMode = soundEnabled = 1 - soundSetting;
                if (soundSetting == 0) playMusic(R.raw.bgm, false);
                else stopMusic();
                a.buttonst();
                break;
            case 4:
                autoFire = 1 - autoFire;
                break;
            case 5:
                // Bombs run 0 to 5 and shields 0 to 3, wrapping at both ends.
                bonusCount = wrap(bonusCount + d, 6);
                break;
            case 6:
                shieldCount = wrap(shieldCount + d, 4);
                break;
        }
    }

    public static int wrap(int v, int n) {
        // A modulo that is never negative for n above 0: wrap(-1, 3) is (-1 + 3) % 3 = 2.
        return (v % n + n) % n;
    }

    // -------- sound
    public void playMusic(int id, boolean boss) {
        // The flags record which track should play even when sound is off or there is no player.
        ShootDXActivity.fplaybgm = !boss;
        ShootDXActivity.fplayboss = boss;
        if (soundSetting != 0 || ShootDXActivity.bgmPlayer == null) return;
        try {
            // reset brings the player back to its idle state so a new source can be set; any
            // failure leaves the game without music.
            ShootDXActivity.bgmPlayer.reset();
            ShootDXActivity.bgmPlayer.setDataSource(context,
                    Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
            ShootDXActivity.bgmPlayer.prepare();
            ShootDXActivity.bgmPlayer.start();
        } catch (Exception e) {
            // no music, the game goes on
        }
    }

    public void stopMusic() {
        // Pauses a track only while it is playing.
        if (ShootDXActivity.bgmPlayer != null && ShootDXActivity.bgmPlayer.isPlaying()) ShootDXActivity.bgmPlayer.pause();
    }

    public void playSe(int id) {
        // Effects play once at full volume, and only with sound on.
        if (soundSetting == 0 && ShootDXActivity.soundPool != null) {
            seStream = ShootDXActivity.soundPool.play(id, 1f, 1f, 0, 0, 1f);
        }
    }

    /** The reward sound. */
    public void playpup() {
        playSe(ShootDXActivity.sound1Id);
    }

    /** Releases what a game loaded: the playing effect and the stage images. */
    public void disposese() {
        if (ShootDXActivity.soundPool != null) ShootDXActivity.soundPool.stop(seStream);
        cloudImage = cloudImage2 = bossImage = null;
    }

    // -------- a game
    public void startGame() {
        ShootDXActivity a = activity;
        // The course is fixed at the start, so option changes during a game do not alter which
        // ranking it enters.
        selectedCourse = difficulty;
        score = 0;
        // Option values become play stats: lives = shieldCount, bombs = bonusCount, shotLevel =
        // level - 1, shipSpeed = speedLevel + 1.
        lives = shieldCount;
        bombCount = bonusCount;
        shotLevel = level - 1;
        shipSpeed = speedLevel + 1;
        optionCount = 0;
        weapon = 2;
        stage = startStage;
        startStage();
        running = true;
        a.runOnUiThread(new ShowMessageRunnable(a));
        a.gameMode = a.gameMode_Play;
    }

    public void clearObjects() {
        // Free markers: dead or taken 1, bullet type 99 with level 0, laser and small level 0.
        for (int i = 0; i < MAX_ENEMY; i++) enemyDead[i] = 1;
        for (int i = 0; i < MAX_BULLET; i++) {
            bulletType[i] = 99;
            bulletLevel[i] = 0;
        }
        for (int i = 0; i < MAX_ITEM; i++) itemTaken[i] = 1;
        for (int i = 0; i < MAX_TARGET; i++) targetDead[i] = 1;
        for (int i = 0; i < MAX_LASER; i++) laserLevel[i] = 0;
        for (int i = 0; i < MAX_SMALL; i++) smallLevel[i] = 0;
    }

    /** Sets up the stage `stage` and has its images loaded in the background. */
    public void startStage() {
        frame = stage + 1;
        tick = 0;
        clearObjects();
        explodeTimer = 0;
        blinkTimer = 0;
        // The 12 px ship starts centred near the bottom.
        playerX = viewWidth / 2 - 6;
        playerY = viewHeight - 20;
        // Both the countdown and magentaGauge start at the time limit.
        remainCount = magentaGauge = TIME_LIMIT;
        gaugeScale = 3;
        if (stage == 0) {
            for (int i = 0; i < MAX_TARGET; i++) {
                targetDead[i] = 0;
                targetType[i] = i % targetFrames.length;
                // Targets spread across the width and queue above the top 40 px apart; with a
                // width of 120, target 3 sits at x = 8 + 111 % 100 = 19 and y = -140.
                targetX[i] = 8 + (i * 37) % (viewWidth - 20);
                targetY[i] = -20 - i * 40;
                // Target HP is 4, 6 or 8 by course.
                targetHP[i] = 4 + difficulty * 2;
            }
        } else {
            bossX = viewWidth / 2 - 20;
            bossY = -24;
            // Boss strength, e.g. stage 1 on course 1 is 300 + 150 = 450.
            redGauge = blueGauge = (stage == 1 ? 300 : 500) + difficulty * 150;
        }
        // play() waits for this flag to clear and for the loader threads to end before it uses
        // their images.
        ShootDXActivity.floadth = true;
        ShootDXActivity.lrstart = true;
        loaderThread = new BitmapLoaderThread(this);
        loaderThread.start();
        previousThread = null;
        // Boss stages start a second loader for the boss image.
        if (stage >= 1) {
            previousThread = new PreviousBitmapThread(this);
            previousThread.start();
        }
        imagesPending = true;
        playMusic(stage == 0 ? R.raw.bgm : R.raw.boss, stage != 0);
    }

    public void nextStage() {
        ShootDXActivity a = activity;
        // Clearing stage 2 ends the game: course 1 or 2 unlocks hard, course 2 also extra, and the
        // records are saved before the ending.
        if (stage >= LAST_STAGE) {
            if (difficulty >= 1) hardUnlocked = 1;
            if (difficulty == 2) extraUnlocked = 1;
            saveRecord();
            menuScroll = 0;
            playMusic(R.raw.bgm, false);
            a.gameMode = a.gameMode_Ending;
            return;
        }
        stage++;
        startStage();
        a.runOnUiThread(new ShowMessageRunnable(a));
        a.gameMode = a.gameMode_Play;
    }

    /** After the ending the game is over as a finished one. */
    public void EndingEnd() {
        ShootDXActivity.fplaybgm = false;
        stopMusic();
        disposese();
        returnToTitle();
    }

    /**
     * Ends the game: a score that makes its course's ranking is inserted and asks for a name
     * (28), anything else goes back to the title.
     */
    public void returnToTitle() {
        ShootDXActivity a = activity;
        running = false;
        stage = 0;
        // The interstitial is posted at every end of a game, ranked or not.
        a.runOnUiThread(new ShowInterstitialRunnable(a));
        int rank = rankOf(selectedCourse, score);
        if (rank >= 0) {
            // Shifts the course's lower entries down one place, dropping the last: rank 1 on
            // course 1 copies entry 4 to 5 and writes the new score into 4.
            int base = selectedCourse * 3;
            for (int i = 2; i > rank; i--) {
                hiscoreNames[base + i] = hiscoreNames[base + i - 1];
                hiscoreDates[base + i] = hiscoreDates[base + i - 1];
                hiscoreScores[base + i] = hiscoreScores[base + i - 1];
            }
            // The name is left empty for the entry mode; the date string carries the score and
            // today's date.
            hiscoreNames[base + rank] = "";
            hiscoreScores[base + rank] = score;
            hiscoreDates[base + rank] = score + " (" + new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()) + ")";
            rankIndex = rank;
            a.gameMode = a.gameMode_InputHiscore;
            a.uiHandler.sendEmptyMessage(0);
            return;
        }
        a.menu_y = 0;
        a.gameMode = a.gameMode_Top;
    }

    /** The rank 0..2 a score takes in a course, or -1. A tie stays below the older score. */
    public int rankOf(int course, int sc) {
        for (int r = 0; r < 3; r++) {
            if (sc > hiscoreScores[course * 3 + r]) return r;
        }
        return -1;
    }

    // -------- play
    public void play(int trig) {
        ShootDXActivity a = activity;
        // tick advances only here, so it counts this stage's unpaused play frames.
        tick++;
        // The finished images are swapped in on the first frame after the loaders are done.
        if (imagesPending && !ShootDXActivity.floadth && !loaderThread.isAlive()
                && (previousThread == null || !previousThread.isAlive())) {
            cloudImage = currentBitmap;
            cloudImage2 = nextBitmap;
            if (stage >= 1) bossImage = previousBitmap;
            imagesPending = false;
        }
        // Time running out ends the game the same way as losing the last life.
        if (--remainCount <= 0) {
            gameOver();
            return;
        }
        int keys = heldBits();
        if (explodeTimer > 0) {
            // The explosion lasts about 10 frames, counting down on even ticks, and 40 blinking
            // frames follow in which shipHit ignores hits; during the explosion the ship cannot
            // move, fire or bomb.
            if (tick % 2 == 0 && --explodeTimer == 0) blinkTimer = 40;
        } else {
            if (blinkTimer > 0) blinkTimer--;
            // Opposite keys cancel; the ship moves shipSpeed px a frame, clamped so its 12 px stay
            // inside with 10 px kept free at the top.
            int dx = ((keys & K_RIGHT) != 0 ? 1 : 0) - ((keys & K_LEFT) != 0 ? 1 : 0);
            int dy = ((keys & K_DOWN) != 0 ? 1 : 0) - ((keys & K_UP) != 0 ? 1 : 0);
            playerX = clamp(playerX + dx * shipSpeed, 0, viewWidth - 12);
            playerY = clamp(playerY + dy * shipSpeed, 10, viewHeight - 12);
            if (fireWait > 0) fireWait--;
            // With auto fire on, a shot goes out whenever fireWait has run out.
            if (((keys & K_FIRE) != 0 || autoFire != 0) && fireWait == 0) fire();
            // The bomb uses the trigger bit, so holding the key drops one bomb only.
            if ((trig & K_BOMB) != 0 && bombCount > 0) bomb();
        }
        // Everything moves before collide() tests overlaps, and the clear test comes last.
        spawnEnemies();
        moveBullets();
        moveTargets();
        moveBoss();
        moveItems();
        // Small explosions fade one level every second tick.
        for (int i = 0; i < MAX_SMALL; i++) if (smallLevel[i] > 0 && tick % 2 == 0) smallLevel[i]--;
        collide();
        // collide() may have ended the game, and then no clear is checked.
        if (a.gameMode != a.gameMode_Play) return;
        boolean clear;
        if (stage == 0) {
            clear = true;
            for (int i = 0; i < MAX_TARGET; i++) if (targetDead[i] == 0) clear = false;
        } else {
            clear = blueGauge <= 0;
        }
        if (clear) {
            // The frames left become the clear bonus.
            score += remainCount;
            modeTimer = 0;
            ShootDXActivity.fplayboss = false;
            a.runOnUiThread(new HidePromptRunnable(a));
            a.gameMode = a.gameMode_Next;
        }
    }

    public void gameOver() {
        ShootDXActivity a = activity;
        modeTimer = 0;
        a.gameMode = a.gameMode_End;
    }

    /** The weapon's shots (even types 2..12) from the ship and each option. */
    public void fire() {
        // Weapon 10 fires every 2 frames and faster, the others every 4; weapons 2 and 10 give one
        // shot, 4 and 12 two, 6 three and 8 five.
        fireWait = weapon == 10 ? 2 : 4;
        int n = weapon == 2 || weapon == 10 ? 1 : weapon == 4 || weapon == 12 ? 2 : weapon == 6 ? 3 : 5;
        for (int j = 0; j < n; j++) {
            // Two shots go straight up 4 px either side of centre; odd counts fan out, e.g. five
            // shots get dx -2 to 2.
            int dx = n == 2 ? 0 : j - n / 2;
            int ox = n == 2 ? j * 8 - 4 : 0;
            shoot(weapon, shotLevel, playerX + 5 + ox, playerY - 6, dx, weapon == 10 ? -9 : -6);
        }
        // Each option adds one straight shot beside the ship.
        if (optionCount > 0) shoot(weapon, shotLevel, playerX - 9, playerY - 4, 0, -6);
        if (optionCount > 1) shoot(weapon, shotLevel, playerX + 15, playerY - 4, 0, -6);
    }

    public void shoot(int type, int lv, int x, int y, int dx, int dy) {
        // A slot must be free and done exploding; with all 64 busy the shot is dropped.
        for (int i = 0; i < MAX_BULLET; i++) {
            if (bulletType[i] == 99 && bulletLevel[i] == 0) {
                bulletType[i] = type;
                // Only even types carry a power level; aim() passes 0 for enemy shots.
                bulletLevel[i] = type % 2 == 0 ? lv : 0;
                bulletX[i] = x;
                bulletY[i] = y;
                bulletDX[i] = dx;
                bulletDY[i] = dy;
                return;
            }
        }
    }

    /** Clears the enemy bullets and lasers and hurts everything on screen. */
    public void bomb() {
        // The caller checks that a bomb is left.
        bombCount--;
        playSe(ShootDXActivity.sound1Id);
        for (int i = 0; i < MAX_BULLET; i++) {
            // Cleared enemy bullets turn into 5-frame explosions; then the lasers vanish, every
            // live enemy is killed with its score, explosion and item chance, and a boss loses 50.
            if (enemyBullet(bulletType[i])) {
                bulletType[i] = 99;
                bulletLevel[i] = 5;
            }
        }
        for (int i = 0; i < MAX_LASER; i++) laserLevel[i] = 0;
        for (int i = 0; i < MAX_ENEMY; i++) if (enemyDead[i] == 0) killEnemy(i);
        if (stage >= 1) blueGauge -= 50;
    }

    public void spawnEnemies() {
        // Spawns every 40 ticks on stage 0 and 80 on boss stages, less 10 per course: stage 0 on
        // course 2 spawns every 20 ticks. One enemy at most per spawn, none if all 16 are alive.
        int interval = (stage == 0 ? 40 : 80) - difficulty * 10;
        if (tick % interval != 0) return;
        for (int i = 0; i < MAX_ENEMY; i++) {
            if (enemyDead[i] != 0) {
                enemyDead[i] = 0;
                enemySlot[i] = rnd(3);
                enemyX[i] = rnd(viewWidth - 12);
                enemyY[i] = -12;
                // Sideways drift of -1 to 1, falling 1 or 2 px a frame.
                enemyDX[i] = rnd(3) - 1;
                enemyDY[i] = 1 + rnd(2);
                enemyHP[i] = 1 + enemySlot[i];
                return;
            }
        }
    }

    /** An enemy bullet from (x, y) aimed at the ship. */
    public void aim(int type, int x, int y) {
        // Aims at the ship's centre, scaling the offset so the larger axis moves speed px a frame
        // (2, or 3 on course 2); from (60, 40) at a centre of (66, 100): m = 60, so (6*2/60,
        // 60*2/60) = (0, 2), integer division dropping the small sideways part.
        int dx = playerX + 6 - x, dy = playerY + 6 - y;
        int m = Math.max(Math.abs(dx), Math.abs(dy));
        int speed = 2 + difficulty / 2;
        // Keeps the division defined when the bullet starts at the ship's centre.
        if (m == 0) m = 1;
        shoot(type, 0, x, y, dx * speed / m, dy * speed / m);
    }

    public void moveBullets() {
        for (int i = 0; i < MAX_BULLET; i++) {
            // Free slots count their explosion level down to 0 before shoot() may reuse them.
            if (bulletType[i] == 99) {
                if (bulletLevel[i] > 0) bulletLevel[i]--;
                continue;
            }
            bulletX[i] += bulletDX[i];
            bulletY[i] += bulletDY[i];
            // Bullets leaving the field are freed at once, without an explosion; 8 px above and
            // left are still allowed.
            if (bulletX[i] < -8 || bulletX[i] > viewWidth || bulletY[i] < -8 || bulletY[i] > viewHeight) {
                bulletType[i] = 99;
                bulletLevel[i] = 0;
            }
        }
        for (int i = 0; i < MAX_LASER; i++) {
            // Lasers fall 4 px a frame and die below the field.
            if (laserLevel[i] > 0 && (laserY[i] += 4) > viewHeight) laserLevel[i] = 0;
        }
        // enemies fire now and then, more often on harder courses
        for (int i = 0; i < MAX_ENEMY; i++) {
            // Each live enemy fires with a chance of (2 + 2 × difficulty) in 200 a frame; kind 2
            // fires type 1, the others type 0.
            if (enemyDead[i] == 0 && rnd(200) < 2 + difficulty * 2) aim(enemySlot[i] == 2 ? 1 : 0, enemyX[i] + 4, enemyY[i] + 10);
        }
    }

    public void moveTargets() {
        // Targets move only on stage 0, one pixel every second tick.
        if (stage != 0 || tick % 2 != 0) return;
        for (int i = 0; i < MAX_TARGET; i++) {
            if (targetDead[i] != 0) continue;
            // a target that scrolled away comes round again
            if (++targetY[i] > viewHeight) targetY[i] = -20;
            // Only on-screen targets fire, with a chance of (1 + difficulty) in 100 per move.
            if (targetY[i] > 0 && rnd(100) < 1 + difficulty) aim(5, targetX[i] + 4, targetY[i] + 4);
        }
    }

    public void moveBoss() {
        if (stage == 0) return;
        // The boss enters from -24 one pixel a frame and starts acting at y 12, 36 frames later.
        if (bossY < 12) {
            bossY++;
            return;
        }
        bossX += bossDX;
        // Bounces inside the field for its 40 px width.
        if (bossX <= 0 || bossX >= viewWidth - 40) bossDX = -bossDX;
        // Two aimed shots every 30, 22 or 14 ticks by course.
        if (tick % (30 - difficulty * 8) == 0) {
            aim(3, bossX + 10, bossY + 20);
            aim(3, bossX + 26, bossY + 20);
        }
        // On stage 2, every 60 ticks all 8 lasers restart as a column 12 px apart below the boss.
        if (stage == 2 && tick % 60 == 0) {
            for (int i = 0; i < MAX_LASER; i++) {
                laserLevel[i] = 3;
                laserX[i] = bossX + 14;
                laserY[i] = bossY + 24 - i * 12;
            }
        }
    }

    public void moveItems() {
        for (int i = 0; i < MAX_ITEM; i++) {
            // Items fall 1 px a frame and are freed past the bottom.
            if (itemTaken[i] == 0 && ++itemY[i] > viewHeight) itemTaken[i] = 1;
        }
    }

    public void dropItem(int x, int y) {
        for (int i = 0; i < MAX_ITEM; i++) {
            // With all 8 slots in use no item drops.
            if (itemTaken[i] != 0) {
                itemTaken[i] = 0;
                itemType[i] = rnd(8);
                itemX[i] = x;
                itemY[i] = y;
                return;
            }
        }
    }

    /** What an item does when the ship takes it. */
    public void takeItem(int type) {
        // Shot level stops at 3, options at 2 and speed at 5; type 7 cycles the weapon 2, 4 and on
        // to 12, then back to 2; bombs and lives have no cap.
        switch (type) {
            case 0: if (shotLevel < 3) shotLevel++; break;
            case 1: if (optionCount < 2) optionCount++; break;
            case 2: bombCount++; break;
            case 3: lives++; break;
            case 4: if (shipSpeed < 5) shipSpeed++; break;
            case 5: score += 1000; break;
            case 6: remainCount += 500; break;
            default: weapon = weapon >= 12 ? 2 : weapon + 2; break;
        }
        playSe(ShootDXActivity.sound1Id);
    }

    public void explodeSmall(int x, int y) {
        for (int i = 0; i < MAX_SMALL; i++) {
            // Starts at level 5; with all 16 slots in use no explosion is shown.
            if (smallLevel[i] == 0) {
                smallLevel[i] = 5;
                smallX[i] = x;
                smallY[i] = y;
                return;
            }
        }
    }

    public void killEnemy(int i) {
        // Worth 100 points, with a small explosion and a one-in-four chance of an item.
        enemyDead[i] = 1;
        score += 100;
        explodeSmall(enemyX[i], enemyY[i]);
        if (rnd(4) == 0) dropItem(enemyX[i] + 2, enemyY[i]);
        playSe(ShootDXActivity.sound1Id);
    }

    /** Types 0 and the odd ones are enemy bullets; 99 is a free or exploding slot. */
    public static boolean enemyBullet(int type) {
        return type != 99 && (type == 0 || type % 2 == 1);
    }

    public static boolean hit(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
        // Overlap of two rectangles given as left, top, width, height; edges that only touch do
        // not count.
        return ax < bx + bw && bx < ax + aw && ay < by + bh && by < ay + ah;
    }

    public void collide() {
        for (int b = 0; b < MAX_BULLET; b++) {
            int t = bulletType[b];
            if (t == 99) continue;
            // Enemy bullets are 4 by 4; the ship's shots are 8 high and 2 + 2 × level wide with
            // power 1 + level, e.g. level 2 is 6 px wide and deals 3.
            int bw = enemyBullet(t) ? 4 : 2 + bulletLevel[b] * 2, bh = enemyBullet(t) ? 4 : 8;
            if (enemyBullet(t)) {
                // The ship's hitbox is the inner 8 by 8 of its 12 px; the bullet is removed only
                // when the hit counted, so it passes through a blinking ship.
                if (hit(bulletX[b], bulletY[b], bw, bh, playerX + 2, playerY + 2, 8, 8) && shipHit()) {
                    bulletType[b] = 99;
                    bulletLevel[b] = 0;
                }
                continue;
            }
            int power = 1 + bulletLevel[b];
            boolean spent = false;
            // A shot hits one thing at most: enemies first, then on-screen targets, then the boss.
            for (int i = 0; i < MAX_ENEMY && !spent; i++) {
                if (enemyDead[i] == 0 && hit(bulletX[b], bulletY[b], bw, bh, enemyX[i], enemyY[i], 12, 12)) {
                    spent = true;
                    if ((enemyHP[i] -= power) <= 0) killEnemy(i);
                }
            }
            for (int i = 0; i < MAX_TARGET && !spent; i++) {
                // targetY > 0 keeps targets above the field from being hit.
                if (targetDead[i] == 0 && targetY[i] > 0 && hit(bulletX[b], bulletY[b], bw, bh, targetX[i], targetY[i], 12, 12)) {
                    spent = true;
                    if ((targetHP[i] -= power) <= 0) {
                        targetDead[i] = 1;
                        score += 500;
                        explodeSmall(targetX[i], targetY[i]);
                        dropItem(targetX[i] + 2, targetY[i]);
                    }
                }
            }
            // bossY >= 0 keeps the boss unharmed while it enters.
            if (!spent && stage >= 1 && bossY >= 0 && hit(bulletX[b], bulletY[b], bw, bh, bossX, bossY, 40, 24)) {
                spent = true;
                blueGauge -= power;
                score += 10;
            }
            if (spent) {
                // A used shot becomes a 5-frame explosion in place.
                bulletType[b] = 99;
                bulletLevel[b] = 5;
            }
        }
        for (int i = 0; i < MAX_ENEMY; i++) {
            // A rammed enemy dies only when the hit counted.
            if (enemyDead[i] == 0 && hit(enemyX[i], enemyY[i], 12, 12, playerX + 2, playerY + 2, 8, 8) && shipHit()) killEnemy(i);
        }
        for (int i = 0; i < MAX_LASER; i++) {
            // Lasers are not used up by hitting the ship.
            if (laserLevel[i] > 0 && hit(laserX[i], laserY[i], 12, 12, playerX + 2, playerY + 2, 8, 8)) shipHit();
        }
        for (int i = 0; i < MAX_ITEM; i++) {
            // Items are collected by the ship's full 12 px box.
            if (itemTaken[i] == 0 && hit(itemX[i], itemY[i], 8, 8, playerX, playerY, 12, 12)) {
                itemTaken[i] = 1;
                takeItem(itemType[i]);
            }
        }
    }

    /**
     * The ship is hit unless it is exploding or blinking: it explodes, and without a shield left
     * the game is over. Returns whether the hit counted.
     */
    public boolean shipHit() {
        // Once play has ended, further hits in the same frame are ignored.
        if (explodeTimer > 0 || blinkTimer > 0 || activity.gameMode != activity.gameMode_Play) return false;
        // Counted down every second tick, so the explosion lasts about 10 frames.
        explodeTimer = 5;
        playSe(ShootDXActivity.sound1Id);
        // lives counts spares: with 0 left, the next hit ends the game.
        if (--lives < 0) gameOver();
        return true;
    }

    public void newStar(int i) {
        starX[i] = rnd(viewWidth);
        starY[i] = 0;
        starSpeed[i] = 1 + rnd(3);
        // Faster stars are brighter: speed 1 to 3 gives red and green 146, 196 or 246 with full
        // blue.
        int c = 96 + starSpeed[i] * 50;
        starR[i] = c;
        starG[i] = c;
        starB[i] = 255;
    }

    public static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : v > hi ? hi : v;
    }

    public static int rnd(int n) {
        // Clearing the sign bit keeps the result in 0 to n-1; n must be above 0.
        return (ShootDXActivity.rand.nextInt() & 0x7fffffff) % n;
    }
}
