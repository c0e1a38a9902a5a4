package t.p.a;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for com.scwang.wave.MultiWaveHeader (not served by Maven Central), under the R8 name the
 * code uses; written from its callers (the splash screen's CustomWave). It draws moving waves filling the
 * view from the bottom up to {@code t}, the progress (0..1). {@code setWaves} takes one wave a line:
 * "offsetX,offsetY,velocity,scaleX,scaleY" (dp, dp, waves per second, width factor, height factor);
 * {@code a(progress, interpolator, duration)} animates the progress with the animator {@code w}.
 */
public class a extends View {

  /** The progress: how far up the waves stand, 0..1. */
  public float t = 0.5f;

  /** The progress animator of the last {@code a(...)} call. */
  public ValueAnimator w;

  private final List<float[]> waves = new ArrayList<>();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();
  private final float density;
  private long startTime = System.currentTimeMillis();

  public a(Context context, AttributeSet attrs) {
    // The layout attributes go only to View, so wave, colour and progress values set in XML are
    // not applied, unlike MultiWaveHeader, which reads its own attributes from the layout.
    super(context, attrs);
    density = context.getResources().getDisplayMetrics().density;
    paint.setStyle(Paint.Style.FILL);
    // Every wave is filled with this one fixed half-transparent white, unlike MultiWaveHeader,
    // which paints its waves with a gradient between a start colour and a close colour that can be
    // set.
    paint.setColor(0x80FFFFFF);
    setWaves("70,25,1.4,1.4,-26\n100,5,1.4,1.2,15\n420,0,1.15,1,-10");
  }

  public void setWaves(String spec) {
    waves.clear();
    for (String line : spec.split("\n")) {
      String[] parts = line.trim().split("\\s*,\\s*");
      if (parts.length < 5) {
        continue;
      }
      float[] wave = new float[5];
      for (int i = 0; i < 5; i++) {
        wave[i] = Float.parseFloat(parts[i]);
      }
      waves.add(wave);
    }
    invalidate();
  }

  /** Animates the progress from where it stands to {@code progress}. */
  public void a(float progress, Interpolator interpolator, int duration) {
    if (w != null) {
      w.cancel();
    }
    w = ValueAnimator.ofFloat(t, progress);
    w.setDuration(duration);
    w.setInterpolator(interpolator);
    w.addUpdateListener(animation -> {
      t = (float) animation.getAnimatedValue();
      invalidate();
    });
    w.start();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    startTime = System.currentTimeMillis();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    if (width == 0 || height == 0) {
      return;
    }
    float seconds = (System.currentTimeMillis() - startTime) / 1000f;
    float level = height * (1 - t);
    for (float[] wave : waves) {
      float offsetX = wave[0] * density;
      float offsetY = wave[1] * density;
      float waveLength = width * Math.max(0.1f, wave[3]);
      float amplitude = Math.abs(wave[4]) * density / 2f;
      float shift = offsetX + seconds * wave[2] * waveLength;
      path.reset();
      path.moveTo(0, height);
      for (int x = 0; x <= width; x += 4) {
        double phase = 2 * Math.PI * (x + shift) / waveLength;
        float y = level + offsetY + (float) (amplitude * Math.sin(wave[4] < 0 ? -phase : phase));
        path.lineTo(x, y);
      }
      path.lineTo(width, height);
      path.close();
      canvas.drawPath(path, paint);
    }
    if (isShown() && !waves.isEmpty()) {
      postInvalidateOnAnimation();
    }
  }
}
