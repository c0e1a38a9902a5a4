package t0.y;

import t0.a.j;

public abstract class a<V> implements b<Object, V> {

  public V a;

  public a(V initialValue) {
    this.a = initialValue;
  }

  @Override
  public V b(Object thisRef, j<?> property) {
    t0.x.c.j.e(property, "property");
    return a;
  }

  @Override
  public void a(Object thisRef, j<?> property, V value) {
    t0.x.c.j.e(property, "property");
    V oldValue = this.a;
    // c may veto the change, and a false result leaves the stored value unchanged.
    if(!c(property, oldValue, value)) {
      return;
    }

    this.a = value;
  }

  /**
   * By default every change is accepted.
   */
  public boolean c(j<?> property, V oldValue, V newValue) {
    t0.x.c.j.e(property, "property");
    return true;
  }
}
