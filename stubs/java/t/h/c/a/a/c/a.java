package t.h.c.a.a.c;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Replacement for a SpinKit sprite (com.github.ybq.android.spinkit.style.*, not served by Maven Central),
 * under the R8 name the code uses; written from its callers, which set it as a ProgressBar's
 * indeterminate drawable. Two dots chase each other round a circle while it runs.
 */
public class a extends Drawable implements Animatable {

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
  private float phase;

  public a() {
    paint.setColor(0xFFFFFFFF);
    paint.setStyle(Paint.Style.FILL);
    animator.setDuration(2000);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(animation -> {
      phase = (float) animation.getAnimatedValue();
      invalidateSelf();
    });
  }

  @Override
  public void draw(Canvas canvas) {
    Rect b = getBounds();
    float size = Math.min(b.width(), b.height());
    if (size <= 0) {
      return;
    }
    float cx = b.exactCenterX();
    float cy = b.exactCenterY();
    float orbit = size / 4f;
    for (int i = 0; i < 2; i++) {
      double angle = 2 * Math.PI * (phase + i / 2f);
      // each dot grows and shrinks once per turn, the two out of step
      float scale = (float) Math.abs(Math.sin(Math.PI * (phase * 2 + i / 2f)));
      float radius = size / 6f * (0.3f + 0.7f * scale);
      canvas.drawCircle(cx + (float) (orbit * Math.cos(angle)), cy + (float) (orbit * Math.sin(angle)), radius, paint);
    }
  }

  /** The colour of the dots. */
  public void setColor(int color) {
    paint.setColor(color);
    invalidateSelf();
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void start() {
    if (!animator.isStarted()) {
      animator.start();
    }
  }

  @Override
  public void stop() {
    animator.cancel();
  }

  @Override
  public boolean isRunning() {
    return animator.isRunning();
  }
}
