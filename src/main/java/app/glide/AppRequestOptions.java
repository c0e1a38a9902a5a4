/*
 * Options subclass that narrows each inherited setter's return to AppRequestOptions so calls can
 * be chained. Most overrides pass their arguments to super and cast the result. The exceptions are
 * E, which calls F with true; h, which sets option n.i to FALSE through B; and q, which sets the
 * flag y directly. applyOptions is the entry that AppRequestManager.y uses to turn options of
 * another type into this one.
 */
package app.glide;

import android.graphics.drawable.Drawable;

import t.d.a.g;
import t.d.a.n.m;
import t.d.a.n.o;
import t.d.a.n.t_2;
import t.d.a.n.v.k;
import t.d.a.n.x.c.n;
import t.d.a.r.e;

public final class AppRequestOptions extends e implements Cloneable {
  @Override
  public t.d.a.r.a B(o option, Object value) {
    return (AppRequestOptions) super.B(option, value);
  }

  @Override
  public t.d.a.r.a C(m key) {
    return (AppRequestOptions) super.C(key);
  }

  @Override
  public t.d.a.r.a D(boolean skip) {
    return (AppRequestOptions) super.D(skip);
  }

  @Override
  public t.d.a.r.a E(t_2 transformation) {
    return (AppRequestOptions) F(transformation, true);
  }

  @Override
  @SafeVarargs
  public final t.d.a.r.a I(t_2... transformations) {
    return (AppRequestOptions) super.I(transformations);
  }

  @Override
  public t.d.a.r.a J(boolean flag) {
    return (AppRequestOptions) super.J(flag);
  }

  @Override
  public t.d.a.r.a b(t.d.a.r.a options) {
    return (AppRequestOptions) super.b(options);
  }

  @Override
  public t.d.a.r.a c() {
    return (AppRequestOptions) super.c();
  }

  @Override
  public Object clone() {
    // clone goes through super.e_4 instead of Object cloning, so clone and e_4 give results of the
    // same kind.
    return (AppRequestOptions) super.e_4();
  }

  @Override
  public t.d.a.r.a d() {
    return (AppRequestOptions) super.d();
  }

  @Override
  public t.d.a.r.a e_4() {
    return (AppRequestOptions) super.e_4();
  }

  @Override
  public t.d.a.r.a g(Class resourceClass) {
    return (AppRequestOptions) super.g(resourceClass);
  }

  @Override
  public t.d.a.r.a h() {
    // h is a single B call, so it behaves exactly like any other option written through this
    // class's B.
    return (AppRequestOptions) B(n.i, Boolean.FALSE);
  }

  @Override
  public t.d.a.r.a i(k strategy) {
    return (AppRequestOptions) super.i(strategy);
  }

  @Override
  public t.d.a.r.a k() {
    return (AppRequestOptions) super.k();
  }

  @Override
  public t.d.a.r.a l(t.d.a.n.x.c.m strategy) {
    return (AppRequestOptions) super.l(strategy);
  }

  @Override
  public t.d.a.r.a m() {
    return (AppRequestOptions) super.m();
  }

  @Override
  public t.d.a.r.a n(t.d.a.n.b format) {
    return (AppRequestOptions) super.n(format);
  }

  @Override
  public t.d.a.r.a q() {
    // Marks the options as locked without the auto-clone check.
    y = true;
    return this;
  }

  @Override
  public t.d.a.r.a r() {
    return (AppRequestOptions) super.r();
  }

  @Override
  public t.d.a.r.a s() {
    return (AppRequestOptions) super.s();
  }

  @Override
  public t.d.a.r.a t() {
    return (AppRequestOptions) super.t();
  }

  @Override
  public t.d.a.r.a w(int width, int height) {
    return (AppRequestOptions) super.w(width, height);
  }

  @Override
  public t.d.a.r.a x(int resourceId) {
    return (AppRequestOptions) super.x(resourceId);
  }

  @Override
  public t.d.a.r.a y(Drawable drawable) {
    return (AppRequestOptions) super.y(drawable);
  }

  @Override
  public t.d.a.r.a z(g priority) {
    return (AppRequestOptions) super.z(priority);
  }

  /**
   * Merges the given options onto this instance through super.b and returns this type.
   * AppRequestManager.y calls it on a fresh instance.
   */
  public AppRequestOptions applyOptions(t.d.a.r.a<?> options) {
    return (AppRequestOptions) super.b(options);
  }
}
