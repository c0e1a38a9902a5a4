/*
 * Lays a drawable into text as a span whose size comes from the drawable's bounds and whose
 * drawing is centred on the font's ascent-to-descent middle. getSize tells the layout how much
 * room to reserve, and draw then places the drawable inside that room by moving the canvas.
 */
package app.roster.viewmodel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public final class CenteredDrawableSpan extends DynamicDrawableSpan {
  public final Drawable drawable;

  public CenteredDrawableSpan(Drawable mDrawable) {
    this.drawable = mDrawable;
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
    Rect bounds = this.drawable.getBounds();
    if (fontMetricsInt != null) {
      // The reserved height all sits above the baseline: with bounds bottom 40, ascent and top
      // become -40 and descent and bottom become 0.
      int top = -bounds.bottom;
      fontMetricsInt.ascent = top;
      fontMetricsInt.top = top;
      fontMetricsInt.descent = 0;
      fontMetricsInt.bottom = 0;
    }
    // The width is bounds.right, so an unset (empty) bounds rect reserves zero width.
    return bounds.right;
  }

  // Centres the drawable vertically on the middle of the text line.
  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
      float x, int top, int y, int bottom, Paint paint) {
    Drawable d = this.drawable;
    canvas.save();
    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
    int descent = fontMetricsInt.descent;
    // The half-height is integer division before the float result: baseline 100, ascent -31,
    // descent 8 gives 100 + 8 - 39/2 = 100 + 8 - 19 = 89.
    float centerY = y + descent - (descent - fontMetricsInt.ascent) / 2;
    Drawable drawable2 = this.drawable;
    Rect bounds = drawable2.getBounds();
    int boundsBottom = bounds.bottom;
    Drawable drawable3 = this.drawable;
    Rect bounds2 = drawable3.getBounds();
    float height = (float) (boundsBottom - bounds2.top);
    // With bounds top 0 and bottom 20 the height is 20, so the canvas moves down to 89 - 10 = 79
    // and the drawable's middle lands on the text middle.
    canvas.translate(x, centerY - (height / 2));
    d.draw(canvas);
    canvas.restore();
  }

  @Override
  public Drawable getDrawable() {
    return drawable;
  }
}
