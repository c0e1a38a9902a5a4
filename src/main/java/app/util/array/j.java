/*
 * Static forwarders to kotlin.jvm.internal.Intrinsics, one per check or comparison the other code
 * needs; none adds behaviour of its own.
 */
package app.util.array;

import kotlin.jvm.internal.Intrinsics;

/**
 * The R8 name of kotlin.jvm.internal.Intrinsics that the decompiled files call; each member hands on to it.
 */
public class j {

  public static boolean a(Object first, Object second) {
    return Intrinsics.areEqual(first, second);
  }

  public static void c(Object value) {
    Intrinsics.checkNotNull(value);
  }

  public static void d(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void e(Object value, String paramName) {
    Intrinsics.checkNotNullParameter(value, paramName);
  }

  public static void f(Object value, String paramName) {
    Intrinsics.checkParameterIsNotNull(value, paramName);
  }

  /**
   * Returns a negative, zero or positive result; g(2, 5) is negative.
   */
  public static int g(int first, int second) {
    return Intrinsics.compare(first, second);
  }

  /**
   * Always throws, reporting propertyName as the lateinit property that was read before it was
   * set.
   */
  public static void l(String propertyName) {
    Intrinsics.throwUninitializedPropertyAccessException(propertyName);
  }
}
