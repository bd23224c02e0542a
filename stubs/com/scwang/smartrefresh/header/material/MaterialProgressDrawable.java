// Stand-in for SmartRefreshLayout 1.x's MaterialProgressDrawable (not served), with the members the
// app's MaterialHeader calls: a ring arc between two trims, with an arrow at its end while pulled,
// that spins while running.
package com.scwang.smartrefresh.header.material;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

public class MaterialProgressDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int backgroundColor;
    private int color = 0xff000000;
    private int alpha = 255;
    private boolean showArrow;
    private float startTrim, endTrim, arrowScale, rotation;
    private boolean running;
    private long startTime;

    public MaterialProgressDrawable(View parent) {
        strokeWidth = 2.5f * parent.getResources().getDisplayMetrics().density;
    }

    /** The colour of the disc behind the ring. */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** The ring's colour. */
    public void setColorSchemeColors(int color) {
        // Takes one colour here; the library's setColorSchemeColors takes several and cycles
        // through them while spinning.
        this.color = color;
    }

    public void showArrow(boolean show) {
        showArrow = show;
    }

    /** The arc runs from start to end, each as a fraction of a turn. */
    public void setStartEndTrim(float start, float end) {
        startTrim = start;
        endTrim = end;
        invalidateSelf();
    }

    public void setArrowScale(float scale) {
        arrowScale = scale;
        invalidateSelf();
    }

    /** Turns the ring by a fraction of a turn. */
    public void setProgressRotation(float turns) {
        rotation = turns;
        invalidateSelf();
    }

    @Override
    public void start() {
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX(), cy = b.exactCenterY();
        float r = Math.min(b.width(), b.height()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, cy, r, paint);
        float ring = r - 2 * strokeWidth;
        oval.set(cx - ring, cy - ring, cx + ring, cy + ring);
        float spin = running ? (SystemClock.uptimeMillis() - startTime) % 1000 * 0.36f : 0;
        // While running, the arc keeps a fixed 270-degree sweep and turns once a second (0.36
        // degrees per millisecond, 360 per 1000 ms); the library's drawable also lengthens and
        // shortens the arc.
        float sweep = running ? 270 : (endTrim - startTrim) * 360;
        canvas.save();
        canvas.rotate(rotation * 360 + spin, cx, cy);
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(oval, startTrim * 360, sweep, false, paint);
        if (showArrow && !running && arrowScale > 0) {
            canvas.rotate(startTrim * 360 + sweep, cx, cy);
            float s = strokeWidth * 2 * arrowScale;
            arrow.reset();
            arrow.moveTo(cx + ring - s, cy);
            arrow.lineTo(cx + ring + s, cy);
            arrow.lineTo(cx + ring, cy + s);
            arrow.close();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(arrow, paint);
        }
        canvas.restore();
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
