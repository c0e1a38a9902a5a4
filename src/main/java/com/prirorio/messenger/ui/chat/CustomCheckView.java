/*
 * Draws a fixed-size round selection mark in one of three forms: an outlined white ring, a filled
 * disc with a number, or a filled disc with a white check mark. The setters only store state and
 * invalidate, and onDraw picks the form from the checked and countable flags. Every size is kept
 * in dp and scaled by the screen density read once in the constructor.
 */
package com.prirorio.messenger.ui.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Selection mark of the media preview: an empty ring while not selected; when selected, a filled
 * circle with the selection number (numbered selection) or a check mark.
 */
public class CustomCheckView extends View {

    /** No number shown: the selection is not numbered. */
    public static final int UNCHECKED = Integer.MIN_VALUE;

    /**
     * Side of the square view in dp. At density 2, onMeasure forces 96 px on both axes.
     */
    private static final int SIZE_DP = 48;
    private static final float STROKE_DP = 3f;
    private static final float RADIUS_DP = 11.5f;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A copy of strokePaint with a thinner width, so the check mark keeps the white stroke style.
     * It is copied only after strokePaint is fully set up, so it takes those settings.
     */
    private final Paint markPaint;
    private final Path checkPath = new Path();
    private final float density;

    private boolean countable;
    private boolean checked;
    /**
     * setChecked never touches this field, so it keeps the last value given to setCheckedNum.
     */
    private int checkedNum = UNCHECKED;

    public CustomCheckView(Context context) {
        this(context, null);
    }

    public CustomCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_DP * density);
        strokePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF1E8AE8);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12f * density);
        markPaint = new Paint(strokePaint);
        markPaint.setStrokeWidth(2f * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored, and both axes are forced EXACTLY to SIZE_DP scaled and
        // truncated to int, e.g. 48 × 2.625 = 126 px.
        int size = MeasureSpec.makeMeasureSpec((int) (SIZE_DP * density), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }

    /** Shows a plain check mark (selection without numbers). */
    public void setChecked(boolean checked) {
        // Each setter also sets the mode, so whichever setter was called last decides between a
        // number and a check mark.
        countable = false;
        this.checked = checked;
        invalidate();
    }

    /** Shows the selection number; {@link #UNCHECKED} clears it. */
    public void setCheckedNum(int checkedNum) {
        countable = true;
        this.checkedNum = checkedNum;
        // Any value other than UNCHECKED counts as selected and is drawn as that number.
        this.checked = checkedNum != UNCHECKED;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
            // The alpha changes only on a real change of state, and a disabled mark draws at half
            // opacity.
            setAlpha(enabled ? 1f : 0.5f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = RADIUS_DP * density;
        // When not selected, only the ring is drawn, whatever the mode.
        if (!checked) {
            canvas.drawCircle(cx, cy, radius, strokePaint);
            return;
        }
        canvas.drawCircle(cx, cy, radius, fillPaint);
        if (countable) {
            String text = String.valueOf(checkedNum);
            // ascent is negative and descent is positive, so subtracting their mean centres the
            // glyphs on cy. For example, ascent -11 and descent 3 give a baseline of cy + 4.
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        } else {
            // The one Path is reused on every draw, so reset drops the previous segments.
            checkPath.reset();
            // The points are fractions of the radius. With a radius of 20 px the mark runs from
            // (cx-9, cy) down to (cx-2, cy+7) and up to (cx+10, cy-6).
            checkPath.moveTo(cx - radius * 0.45f, cy);
            checkPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            checkPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            canvas.drawPath(checkPath, markPaint);
        }
    }
}
