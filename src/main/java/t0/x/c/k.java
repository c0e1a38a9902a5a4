package t0.x.c;

/**
 * The R8 name of kotlin.jvm.internal.Lambda, the base of the decompiled lambda classes.
 */
public abstract class k<R> extends kotlin.jvm.internal.Lambda<R> {

  public k(int arity) {
    super(arity);
  }
}
