/*
 * LongSparseArray subclass whose one-letter methods each call the matching inherited method, so
 * callers written against those names get the library's behaviour unchanged.
 */
package d1.e;

import androidx.collection.LongSparseArray;

/**
 * The R8 name of androidx.collection.LongSparseArray; each obfuscated member hands on to it.
 */
public class e<E> extends LongSparseArray<E> {

  public e() {
    super();
  }

  public e(int capacity) {
    super(capacity);
  }

  /** get */
  public E g(long key) {
    // Returns null when the key is absent, as LongSparseArray.get does.
    return get(key);
  }

  /** isEmpty */
  public boolean i() {
    return isEmpty();
  }

  /** keyAt */
  public long j(int index) {
    return keyAt(index);
  }

  /** put */
  public void k(long key, E value) {
    put(key, value);
  }

  /** size */
  public int l() {
    return size();
  }

  /** valueAt */
  public E m(int index) {
    return valueAt(index);
  }
}
