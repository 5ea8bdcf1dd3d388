package app.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws into the offscreen buffer at twice the game's coordinates. Anchors are the bit sums the
 * callers pass: 1 horizontal centre, 4 left, 8 right, 16 top, 32 bottom, 64 baseline.
 */
public final class DrawSurface {
    public static final int SCALE = 2;
    public final Bitmap bitmap;
    public final Canvas canvas;
    public final Paint paint;
    public final double densityScale;

    public DrawSurface(Bitmap b, double densityScale) {
        this.bitmap = b;
        this.canvas = new Canvas(b);
        this.densityScale = densityScale;
        paint = new Paint();
        paint.setAntiAlias(true);
        // 10 game px text, so a 12 px line spacing leaves room between rows.
        paint.setTextSize(10 * SCALE);
    }

    public void setColor(int r, int g, int b) {
        paint.setColor(0xff000000 | (r & 255) << 16 | (g & 255) << 8 | (b & 255));
    }

    public void fillRect(int x, int y, int w, int h) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x * SCALE, y * SCALE, (x + w) * SCALE, (y + h) * SCALE, paint);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        paint.setStrokeWidth(SCALE);
        canvas.drawLine(x1 * SCALE, y1 * SCALE, x2 * SCALE, y2 * SCALE, paint);
    }

    /**
     * A null image draws nothing, as a sprite that has not been loaded yet.
     */
    public void drawImage(Bitmap img, int x, int y, int anchor) {
        if (img == null) return;
        int w = img.getWidth() * SCALE;
        int h = img.getHeight() * SCALE;
        int left = x * SCALE;
        int top = y * SCALE;
        if ((anchor & 1) != 0) left -= w / 2;
        else if ((anchor & 8) != 0) left -= w;
        if ((anchor & 2) != 0) top -= h / 2;
        else if ((anchor & 32) != 0) top -= h;
        canvas.drawBitmap(img, null, new Rect(left, top, left + w, top + h), null);
    }

    public void drawString(String text, int x, int y, int anchor) {
        paint.setStyle(Paint.Style.FILL);
        float left = x * SCALE;
        float w = paint.measureText(text);
        if ((anchor & 1) != 0) left -= w / 2;
        else if ((anchor & 8) != 0) left -= w;
        float base = y * SCALE;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Without the baseline bit the y is the top (or bottom) of the text.
        if ((anchor & 64) == 0) {
            base = (anchor & 32) != 0 ? base - fm.descent : base - fm.ascent;
        }
        canvas.drawText(text, left, base, paint);
    }

    /**
     * The caption style: white text over a black outline, readable on any play field. The
     * current colour is kept.
     */
    public void drawString2(String text, int x, int y, int anchor) {
        int color = paint.getColor();
        setColor(0, 0, 0);
        for (int d = -1; d <= 1; d += 2) {
            drawStringAt(text, x, y, anchor, d, 0);
            drawStringAt(text, x, y, anchor, 0, d);
        }
        setColor(255, 255, 255);
        drawString(text, x, y, anchor);
        paint.setColor(color);
    }

    private void drawStringAt(String text, int x, int y, int anchor, int dx, int dy) {
        canvas.save();
        canvas.translate(dx, dy);
        drawString(text, x, y, anchor);
        canvas.restore();
    }

    /**
     * Width of the text in buffer pixels.
     */
    public float measureText(String text) {
        return paint.measureText(text);
    }
}
