// A small replacement for material's CircularProgressIndicator (added in material 1.3.0). The build uses
// material 1.2.1, whose resources link with this aapt, and it lacks the class. A ProgressBar that draws its
// progress as an arc on a circle (a turning arc while indeterminate), in the theme's accent colour.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressIndicator extends ProgressBar {

    private static final int DEFAULT_SIZE_DP = 40;
    private static final int DEFAULT_THICKNESS_DP = 4;
    private static final long TURN_MILLIS = 1333L;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int indicatorSize;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        // No ProgressBar style: the default one is indeterminate only and draws its own spinner.
        super(context, attrs, defStyleAttr, 0);
        float density = context.getResources().getDisplayMetrics().density;
        // The size is always 40 dp and the stroke 4 dp, because the indicatorSize and
        // trackThickness attributes are never read, unlike material's class.
        indicatorSize = Math.round(DEFAULT_SIZE_DP * density);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setStrokeWidth(DEFAULT_THICKNESS_DP * density);
        // This stub reads colorAccent, while material's indicator takes its default colour from
        // colorPrimary.
        TypedArray colors = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        indicatorPaint.setColor(colors.getColor(0, Color.BLACK));
        colors.recycle();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(indicatorSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(indicatorSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float half = indicatorPaint.getStrokeWidth() / 2f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - size) / 2f + half;
        float top = getPaddingTop() + (height - size) / 2f + half;
        arcBounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
        // A fixed 270-degree arc turns once every 1333 ms, where material's indicator grows and
        // shrinks its arc as it turns.
        if (isIndeterminate()) {
            float turn = (SystemClock.uptimeMillis() % TURN_MILLIS) / (float) TURN_MILLIS;
            canvas.drawArc(arcBounds, turn * 360f - 90f, 270f, false, indicatorPaint);
            postInvalidateOnAnimation();
            return;
        }
        int range = getMax() - getMin();
        if (range <= 0) {
            return;
        }
        float sweep = 360f * (getProgress() - getMin()) / range;
        canvas.drawArc(arcBounds, -90f, sweep, false, indicatorPaint);
    }
}
