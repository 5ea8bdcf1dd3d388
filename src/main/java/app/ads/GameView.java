/*
 * Renders every screen of the shooter into an off-screen bitmap twice the view's size, then shows
 * that bitmap scaled onto an Android View. Each paint() call does three things. It takes the
 * view's lock, steps the shared GameState (stars, enemies, the animation counter, then advance),
 * and draws the screen chosen by the activity's gameMode into the DrawSurface that wraps the
 * bitmap. Finally it posts an InvalidateViewRunnable to the UI thread. onDraw takes the same lock,
 * so it copies a finished frame, never one being drawn. initgv must run after viewWidth and
 * viewHeight are set and before onDraw, because it creates the bitmap, its surface and the paint.
 * In-game modes go through draw(), which layers the playfield, HUD and sprites in a fixed order.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import util.TextAlign;
import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

/**
 * The view instance itself is the lock that paint() and onDraw share. Drawing code must stay
 * inside that lock, or onDraw can scale a half-drawn buffer.
 */
public final class GameView extends View {
    /**
     * Shared game state that every method here reads. draw() also writes the option jitter fields
     * back into it.
     */
    public final GameState state;
    /**
     * Stays null until initgv runs. paint(DrawSurface) returns at once on null, so paint() called
     * earlier draws nothing but still posts the runnable.
     */
    public DrawSurface surface = null;
    /**
     * RGB_565 bitmap at twice viewWidth by viewHeight, written through surface and read by onDraw.
     * It has no alpha channel, so every screen paints an opaque background first.
     */
    public Bitmap buffer = null;
    /**
     * Smoothing paint used only when onDraw copies the scaled buffer onto the canvas.
     */
    public Paint bufferPaint = null;

    /**
     * Only keeps the state. The bitmap, surface and paint are made later by initgv, once the view
     * size is known.
     */
    public GameView(GameState state, Context ctx) {
        super(ctx);
        this.state = state;
    }

    /**
     * Fills from (0,0), not from the origin, across viewWidth by viewHeight. Each colour channel
     * is looked up in bgColors through its own index, so changing bgRIndex, bgGIndex or bgBIndex
     * changes the colour without touching the table.
     */
    public final void drawBackground(DrawSurface g) {
        GameState s = state;
        // Example: bgRIndex 2, bgGIndex 0, bgBIndex 1 give the colour (bgColors[2], bgColors[0],
        // bgColors[1]).
        g.setColor(s.bgColors[s.bgRIndex], s.bgColors[s.bgGIndex], s.bgColors[s.bgBIndex]);
        g.fillRect(0, 0, s.viewWidth, s.viewHeight);
    }

/**
 * Draws one gameplay frame at originX and originY. The order of the steps below is the layering:
 * later sprites cover earlier ones. The game-over and stage-clear modes also call this before
 * adding their text.
 */
public final void draw(DrawSurface g) {
    GameState s = state;

    // When the game is not running, nothing is drawn, and the buffer keeps whatever the previous
    // paint left in it.
    if (!s.running) return;
    // While paused, only the pause text is drawn, without clearing, so the previous buffer
    // contents stay visible under it. The early return also skips everything below.
    if (s.activity.Fstop) {
        g.setColor(255, 255, 255);
        g.drawString(s.activity.getString(R.string.pause_text), s.originX + s.viewWidth / 2, s.originY + s.viewHeight / 2, 65);
        return;
    }

    // Clears the playfield to black. The stars, clouds and sprites are all drawn over this.
    g.setColor(0, 0, 0);
    g.fillRect(s.originX, s.originY, s.viewWidth, s.viewHeight);

    int i;
    int k;

    // Each star is a 2 by 2 square in its own colour, placed at its offset from the origin.
    for (i = 0; i < s.starCount; ++i) {
        g.setColor(s.starR[i], s.starG[i], s.starB[i]);
        g.fillRect(s.originX + s.starX[i], s.originY + s.starY[i], 2, 2);
    }

    // ax has eight entries and ay seven. The second cloud reads ax one slot past the first,
    // (frame-1)%7+1, which reaches index 7, so ax needs the extra entry.
    int[] ax = {60, 10, 30, 45, 25, 75, 7, 65};
    int[] ay = {30, 80,  0, 100, 110, 10, 50};

    int frame = s.frame;
    // Expects frame of at least 1, so that (frame-1)%7 stays in 0..6. Example: frame 3 gives
    // ax[2]=30 for the first cloud and ax[3]=45 for the second.
    int px1 = ax[(frame - 1) % 7];
    // The clouds drift down one pixel every 6 ticks and wrap at 200. Example: frame 3, tick 600:
    // ay[3]=100, plus 600/6=100, is 200, and 200%200=0.
    int py1 = (ay[frame % 7] + s.tick / 6) % 200;

    // The second cloud sits 120 px below the first, wrapped into the same 200 px loop. With py1
    // below 80 it is at +40+py1 (40..119). Otherwise it is at -160+py1 (-80..39), so both clouds
    // cycle through -80..119.
    if (py1 < 80) {
        // First cloud: y runs from originY-80 to originY+119 as py1 goes 0..199. With py1 0 it is
        // fully above the playfield.
        g.drawImage(s.cloudImage,  s.originX + px1, s.originY - 80 + py1, 20);
        g.drawImage(s.cloudImage2, s.originX + ax[(s.frame - 1) % 7 + 1], s.originY + 40 + py1, 20);
    } else {
        g.drawImage(s.cloudImage,  s.originX + px1, s.originY - 80 + py1, 20);
        g.drawImage(s.cloudImage2, s.originX + ax[(s.frame - 1) % 7 + 1], s.originY - 160 + py1, 20);
    }

    // One bomb icon per remaining bomb, 6 px apart along the bottom edge, 8 px up from it.
    for (i = 0; i < s.bombCount; ++i) {
        g.drawImage(s.sprites[43], s.originX + 2 + i * 6, s.originY + s.viewHeight - 8, 20);
    }

    g.setColor(255, 255, 255);
    // The score is converted to text and drawn with its x at the right edge minus 2, 12 px above
    // the bottom.
    g.drawString("" + s.score, s.originX + s.viewWidth - 2, s.originY + s.viewHeight - 12, 24);

    // The boss HUD appears only when stage is not zero, which covers both boss stages handled
    // below.
    if (s.stage != 0) {
        g.setColor(255, 255, 255);
        g.drawString(s.activity.getString(R.string.hud_boss) + ":", s.originX + 2, s.originY, 20);
        g.setColor(255, 0, 0);
        // Red and blue share the top row, each one tenth of its value in pixels. Blue is drawn
        // second, so it covers the start of the red bar. Example: redGauge 140 and blueGauge 100
        // give 14 px of red with the first 10 px blue.
        g.fillRect(s.originX + 32, s.originY, s.redGauge / 10, 7);
        g.setColor(0, 0, 255);
        g.fillRect(s.originX + 32, s.originY, s.blueGauge / 10, 7);
        g.setColor(255, 0, 255);
        // The second row is divided by gaugeScale as well, so gaugeScale must be non-zero here.
        // Example: magentaGauge 280 with gaugeScale 2 gives 14 px, and green drawn after it covers
        // its start.
        g.fillRect(s.originX + 32, s.originY + 7, s.magentaGauge / 10 / s.gaugeScale, 3);
        g.setColor(0, 255, 0);
        g.fillRect(s.originX + 32, s.originY + 7, s.remainCount / 10 / s.gaugeScale, 3);
    }

    // While explodeTimer counts down, the sprite index rises toward explosionBase+55. Example:
    // explodeTimer 3 gives explosionBase+53. The bullets, lasers and small explosions below use
    // the same formula.
    if (s.explodeTimer > 0) {
        g.drawImage(s.sprites[s.explosionBase + 56 - s.explodeTimer],
            s.originX + s.playerX, s.originY + s.playerY, 20);
    } else if (s.blinkTimer == 0 || s.blinkTimer % 2 == 0) {
        g.drawImage(s.sprites[0], s.originX + s.playerX, s.originY + s.playerY, 20);
    }

    // One option sprite is drawn 12 px left of the ship, and a second one 12 px right when
    // optionCount exceeds 1.
    if (s.optionCount > 0) {
        // Random.nextInt() can be negative, and Java's % keeps the sign, so each jitter lies in
        // -2..2. The values are stored in the state, so other code can read the offsets used this
        // frame.
        s.optionJitterX1 = ShootDXActivity.rand.nextInt() % 3;
        s.optionJitterY1 = ShootDXActivity.rand.nextInt() % 3;
        s.optionJitterX2 = ShootDXActivity.rand.nextInt() % 3;
        s.optionJitterY2 = ShootDXActivity.rand.nextInt() % 3;
        g.drawImage(s.sprites[44], s.originX + s.playerX - 12 + s.optionJitterX1, s.originY + s.playerY + s.optionJitterY1, 20);
        if (s.optionCount > 1) {
            g.drawImage(s.sprites[45], s.originX + s.playerX + 12 + s.optionJitterX2, s.originY + s.playerY + s.optionJitterY2, 20);
        }
    }

    // Enemies are skipped when marked dead or when their slot's count is zero. The count minus one
    // is used as a row below, so a zero count would index before that row.
    for (i = 0; i < s.enemyCount; ++i) {
        if (s.enemyDead[i] == 0 && s.enemySlotCounts[s.enemySlot[i]] != 0) {
            // enemyFrames is a table of rows frameStride wide. The row is the slot count minus 1
            // and the column is the slot. Example: count 2, frameStride 10, slot 3 gives
            // enemyFrames[13].
            g.drawImage(
                s.sprites[s.enemyFrames[(s.enemySlotCounts[s.enemySlot[i]] - 1) * s.frameStride + s.enemySlot[i]]],
                s.originX + s.enemyX[i], s.originY + s.enemyY[i], 20);
        }
    }

    // Items not yet taken are drawn with sprite 46 plus their type. This is the same 46.. range
    // the help pages show as item icons.
    for (i = 0; i < s.itemCount; ++i) {
        if (s.itemTaken[i] == 0) {
            g.drawImage(s.sprites[46 + s.itemType[i]], s.originX + s.itemX[i], s.originY + s.itemY[i], 20);
        }
    }

    // The bullet type picks the sprite. Types with no case here draw nothing.
    for (i = 0; i < s.bulletCount; ++i) {
        switch (s.bulletType[i]) {
            // Odd types 1 to 11 and type 0 use the fixed sprites 4 to 10.
            case 0:
                g.drawImage(s.sprites[4], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 1:
                g.drawImage(s.sprites[5], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 2:
                // Even types 2 to 12 add bulletLevel to bases 18, 22, 26, 30, 34 and 38. The bases
                // are 4 apart, so levels 0..3 each map to a distinct sprite of that type.
                g.drawImage(s.sprites[18 + s.bulletLevel[i]], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 3:
                g.drawImage(s.sprites[6], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 4:
                g.drawImage(s.sprites[22 + s.bulletLevel[i]], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 5:
                g.drawImage(s.sprites[7], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 6:
                g.drawImage(s.sprites[26 + s.bulletLevel[i]], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 7:
                g.drawImage(s.sprites[8], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 8:
                g.drawImage(s.sprites[30 + s.bulletLevel[i]], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 9:
                g.drawImage(s.sprites[9], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 10:
                g.drawImage(s.sprites[34 + s.bulletLevel[i]], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 11:
                g.drawImage(s.sprites[10], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 12:
                g.drawImage(s.sprites[38 + s.bulletLevel[i]], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                break;
            case 99:
                // destroyed bullet: show its explosion frame
                k = s.bulletLevel[i];
                // bulletLevel counts down as the explosion timer. At zero or below, nothing is
                // drawn for this slot.
                if (k > 0) {
                    g.drawImage(s.sprites[s.explosionBase + 56 - k], s.originX + s.bulletX[i], s.originY + s.bulletY[i], 20);
                }
                break;
        }
    }

    // Stage 1 draws the boss image only. Stage 2 adds its laser explosions.
    if (s.stage == 1) {
        g.drawImage(s.bossImage, s.originX + s.bossX, s.originY + s.bossY, 20);
    }

    if (s.stage == 2) {
        g.drawImage(s.bossImage, s.originX + s.bossX, s.originY + s.bossY, 20);
        // Each laser with a positive level shows an explosion frame, with the same index formula
        // as the player's explosion.
        for (i = 0; i < s.laserCount; ++i) {
            k = s.laserLevel[i];
            if (k > 0) {
                g.drawImage(s.sprites[s.explosionBase + 56 - k], s.originX + s.laserX[i], s.originY + s.laserY[i], 20);
            }
        }
    }

    // Small explosions share the countdown-to-frame mapping. A level of zero or below means the
    // slot is idle.
    for (i = 0; i < s.smallCount; ++i) {
        if ((k = s.smallLevel[i]) > 0) {
            g.drawImage(s.sprites[s.explosionBase + 56 - k], s.originX + s.smallX[i], s.originY + s.smallY[i], 20);
        }
    }

    // Live targets are drawn last, over everything else. Their sprite comes from targetFrames,
    // indexed by targetType.
    for (i = 0; i < s.targetCount; ++i) {
        if (s.targetDead[i] == 0) {
            g.drawImage(s.sprites[s.targetFrames[s.targetType[i]]], s.originX + s.targetX[i], s.originY + s.targetY[i], 20);
        }
    }
}

    /**
     * Centres text on the view's middle column. y is measured from originY, so callers pass
     * playfield-relative heights.
     */
    public final void drawCenteredText(DrawSurface g, String text, int y) {
        GameState s = state;
        g.drawString2(text, s.originX + s.viewWidth / 2, s.originY + y, 17);
    }

    /**
     * Creates the smoothing paint, the double-size buffer and the surface that draws into it. The
     * buffer size is fixed from viewWidth and viewHeight at call time, so those must already be
     * set.
     */
    public void initgv() {
        bufferPaint = new Paint();
        bufferPaint.setAntiAlias(true);
        bufferPaint.setFilterBitmap(true);
        bufferPaint.setDither(true);
        GameState s = state;
        // Twice the logical size in each direction, giving four times the pixels. onDraw scales it
        // back to the on-screen width.
        buffer = Bitmap.createBitmap(s.viewWidth * 2, s.viewHeight * 2, Bitmap.Config.RGB_565);
        // The surface wraps this buffer, so everything paint draws lands in the bitmap that onDraw
        // copies.
        surface = new DrawSurface(buffer, s.activity.densityScale);
    }

    /**
     * Runs on the UI thread when the view is invalidated. It only copies the finished buffer and
     * draws nothing itself.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Same lock as paint(), so the buffer is never scaled while a frame is half drawn.
        synchronized (this) {
            GameState s = state;
            ShootDXActivity act = s.activity;
            Bitmap scaled;
            // The target size depends on whether the landscape layout is applied. In both branches
            // the width value is used for width and height, so the result is square.
            if (act.landLayoutApplied) {
                // createScaledBitmap with filtering makes a new bitmap on every call.
                scaled = Bitmap.createScaledBitmap(buffer, act.landGameWidth, act.landGameWidth, true);
            } else {
                scaled = Bitmap.createScaledBitmap(buffer, act.portGameWidth, act.portGameWidth, true);
            }
            // Drawn at the state's origin with the smoothing paint.
            canvas.drawBitmap(scaled, s.originX, s.originY, bufferPaint);
        }
    }

    /**
     * Draws one frame under the lock, then asks the UI thread to run InvalidateViewRunnable.
     */
    public void paint() {
        synchronized (this) {
            paint(surface);
        }
        // Posted after the lock is released, so the UI thread can take the lock in onDraw without
        // waiting on this call.
        state.activity.runOnUiThread(new InvalidateViewRunnable());
    }

    /**
     * Steps the game state and then draws the current screen. Rendering and stepping are coupled:
     * each call advances the game once.
     */
    public void paint(DrawSurface dg) {
        // Guards against calls before initgv has created the surface.
        if (dg == null) return;
        // Three course name resources. Any index into this array must be 0..2.
        int[] menuTitleIds = {
            R.string.course_easy, R.string.course_normal, R.string.course_hard
        };
        GameState s = state;
        // Stars and enemies move before anything is drawn, so each screen shows positions after
        // this step.
        GameState.updateStars(s);
        GameState.updateEnemies(s);
        // animPhase becomes animTick plus 1 and is reset to 0 once animTick passes 239. Example:
        // animTick 239 gives 240, and animTick 240 gives 0.
        s.animPhase = GameState.animTick(s) + 1;
        if (GameState.animTick(s) > 239) s.animPhase = 0;

        // advance runs before the switch, so mode changes it makes take effect in this same frame.
        GameState.advance(s);
        ShootDXActivity act = s.activity;

        // gameMode selects the screen. Modes with no case draw nothing, and the buffer keeps its
        // last frame.
        switch (act.gameMode) {
            case 0:
                drawBackground(dg);
                break;
            // Loading screen: an outlined gauge in five nested bands, a stage label and a
            // percentage.
            case 5:
                drawBackground(dg);

                // XOR with 255 inverts each channel of the background colour, so the frame
                // contrasts with the background.
                dg.setColor(GameState.palette(s)[s.bgRIndex] ^ 255,
                        GameState.palette(s)[s.bgGIndex] ^ 255,
                        GameState.palette(s)[s.bgBIndex] ^ 255);
                // Outer box 12 px tall, then an inner box one pixel in on every side in the
                // background colour. The result is a 1 px border.
                dg.fillRect(GameState.gameLeft(s) + 10, GameState.gameTop(s) + 60, GameState.gameWidth(s) - 20, 12);
                dg.setColor(GameState.palette(s)[s.bgRIndex],
                        GameState.palette(s)[s.bgGIndex],
                        GameState.palette(s)[s.bgBIndex]);
                dg.fillRect(GameState.gameLeft(s) + 11, GameState.gameTop(s) + 61, GameState.gameWidth(s) - 22, 10);
                dg.setColor(0, 128, 255);
                // Each band starts one pixel lower and is two pixels shorter (10, 8, 6, 4, 2),
                // stacking into a shaded bar. Multiplying before dividing keeps small percentages
                // from truncating to zero. Example: gameWidth 128 gives 106 px inside, and 50%
                // fills 53 px.
                dg.fillRect(GameState.gameLeft(s) + 11, GameState.gameTop(s) + 61, (GameState.gameWidth(s) - 22) * GameState.gaugePercent(s) / 100, 10);
                dg.setColor(0, 192, 255);
                dg.fillRect(GameState.gameLeft(s) + 11, GameState.gameTop(s) + 62, (GameState.gameWidth(s) - 22) * GameState.gaugePercent(s) / 100, 8);
                dg.setColor(0, 255, 255);
                dg.fillRect(GameState.gameLeft(s) + 11, GameState.gameTop(s) + 63, (GameState.gameWidth(s) - 22) * GameState.gaugePercent(s) / 100, 6);
                dg.setColor(128, 255, 255);
                dg.fillRect(GameState.gameLeft(s) + 11, GameState.gameTop(s) + 64, (GameState.gameWidth(s) - 22) * GameState.gaugePercent(s) / 100, 4);
                dg.setColor(192, 255, 255);
                dg.fillRect(GameState.gameLeft(s) + 11, GameState.gameTop(s) + 65, (GameState.gameWidth(s) - 22) * GameState.gaugePercent(s) / 100, 2);
                // The inverted colour is set again for the text below, which is drawn in the
                // gauge's frame colour.
                dg.setColor(GameState.palette(s)[s.bgRIndex] ^ 255,
                        GameState.palette(s)[s.bgGIndex] ^ 255,
                        GameState.palette(s)[s.bgBIndex] ^ 255);
                // stageSelect values 0, 1 and 2 pick the label for images, sounds or records. Any
                // other value leaves the label out.
                switch (GameState.stageSelect(s)) {
                    case 0:
                        dg.drawString(act.getString(R.string.load_images), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 36, 65);
                        break;
                    case 1:
                        dg.drawString(act.getString(R.string.load_sounds), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 36, 65);
                        break;
                    case 2:
                        dg.drawString(act.getString(R.string.load_records), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 36, 65);
                        break;
                }
                // The percentage is drawn 12 px below the label.
                dg.drawString(GameState.gaugePercent(s) + "%", TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 48, 65);
                break;
            // Modes 20, 27 and 29 share one title screen. The checks against gameMode_StartWait,
            // gameMode_StSelect and gameMode_PreStart below choose which menu block appears.
            case 20:
            case 27:
            case 29:
                // title screen with a mode-specific menu below the ranking line
                drawBackground(dg);
                // Black playfield plus the star field, positioned from gameLeft and gameTop rather
                // than the origin fields that draw() uses.
                dg.setColor(0, 0, 0);
                dg.fillRect(GameState.gameLeft(s), GameState.gameTop(s), GameState.gameWidth(s), GameState.gameHeight(s));
                for (int i = 0; i < s.starCount; i++) {
                    dg.setColor(s.starR[i], s.starG[i], s.starB[i]);
                    dg.fillRect(GameState.gameLeft(s) + s.starX[i], GameState.gameTop(s) + s.starY[i], 2, 2);
                }
                // Bitmap 54 is drawn at the top of the title screen.
                dg.drawImage(GameState.bitmaps(s)[54], TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s), 17);
                // The ranking line is red when fkakusi is set and white otherwise.
                if (act.fkakusi) {
                    dg.setColor(255, 0, 0);
                } else {
                    dg.setColor(255, 255, 255);
                }
                // The ranking line rotates every 10 animation ticks. It alternates two courses
                // until hardUnlocked is non-zero, uses three until extraUnlocked is non-zero, and
                // otherwise rotates four slots where the fourth shows the all-clear text.
                if (GameState.hardUnlocked(s) == 0) {
                    // hiscoreNames holds three entries per course, so course times 3 picks that
                    // course's first entry. Example: animTick 25 gives 25/10=2, and 2%2=0, so easy
                    // and hiscoreNames[0].
                    dg.drawString(act.getString(R.string.title_top) + act.getString(menuTitleIds[GameState.animTick(s) / 10 % 2]) + ":"
                            + s.hiscoreNames[GameState.animTick(s) / 10 % 2 * 3], TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 46, 65);
                } else if (GameState.extraUnlocked(s) == 0) {
                    dg.drawString(act.getString(R.string.title_top) + act.getString(menuTitleIds[GameState.animTick(s) / 10 % 3]) + ":"
                            + s.hiscoreNames[GameState.animTick(s) / 10 % 3 * 3], TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 46, 65);
                } else if (GameState.animTick(s) / 10 % 4 < 3) {
                    dg.drawString(act.getString(R.string.title_top) + act.getString(menuTitleIds[GameState.animTick(s) / 10 % 4]) + ":"
                            + s.hiscoreNames[GameState.animTick(s) / 10 % 4 * 3], TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 46, 65);
                } else {
                    dg.drawString(act.getString(R.string.title_allclear), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 46, 65);
                }
                dg.setColor(255, 255, 255);
                // Four menu rows 12 px apart, starting at y 56.
                if (act.gameMode == act.gameMode_StartWait) {
                    dg.drawString(act.getString(R.string.menu_start), GameState.gameLeft(s) + 40, GameState.gameTop(s) + 56, 20);
                    dg.drawString(act.getString(R.string.menu_option), GameState.gameLeft(s) + 40, GameState.gameTop(s) + 68, 20);
                    dg.drawString(act.getString(R.string.menu_ranking), GameState.gameLeft(s) + 40, GameState.gameTop(s) + 80, 20);
                    dg.drawString(act.getString(R.string.menu_help), GameState.gameLeft(s) + 40, GameState.gameTop(s) + 92, 20);
                    // Bitmap 42 is the cursor, 12 px per menu_y step and one pixel above its row.
                    // Example: menu_y 2 gives y 79, beside the row at 80.
                    dg.drawImage(GameState.bitmaps(s)[42], GameState.gameLeft(s) + 28, GameState.gameTop(s) + 55 + act.menu_y * 12, 20);
                }
                // The stage number shown is menu_y plus 1, so menu_y 0 reads as stage 1.
                if (act.gameMode == act.gameMode_StSelect) {
                    dg.drawString(act.getString(R.string.select_stage) + (act.menu_y + 1), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 56, 17);
                    dg.drawString(act.getString(R.string.select_updown), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 68, 17);
                    dg.drawString(act.getString(R.string.select_fire), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 80, 17);
                    dg.drawString(act.getString(R.string.select_return), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 92, 17);
                }
                // The two lines for this state are centred at 66 and 82.
                if (act.gameMode == act.gameMode_PreStart) {
                    dg.drawString(act.getString(R.string.prestart_ready), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 66, 17);
                    dg.drawString(act.getString(R.string.prestart_fire), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 82, 17);
                }
                // Drawn in every one of the three title modes, at the bottom.
                dg.drawString(act.getString(R.string.title_copy), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 104, 17);
                break;
            // Mode 21 paints only the background colour.
            case 21:
                drawBackground(dg);
                break;
            // Option screen. Rows are 12 px apart from y 11, and the cursor is placed from menu_y
            // below.
            case 22:
                drawBackground(dg);
                dg.setColor(0, 0, 0);
                dg.fillRect(GameState.gameLeft(s), GameState.gameTop(s), GameState.gameWidth(s), GameState.gameHeight(s));
                for (int i = 0; i < s.starCount; i++) {
                    dg.setColor(s.starR[i], s.starG[i], s.starB[i]);
                    dg.fillRect(GameState.gameLeft(s) + s.starX[i], GameState.gameTop(s) + s.starY[i], 2, 2);
                }
                dg.setColor(255, 255, 255);
                dg.drawString(act.getString(R.string.option_title), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s), 17);
                dg.drawString(act.getString(R.string.option_return), GameState.gameLeft(s) + 18, GameState.gameTop(s) + 11, 20);
                // The difficulty row has a label for values 0 to 2 only. Any other value leaves
                // the row empty.
                switch (s.difficulty) {
                    case 0:
                        dg.drawString(act.getString(R.string.option_easy), GameState.gameLeft(s) + 18, GameState.gameTop(s) + 23, 20);
                        break;
                    case 1:
                        dg.drawString(act.getString(R.string.option_normal), GameState.gameLeft(s) + 18, GameState.gameTop(s) + 23, 20);
                        break;
                    case 2:
                        dg.drawString(act.getString(R.string.option_hard), GameState.gameLeft(s) + 18, GameState.gameTop(s) + 23, 20);
                        break;
                }
                // Level and speed values are appended to their labels on one row.
                dg.drawString(act.getString(R.string.option_level) + GameState.level(s) + act.getString(R.string.option_speed) + GameState.speedLevel(s),
                        GameState.gameLeft(s) + 18, GameState.gameTop(s) + 35, 20);
                // The label is chosen only by whether soundEnabled is zero.
                if (s.soundEnabled == 0) {
                    dg.drawString(act.getString(R.string.option_sound_on), GameState.gameLeft(s) + 18, GameState.gameTop(s) + 47, 20);
                } else {
                    dg.drawString(act.getString(R.string.option_sound_off), GameState.gameLeft(s) + 18, GameState.gameTop(s) + 47, 20);
                }
                if (GameState.autoFire(s) == 0) {
                    dg.drawString(act.getString(R.string.option_auto_off), GameState.gameLeft(s) + 18, GameState.gameTop(s) + 59, 20);
                } else {
                    dg.drawString(act.getString(R.string.option_auto_on), GameState.gameLeft(s) + 18, GameState.gameTop(s) + 59, 20);
                }
                // A zero count gets the "none" text appended after the number.
                if (s.bonusCount == 0) {
                    dg.drawString(act.getString(R.string.option_bonus) + s.bonusCount + act.getString(R.string.option_none), GameState.gameLeft(s) + 18, GameState.gameTop(s) + 71, 20);
                } else {
                    dg.drawString(act.getString(R.string.option_bonus) + s.bonusCount, GameState.gameLeft(s) + 18, GameState.gameTop(s) + 71, 20);
                }
                if (s.shieldCount == 0) {
                    dg.drawString(act.getString(R.string.option_shield) + s.shieldCount + act.getString(R.string.option_none), GameState.gameLeft(s) + 18, GameState.gameTop(s) + 83, 20);
                } else {
                    dg.drawString(act.getString(R.string.option_shield) + s.shieldCount, GameState.gameLeft(s) + 18, GameState.gameTop(s) + 83, 20);
                }
                // The version line sits at y 107, below the option rows.
                dg.drawString("Shoot! DX Version:" + ShootDXActivity.VERSION,
                        GameState.gameLeft(s) + 18, GameState.gameTop(s) + 107, 20);
                // For menu_y 0..6 the cursor aligns with rows 11 to 83. Example: menu_y 3 gives y
                // 46, beside the row at 47. Values 7 to 9 draw no cursor.
                if (act.menu_y < 7) {
                    dg.drawImage(GameState.bitmaps(s)[42], GameState.gameLeft(s) + 6, GameState.gameTop(s) + 10 + act.menu_y * 12, 20);
                    break;
                } else if (act.menu_y > 9) {
                    dg.drawImage(GameState.bitmaps(s)[42], GameState.gameLeft(s) + 6, GameState.gameTop(s) - 14 + act.menu_y * 12, 20);
                    break;
                }
                break;
            // Help screen. menu_y selects one of pages 0 to 7, and other values draw only the
            // header.
            case 25:
                drawBackground(dg);
                dg.setColor(0, 0, 0);
                dg.fillRect(GameState.gameLeft(s), GameState.gameTop(s), GameState.gameWidth(s), GameState.gameHeight(s));
                for (int i = 0; i < s.starCount; i++) {
                    dg.setColor(s.starR[i], s.starG[i], s.starB[i]);
                    dg.fillRect(GameState.gameLeft(s) + s.starX[i], GameState.gameTop(s) + s.starY[i], 2, 2);
                }
                dg.setColor(255, 255, 255);
                // Page 3 draws its own title, so the numbered header is left out there.
                if (act.menu_y != 3) {
                    dg.drawString(act.getString(R.string.help_page) + " " + (act.menu_y + 1), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s), 17);
                }
                // Each page ends with arrow markers: a left arrow drawn from gameLeft, and a right
                // arrow whose x is the right edge.
                switch (act.menu_y) {
                    case 0:
                        dg.drawString("<" + act.getString(R.string.help_move) + ">", TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 11, 17);
                        dg.drawString(act.getString(R.string.help_move1), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 23, 17);
                        dg.drawString(act.getString(R.string.help_move2), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 35, 17);
                        dg.drawString(act.getString(R.string.help_move3), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 47, 17);
                        dg.drawString("<" + act.getString(R.string.help_buttons) + ">", TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 59, 17);
                        dg.drawString(act.getString(R.string.help_buttons1), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 71, 17);
                        dg.drawString(act.getString(R.string.help_buttons2), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 83, 17);
                        dg.drawString(act.getString(R.string.help_buttons3), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 95, 17);
                        dg.drawString(act.getString(R.string.help_buttons4), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 107, 17);
                        // The first page shows only the right arrow. Its x is gameLeft plus
                        // gameWidth.
                        dg.drawString("[\u2192]", GameState.gameLeft(s) + GameState.gameWidth(s), GameState.gameTop(s) + 106, 24);
                        break;
                    case 1:
                        dg.drawString("<" + act.getString(R.string.help_goal) + ">", TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 12, 17);
                        dg.drawString(act.getString(R.string.help_goal1), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 24, 17);
                        dg.drawString(act.getString(R.string.help_goal2), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 36, 17);
                        dg.drawString(act.getString(R.string.help_goal3), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 48, 17);
                        dg.drawString(act.getString(R.string.help_goal4), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 60, 17);
                        dg.drawString(act.getString(R.string.help_goal5), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 72, 17);
                        dg.drawString(act.getString(R.string.help_goal6), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 84, 17);
                        dg.drawString(act.getString(R.string.help_goal7), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 96, 17);
                        dg.drawString("[\u2190]", GameState.gameLeft(s), GameState.gameTop(s) + 106, 20);
                        dg.drawString("[\u2192]", GameState.gameLeft(s) + GameState.gameWidth(s), GameState.gameTop(s) + 106, 24);
                        break;
                    case 2:
                        dg.drawString("<" + act.getString(R.string.help_ship) + ">", TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 11, 17);
                        dg.drawString(act.getString(R.string.help_ship1), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 23, 17);
                        dg.drawString(act.getString(R.string.help_ship2), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 35, 17);
                        dg.drawString(act.getString(R.string.help_ship3), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 47, 17);
                        dg.drawString(act.getString(R.string.help_ship4), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 59, 17);
                        dg.drawImage(GameState.bitmaps(s)[0], TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 41, 17);
                        dg.drawString(act.getString(R.string.help_ship5), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 71, 17);
                        dg.drawString(act.getString(R.string.help_ship6), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 83, 17);
                        dg.drawString(act.getString(R.string.help_ship7), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 95, 17);
                        dg.drawString(act.getString(R.string.help_ship8), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 107, 17);
                        dg.drawString("[\u2190]", GameState.gameLeft(s), GameState.gameTop(s) + 106, 20);
                        dg.drawString("[\u2192]", GameState.gameLeft(s) + GameState.gameWidth(s), GameState.gameTop(s) + 106, 24);
                        break;
                    // Page 3 draws a sample HUD with fixed values and lines from each caption to
                    // the part it names.
                    case 3:
                        // sample HUD with lines pointing from the captions to its parts
                        dg.drawString(act.getString(R.string.help_screen_title), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 12, 17);
                        dg.drawString("<" + act.getString(R.string.help_screen) + ">", TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 24, 17);
                        // The three captions are kept in variables because their measured widths
                        // place the pointer lines below.
                        String str = act.getString(R.string.help_gauge);
                        String str2 = act.getString(R.string.help_bombs);
                        String str3 = act.getString(R.string.help_score);
                        dg.drawString(str, TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 36, 17);
                        dg.drawString(act.getString(R.string.help_screen1), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 48, 17);
                        dg.drawString(act.getString(R.string.help_screen2), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 60, 17);
                        dg.drawString(act.getString(R.string.help_screen3), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 72, 17);
                        dg.drawString(str2, TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 84, 17);
                        dg.drawString(str3, TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 96, 17);
                        dg.drawString("[\u2190]", GameState.gameLeft(s), GameState.gameTop(s) + 96, 20);
                        dg.drawString("[\u2192]", GameState.gameLeft(s) + GameState.gameWidth(s), GameState.gameTop(s) + 96, 24);
                        // Four sample bomb icons in the same place draw() uses for real bombs.
                        for (int i = 0; i < 4; i++) {
                            dg.drawImage(GameState.bitmaps(s)[43], GameState.gameLeft(s) + 2 + i * 6, (GameState.gameTop(s) + GameState.gameHeight(s)) - 8, 20);
                        }
                        dg.setColor(255, 255, 255);
                        dg.drawString(act.getString(R.string.hud_boss) + ":", GameState.gameLeft(s) + 2, GameState.gameTop(s), 20);
                        dg.setColor(255, 0, 0);
                        // Fixed widths stand for the gauges: 14 px red under 10 px blue, then 14
                        // px magenta under 8 px green, mirroring the real HUD layout.
                        dg.fillRect(GameState.gameLeft(s) + 32, GameState.gameTop(s), 14, 7);
                        dg.setColor(0, 0, 255);
                        dg.fillRect(GameState.gameLeft(s) + 32, GameState.gameTop(s), 10, 7);
                        dg.setColor(255, 0, 255);
                        dg.fillRect(GameState.gameLeft(s) + 32, GameState.gameTop(s) + 7, 14, 3);
                        dg.setColor(0, 255, 0);
                        dg.fillRect(GameState.gameLeft(s) + 32, GameState.gameTop(s) + 7, 8, 3);
                        dg.setColor(255, 255, 255);
                        // Sample score at the bottom right, placed like the real one.
                        dg.drawString("10000", ((GameState.gameLeft(s) + GameState.gameWidth(s)) - 2), (GameState.gameTop(s) + GameState.gameHeight(s)) - 12, 24);
                        // Each line starts at gameLeft plus (gameWidth minus half the measured
                        // width) divided by 2, plus a small offset. Example: gameWidth 128 and
                        // measured width 80 give (128-40)/2+4=48. This line ends at the gauge near
                        // the top left.
                        dg.drawLine(GameState.gameLeft(s) + (int) (GameState.gameWidth(s) - dg.measureText(str) / 2.0f) / 2 + 4, GameState.gameTop(s) + 40, GameState.gameLeft(s) + 4, GameState.gameTop(s) + 6);
                        // Runs from the bombs caption to the bomb icons at the bottom left.
                        dg.drawLine(GameState.gameLeft(s) + (int) (GameState.gameWidth(s) - dg.measureText(str2) / 2.0f) / 2 + 2, GameState.gameTop(s) + 88, GameState.gameLeft(s) + 4, (GameState.gameTop(s) + GameState.gameHeight(s)) - 6);
                        // Runs from the score caption to 28 px left of the bottom-right corner,
                        // where the sample score is drawn.
                        dg.drawLine(GameState.gameLeft(s) + (int) (GameState.gameWidth(s) - dg.measureText(str3) / 2.0f) / 2 + 4, GameState.gameTop(s) + 101, ((GameState.gameLeft(s) + GameState.gameWidth(s)) - 28), (GameState.gameTop(s) + GameState.gameHeight(s)) - 6);
                        break;
                    case 4:
                        dg.drawString("<" + act.getString(R.string.help_items) + ">", TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 12, 17);
                        dg.drawString(act.getString(R.string.help_items1), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 24, 17);
                        dg.drawString(act.getString(R.string.help_items2), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 36, 17);
                        dg.drawImage(GameState.bitmaps(s)[46], GameState.gameLeft(s) + 4, GameState.gameTop(s) + 48, 20);
                        dg.drawString(act.getString(R.string.item_power), GameState.gameLeft(s) + 16, GameState.gameTop(s) + 48, 20);
                        dg.drawImage(GameState.bitmaps(s)[47], GameState.gameLeft(s) + 4, GameState.gameTop(s) + 60, 20);
                        dg.drawString(act.getString(R.string.item_option), GameState.gameLeft(s) + 16, GameState.gameTop(s) + 60, 20);
                        dg.drawImage(GameState.bitmaps(s)[48], GameState.gameLeft(s) + 4, GameState.gameTop(s) + 72, 20);
                        dg.drawString(act.getString(R.string.item_bomb), GameState.gameLeft(s) + 16, GameState.gameTop(s) + 72, 20);
                        dg.drawImage(GameState.bitmaps(s)[50], GameState.gameLeft(s) + 4, GameState.gameTop(s) + 84, 20);
                        dg.drawString(act.getString(R.string.item_speed), GameState.gameLeft(s) + 16, GameState.gameTop(s) + 84, 20);
                        dg.drawImage(GameState.bitmaps(s)[51], GameState.gameLeft(s) + 4, GameState.gameTop(s) + 96, 20);
                        dg.drawString(act.getString(R.string.item_score), GameState.gameLeft(s) + 16, GameState.gameTop(s) + 96, 20);
                        dg.drawString("[\u2190]", GameState.gameLeft(s), GameState.gameTop(s) + 106, 20);
                        dg.drawString("[\u2192]", GameState.gameLeft(s) + GameState.gameWidth(s), GameState.gameTop(s) + 106, 24);
                        break;
                    // Second item page: icons 49, 52 and 53, each with a centred text line under
                    // it.
                    case 5:
                        dg.drawString("<" + act.getString(R.string.help_items) + ">" + act.getString(R.string.help_cont), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 12, 17);
                        dg.drawImage(GameState.bitmaps(s)[49], GameState.gameLeft(s) + 4, GameState.gameTop(s) + 24, 20);
                        dg.drawString(act.getString(R.string.item_shield), GameState.gameLeft(s) + 16, GameState.gameTop(s) + 24, 20);
                        dg.drawString(act.getString(R.string.help_items3), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 36, 17);
                        dg.drawString(act.getString(R.string.help_items4), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 48, 17);
                        dg.drawImage(GameState.bitmaps(s)[52], GameState.gameLeft(s) + 4, GameState.gameTop(s) + 60, 20);
                        dg.drawString(act.getString(R.string.item_time), GameState.gameLeft(s) + 16, GameState.gameTop(s) + 60, 20);
                        dg.drawString(act.getString(R.string.help_items5), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 72, 17);
                        dg.drawImage(GameState.bitmaps(s)[53], GameState.gameLeft(s) + 4, GameState.gameTop(s) + 84, 20);
                        dg.drawString(act.getString(R.string.item_weapon), GameState.gameLeft(s) + 16, GameState.gameTop(s) + 84, 20);
                        dg.drawString(act.getString(R.string.help_items5), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 96, 17);
                        dg.drawString("[\u2190]", GameState.gameLeft(s), GameState.gameTop(s) + 107, 20);
                        dg.drawString("[\u2192]", GameState.gameLeft(s) + GameState.gameWidth(s), GameState.gameTop(s) + 107, 24);
                        break;
                    case 6:
                        dg.drawString("<" + act.getString(R.string.help_tips) + ">", TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 11, 17);
                        dg.drawString(act.getString(R.string.help_tips1), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 23, 17);
                        dg.drawString(act.getString(R.string.help_tips2), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 35, 17);
                        dg.drawString(act.getString(R.string.help_tips3), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 47, 17);
                        dg.drawString(act.getString(R.string.help_tips4), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 59, 17);
                        dg.drawString(act.getString(R.string.help_tips5), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 71, 17);
                        dg.drawString(act.getString(R.string.help_tips6), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 83, 17);
                        dg.drawString(act.getString(R.string.help_tips7), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 95, 17);
                        dg.drawString(act.getString(R.string.help_tips8), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 107, 17);
                        dg.drawString("[\u2190]", GameState.gameLeft(s), GameState.gameTop(s) + 106, 20);
                        dg.drawString("[\u2192]", GameState.gameLeft(s) + GameState.gameWidth(s), GameState.gameTop(s) + 106, 24);
                        break;
                    case 7:
                        // The last tips page, marked as a continuation.
                        dg.drawString("<" + act.getString(R.string.help_tips) + "> " + act.getString(R.string.help_cont), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 11, 17);
                        dg.drawString(act.getString(R.string.help_tips9), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 23, 17);
                        dg.drawString(act.getString(R.string.help_tips10), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 35, 17);
                        dg.drawString(act.getString(R.string.help_tips11), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 47, 17);
                        dg.drawString(act.getString(R.string.help_tips12), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 59, 17);
                        dg.drawString(act.getString(R.string.help_tips13), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 71, 17);
                        dg.drawString(act.getString(R.string.help_tips14), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 83, 17);
                        dg.drawString(act.getString(R.string.help_tips15), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 95, 17);
                        dg.drawString(act.getString(R.string.help_tips16), TextAlign.alignX(s, 2, GameState.gameLeft(s)), GameState.gameTop(s) + 107, 17);
                        dg.drawString("[\u2190]", GameState.gameLeft(s), GameState.gameTop(s) + 106, 20);
                        // An empty string takes the right arrow's place, so the last page shows
                        // only the left arrow.
                        dg.drawString("", GameState.gameLeft(s) + GameState.gameWidth(s), GameState.gameTop(s) + 106, 24);
                        break;
                }
                break;
            // Ranking screen for the course in menu_y, used by modes 23 and 26.
            case 23:
            case 26:
                drawBackground(dg);
                dg.setColor(0, 0, 0);
                dg.fillRect(GameState.gameLeft(s), GameState.gameTop(s), GameState.gameWidth(s), GameState.gameHeight(s));
                for (int i = 0; i < s.starCount; i++) {
                    dg.setColor(s.starR[i], s.starG[i], s.starB[i]);
                    dg.fillRect(GameState.gameLeft(s) + s.starX[i], GameState.gameTop(s) + s.starY[i], 2, 2);
                }
                dg.setColor(255, 255, 255);
                // menu_y indexes menuTitleIds here, so it must be 0..2 in these modes.
                String str = act.getString(R.string.ranking_title) + "<" + act.getString(menuTitleIds[act.menu_y]) + ">";
                dg.drawString(str, GameState.gameLeft(s) + (GameState.gameWidth(s) / 2) + 6, GameState.gameTop(s), 17);
                for (int i = 0; i < 3; i++) {
                    dg.drawString("[No." + (i + 1) + "]" + s.hiscoreNames[(act.menu_y * 3) + i] + " " + act.getString(R.string.ranking_score), GameState.gameLeft(s) + 6, GameState.gameTop(s) + 22 + (i * 30), 20);
                    // hiscoreDates uses the same course times 3 plus rank layout as hiscoreNames.
                    dg.drawString(s.hiscoreDates[(act.menu_y * 3) + i], GameState.gameLeft(s) + 6, GameState.gameTop(s) + 34 + (i * 30), 20);
                }
                break;
            // Modes 40, 50 and 70 draw the gameplay frame with nothing added.
            case 40:
                draw(dg);
                break;
            case 50:
                draw(dg);
                break;
            // Game over: the gameplay frame with centred text over it.
            case 60:
                draw(dg);
                // The extra time-out line appears only when remainCount is zero or below.
                if (s.remainCount <= 0) {
                    drawCenteredText(dg, act.getString(R.string.gameover_time), (GameState.gameHeight(s) / 2) - 30);
                }
                drawCenteredText(dg, act.getString(R.string.gameover), (GameState.gameHeight(s) / 2) - 14);
                drawCenteredText(dg, act.getString(R.string.gameover_score) + ":" + s.score, (GameState.gameHeight(s) / 2) + 2);
                break;
            case 70:
                draw(dg);
                break;
            // Stage clear: frame is shown as the stage number, followed by remainCount as the
            // bonus.
            case 80:
                draw(dg);
                drawCenteredText(dg, s.frame + act.getString(R.string.clear_stage), (GameState.gameHeight(s) / 2) - 22);
                drawCenteredText(dg, act.getString(R.string.clear_bonus), (GameState.gameHeight(s) / 2) - 6);
                drawCenteredText(dg, "" + s.remainCount, (GameState.gameHeight(s) / 2) + 10);
                break;
            case 90:
                // scrolling text, only lines inside the view are drawn
                drawBackground(dg);
                dg.setColor(0, 0, 0);
                dg.fillRect(GameState.gameLeft(s), GameState.gameTop(s), GameState.gameWidth(s), GameState.gameHeight(s));
                for (int i = 0; i < s.starCount; i++) {
                    dg.setColor(s.starR[i], s.starG[i], s.starB[i]);
                    dg.fillRect(GameState.gameLeft(s) + s.starX[i], GameState.gameTop(s) + s.starY[i], 2, 2);
                }
                dg.setColor(255, 255, 255);
                // Each menuItems row for the current difficulty is a string resource, placed 20 px
                // below the one before it. The block rises 2 px per menuScroll step.
                for (int i = 0; i < s.menuItems[s.difficulty].length; i++) {
                    if (((GameState.gameHeight(s) - (s.menuScroll * 2)) + (i * 20) > -13) && ((GameState.gameHeight(s) - (s.menuScroll * 2)) + (i * 20) < GameState.gameHeight(s))) {
                        drawCenteredText(dg, act.getString(s.menuItems[s.difficulty][i]), (GameState.gameHeight(s) - (s.menuScroll * 2)) + (i * 20));
                    }
                }
                break;
        }
    }
}
