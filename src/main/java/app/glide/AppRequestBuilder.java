/*
 * Subclass of the request builder i that narrows the return of each inherited option call to
 * AppRequestBuilder, so chained calls keep this type. Most overrides pass their arguments to super
 * and cast the result, and the cast holds only when super hands back an AppRequestBuilder. The
 * model setters T, V and W, the listener adder K and the thumbnail setter Z write the inherited
 * fields themselves and return this. E and v reach super through F and w.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;

import t.d.a.g;
import t.d.a.i;
import t.d.a.j;
import t.d.a.n.m;
import t.d.a.n.o;
import t.d.a.n.t_2;
import t.d.a.n.v.k;
import t.d.a.r.d;

public class AppRequestBuilder<TranscodeType> extends i<TranscodeType> implements Cloneable {
  @Override
  public t.d.a.r.a B(o option, Object value) {
    return (AppRequestBuilder) super.B(option, value);
  }

  @Override
  public t.d.a.r.a C(m key) {
    return (AppRequestBuilder) super.C(key);
  }

  @Override
  public t.d.a.r.a D(boolean skip) {
    return (AppRequestBuilder) super.D(skip);
  }

  @Override
  public t.d.a.r.a E(t_2 transformation) {
    // E adds nothing of its own: it calls F with true as the second argument.
    return (AppRequestBuilder) F(transformation, true);
  }

  @Override
  public t.d.a.r.a I(t_2[] transformations) {
    return (AppRequestBuilder) super.I(transformations);
  }

  @Override
  public t.d.a.r.a J(boolean flag) {
    return (AppRequestBuilder) super.J(flag);
  }

  @Override
  public i K(d listener) {
    // A null listener is skipped. L is created lazily on the first real listener, and adding the
    // same listener twice keeps both entries.
    if (listener != null) {
      if (L == null) {
        L = new ArrayList<>();
      }
      L.add(listener);
    }
    return this;
  }

  @Override
  public i L_2(t.d.a.r.a options) {
    return (AppRequestBuilder) super.L_2(options);
  }

  @Override
  public i T(Uri uri) {
    // T, V and W make the same pair of writes: the model goes into K and O is set to true. A
    // second model setter replaces K, whichever one ran first.
    K = uri;
    O = true;
    return this;
  }

  @Override
  public i U(Integer resourceId) {
    return (AppRequestBuilder) super.U(resourceId);
  }

  @Override
  public i V(Object model) {
    K = model;
    O = true;
    return this;
  }

  @Override
  public i W(String string) {
    K = string;
    O = true;
    return this;
  }

  @Override
  public i X(byte[] bytes) {
    return (AppRequestBuilder) super.X(bytes);
  }

  @Override
  public i Z(i thumbnail) {
    // Replaces any earlier thumbnail builder, and passing null clears it.
    M = thumbnail;
    return this;
  }

  @Override
  public t.d.a.r.a b(t.d.a.r.a options) {
    // b routes through super.L_2, not super.b, so b and L_2 share one path in this class.
    return (AppRequestBuilder) super.L_2(options);
  }

  @Override
  public t.d.a.r.a g(Class resourceClass) {
    return (AppRequestBuilder) super.g(resourceClass);
  }

  @Override
  public t.d.a.r.a i(k strategy) {
    return (AppRequestBuilder) super.i(strategy);
  }

  @Override
  public t.d.a.r.a j() {
    return (AppRequestBuilder) super.j();
  }

  @Override
  public t.d.a.r.a k() {
    return (AppRequestBuilder) super.k();
  }

  @Override
  public t.d.a.r.a l(t.d.a.n.x.c.m strategy) {
    return (AppRequestBuilder) super.l(strategy);
  }

  @Override
  public t.d.a.r.a r() {
    return (AppRequestBuilder) super.r();
  }

  @Override
  public t.d.a.r.a s() {
    return (AppRequestBuilder) super.s();
  }

  @Override
  public t.d.a.r.a t() {
    return (AppRequestBuilder) super.t();
  }

  @Override
  public t.d.a.r.a v(int size) {
    // Square size: v(100) becomes w(100, 100), dispatched through this class's own w override.
    return (AppRequestBuilder) w(size, size);
  }

  @Override
  public t.d.a.r.a w(int width, int height) {
    return (AppRequestBuilder) super.w(width, height);
  }

  @Override
  public t.d.a.r.a x(int resourceId) {
    return (AppRequestBuilder) super.x(resourceId);
  }

  @Override
  public t.d.a.r.a y(Drawable drawable) {
    return (AppRequestBuilder) super.y(drawable);
  }

  @Override
  public t.d.a.r.a z(g priority) {
    return (AppRequestBuilder) super.z(priority);
  }

  public AppRequestBuilder(t.d.a.c glide, j requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder) super.clone();
  }

  @Override
  public t.d.a.r.a e_4() {
    // e_4 returns the same copy as clone, typed as t.d.a.r.a.
    return clone();
  }
}
