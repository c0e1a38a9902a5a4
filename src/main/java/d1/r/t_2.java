/*
 * MediatorLiveData subclass whose short-named methods call the inherited ones; m attaches a source
 * whose values reach the given observer only while this mediator has an active observer, and n
 * detaches it.
 */
package d1.r;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * The R8 name of androidx.lifecycle.MediatorLiveData; each obfuscated member the decompiled files call hands on to it.
 */
public class t_2<T> extends MediatorLiveData<T> {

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
    // j posts the value to the main thread and may be called from any thread; l must be called on
    // the main thread.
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

  /** addSource */
  public <S> void m(LiveData<S> source, Observer<? super S> onChanged) {
    addSource(source, onChanged);
  }

  /** removeSource */
  public <S> void n(LiveData<S> toRemote) {
    removeSource(toRemote);
  }
}
