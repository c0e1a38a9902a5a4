/*
 * ArrayMap subclass adding i and m as short names for keyAt and valueAt; indexes run from 0 to
 * size minus 1.
 */
package d1.e;

import androidx.collection.ArrayMap;

/**
 * The R8 name of androidx.collection.ArrayMap; i and m hand on to keyAt and valueAt.
 */
public class a<K, V> extends ArrayMap<K, V> {

  public a() {
    super();
  }

  public a(int capacity) {
    super(capacity);
  }

  /** keyAt */
  public K i(int index) {
    return keyAt(index);
  }

  /** valueAt */
  public V m(int index) {
    return valueAt(index);
  }
}
