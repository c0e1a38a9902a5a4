package app.chat.viewmodel.factory;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A LiveData class that has `null` value. */
public final class NullLiveData<T> extends LiveData<T> {

  /**
   * The marker is never read; empty() passes null for it.
   */
  public NullLiveData(DefaultConstructorMarker marker) {
    postValue(null);
  }

  public static final <T> LiveData<T> empty() {
    return new NullLiveData<T>(null);
  }

  /** The name the view models call it by. */
  public static <T> LiveData<T> create() {
    return empty();
  }
}
