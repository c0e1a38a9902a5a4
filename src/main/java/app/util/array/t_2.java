/*
 * Single forwarder that gets the Kotlin class object for a Java class from Reflection and wraps it
 * in a new t0.a.c.
 */
package app.util.array;

import kotlin.jvm.internal.Reflection;

/**
 * The R8 name of kotlin.jvm.internal.Reflection that the decompiled files call; {@code a(Class)} is
 * getOrCreateKotlinClass, its KClass handed back as t0.a.c.
 */
public class t_2 {

  public static t0.a.c a(Class<?> javaClass) {
    return new t0.a.c(Reflection.getOrCreateKotlinClass(javaClass));
  }
}
