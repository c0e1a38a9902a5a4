package app.util.array;

/**
 * A second R8 name of kotlin.jvm.internal.Lambda, the base of the decompiled lambda classes (as t0.x.c.k).
 */
public abstract class k<R> extends t0.x.c.k<R> {

  public k(int arity) {
    super(arity);
  }
}
