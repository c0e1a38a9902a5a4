/*
 * A Function0 whose invoke calls b, so an implementation of b can be passed wherever Kotlin
 * expects a Function0.
 */
package t0.x.b;

import kotlin.jvm.functions.Function0;

/**
 * The R8 name of kotlin.jvm.functions.Function0: the decompiled files implement and call {@code b()}, which is invoke.
 */
public interface a<R> extends Function0<R> {

  R b();

  @Override
  default R invoke() {
    return b();
  }
}
