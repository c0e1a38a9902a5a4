/*
 * A Function1 whose invoke calls g, so an implementation of g can be passed wherever Kotlin
 * expects a one-argument function.
 */
package t0.x.b;

import kotlin.jvm.functions.Function1;

/**
 * The R8 name of kotlin.jvm.functions.Function1: the decompiled files implement and call {@code g(x)}, which is invoke.
 */
public interface l<P1, R> extends Function1<P1, R> {

  R g(P1 p1);

  @Override
  default R invoke(P1 p1) {
    return g(p1);
  }
}
