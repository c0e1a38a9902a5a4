package t.b.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Replacement for com.amulyakhare.textdrawable.TextDrawable (not served by Maven Central), under the R8
 * name the code uses; written from its callers (the letter avatars of DimensionUtils). A shape filled with
 * one colour, its text drawn centred in white. {@code g}/{@code f} are its width/height (-1: the bounds).
 */
public class a extends ShapeDrawable {

  /** The text size used when none is set: -1, a size taken from the drawable's height. */
  public static int j = -1;

  public final String a;
  public final int b;
  public final int g;
  public final int f;
  public final float h;
  private final Paint textPaint;

  public a(b builder, Object marker) {
    super(builder.f);
    this.a = builder.a;
    this.b = builder.b;
    this.g = builder.c;
    this.f = builder.d;
    this.h = builder.h;
    getPaint().setColor(builder.b);
    textPaint = new Paint();
    textPaint.setColor(0xFFFFFFFF);
    textPaint.setAntiAlias(true);
    textPaint.setFakeBoldText(false);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    if (a == null) {
      return;
    }
    Rect r = getBounds();
    int count = canvas.save();
    canvas.translate(r.left, r.top);
    int width = g < 0 ? r.width() : g;
    int height = f < 0 ? r.height() : f;
    textPaint.setTextSize(Math.min(width, height) / 2f);
    canvas.drawText(a, width / 2f, height / 2f - ((textPaint.descent() + textPaint.ascent()) / 2f), textPaint);
    canvas.restoreToCount(count);
  }

  @Override
  public void setAlpha(int alpha) {
    textPaint.setAlpha(alpha);
    super.setAlpha(alpha);
  }

  @Override
  public int getIntrinsicWidth() {
    return g;
  }

  @Override
  public int getIntrinsicHeight() {
    return f;
  }

  /** TextDrawable.Builder: {@code a} text, {@code b} colour, {@code c}/{@code d} width/height, {@code f} shape, {@code h} corner radius. */
  public static final class b {

    public String a = "";
    public int b = 0xFF888888;
    public int c = -1;
    public int d = -1;
    public Shape f = new RectShape();
    public float h;

    public b(Object marker) {
    }
  }
}
