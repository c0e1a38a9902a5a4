package t0.y;

import t0.a.j;

/**
 * b reads a V for the owner and property, and a writes one.
 */
public interface b<T, V> {

  V b(T thisRef, j<?> property);

  void a(T thisRef, j<?> property, V value);
}
