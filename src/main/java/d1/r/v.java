/*
 * MutableLiveData subclass using the same short method names as t_2 in this package, so plain and
 * mediator live data are driven through one set of calls.
 */
package d1.r;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * The R8 name of androidx.lifecycle.MutableLiveData; each obfuscated member the decompiled files call hands on to it.
 */
public class v<T> extends MutableLiveData<T> {

  /**
   * Starts with no value, so e() returns null until l or j sets one; the other constructor starts
   * with a value already set.
   */
  public v() {
    super();
  }

  public v(T value) {
    super(value);
  }

  /** getValue */
  public T e() {
    return getValue();
  }

  /** observe */
  public void g(LifecycleOwner owner, Observer<? super T> observer) {
    observe(owner, observer);
  }

  /** observeForever */
  public void h(Observer<? super T> observer) {
    observeForever(observer);
  }

  /** postValue */
  public void j(T value) {
    postValue(value);
  }

  /** removeObserver */
  public void k(Observer<? super T> observer) {
    removeObserver(observer);
  }

  /** setValue */
  public void l(T value) {
    setValue(value);
  }
}
