/*
 * Lets implementations write a(t) and still be passed wherever an Observer is expected, since
 * onChanged forwards to it.
 */
package d1.r;

import androidx.lifecycle.Observer;

/**
 * The R8 name of androidx.lifecycle.Observer: the decompiled files implement and call {@code a(x)}, which is onChanged.
 */
public interface w<T> extends Observer<T> {

  void a(T t);

  @Override
  default void onChanged(T t) {
    a(t);
  }
}
