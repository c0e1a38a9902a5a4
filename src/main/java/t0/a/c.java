/*
 * Wraps a KClass so callers can compare classes and get their names. b() returns getSimpleName,
 * which is null for anonymous classes. equals and hashCode go to the held KClass, so two wrappers
 * of the same class match and hash alike.
 */
package t0.a;

import kotlin.reflect.KClass;

/**
 * The R8 name of kotlin.reflect.KClass as the decompiled files use it: the value that Reflection hands back
 * ({@code t_2.a(Class)}), compared with areEqual and asked for {@code b()}, its simple name.
 * It holds the real KClass and compares equal exactly when that does.
 */
public final class c {

  public final KClass<?> real;

  public c(KClass<?> real) {
    this.real = real;
  }

  /** getSimpleName */
  public String b() {
    return real.getSimpleName();
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof c && real.equals(((c) other).real);
  }

  @Override
  public int hashCode() {
    return real.hashCode();
  }

  @Override
  public String toString() {
    return real.toString();
  }
}
