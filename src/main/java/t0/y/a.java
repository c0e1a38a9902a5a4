/*
 * Stores one delegated-property value: b returns field a, and setter a stores a new value only
 * when hook c accepts it.
 */
package t0.y;

import kotlin.reflect.KProperty;

public abstract class a<V> implements b<Object, V> {

  public V a;

  public a(V initialValue) {
    this.a = initialValue;
  }

  @Override
  public V b(Object thisRef, KProperty<?> property) {
    t0.x.c.j.e(property, "property");
    return a;
  }

  @Override
  public void a(Object thisRef, KProperty<?> property, V value) {
    t0.x.c.j.e(property, "property");
    V oldValue = this.a;
    // c sees the old and new value before the write; the base version always returns true, so only
    // a subclass can refuse, which leaves the old value in place.
    if(!c(property, oldValue, value)) {
      return;
    }

    this.a = value;
  }

  public boolean c(KProperty<?> property, V oldValue, V newValue) {
    t0.x.c.j.e(property, "property");
    return true;
  }
}
