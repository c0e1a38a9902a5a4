/*
 * Read (b) and write (a) contract for a property delegate tied to an owner.
 */
package t0.y;

import kotlin.reflect.KProperty;

public interface b<T, V> {

  V b(T thisRef, KProperty<?> property);

  void a(T thisRef, KProperty<?> property, V value);
}
