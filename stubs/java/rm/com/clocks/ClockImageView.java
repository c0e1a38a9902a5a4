// A small replacement for the ClockImageView of alxrm's animated-clock-icon (rm.com.clocks), not served on
// Maven Central (JitPack only). Written from this project's use: an ImageView that draws a clock face whose
// hands turn to a given time, animated.
package rm.com.clocks;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.util.Calendar;

public class ClockImageView extends ImageView {

    private static final long ANIMATION_DURATION = 300L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Position of the hands in minutes after 12:00, 0 until 720. */
    private float minutesOfDial;
    private ValueAnimator animator;

    public ClockImageView(Context context) {
        this(context, null);
    }

    public ClockImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        Calendar now = Calendar.getInstance();
        minutesOfDial = (now.get(Calendar.HOUR) * 60) + now.get(Calendar.MINUTE);
    }

    /** Turns the hands forward to hours:minutes (a 12 or 24 hour value). */
    public void animateToTime(int hours, int minutes) {
        float target = ((hours % 12) * 60) + (minutes % 60);
        if (animator != null) {
            animator.cancel();
        }
        float start = minutesOfDial;
        // The hands only go forward, at most one turn of the dial.
        float end = target >= start ? target : target + 720f;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            minutesOfDial = ((Float) animation.getAnimatedValue()) % 720f;
            invalidate();
        });
        animator.start();
    }

    /** Sets the hands to hours:minutes at once. */
    public void setTime(int hours, int minutes) {
        if (animator != null) {
            animator.cancel();
        }
        minutesOfDial = ((hours % 12) * 60) + (minutes % 60);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            // An image set on the view is shown as it is.
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float stroke = Math.max(1f, size / 12f);
        float radius = size / 2f - stroke / 2f;
        ColorStateList tint = getImageTintList();
        paint.setColor(tint != null ? tint.getColorForState(getDrawableState(), Color.GRAY) : Color.GRAY);
        paint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius, paint);

        double minuteAngle = Math.toRadians((minutesOfDial % 60f) * 6f - 90f);
        double hourAngle = Math.toRadians(minutesOfDial / 2f - 90f);
        float minuteLength = radius * 0.7f;
        float hourLength = radius * 0.45f;
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(minuteAngle) * minuteLength),
                cy + (float) (Math.sin(minuteAngle) * minuteLength), paint);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(hourAngle) * hourLength),
                cy + (float) (Math.sin(hourAngle) * hourLength), paint);
    }
}
