/*
 * A Function2 whose invoke calls e, so an implementation of e can be passed wherever Kotlin
 * expects a two-argument function.
 */
package t0.x.b;

import kotlin.jvm.functions.Function2;

/**
 * The R8 name of kotlin.jvm.functions.Function2: the decompiled files implement and call {@code e(x, y)}, which is invoke.
 */
public interface p<P1, P2, R> extends Function2<P1, P2, R> {

  R e(P1 p1, P2 p2);

  @Override
  default R invoke(P1 p1, P2 p2) {
    return e(p1, p2);
  }
}
