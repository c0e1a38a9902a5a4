// A small replacement for dagger-android-support's HasSupportFragmentInjector in its AndroidX form: the
// dagger-android versions served here that still have HasActivityInjector (2.23.x) build their support
// classes against android.support.v4, and the AndroidX ones (2.24+) no longer have this interface.
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/** Provides an {@link AndroidInjector} of {@link Fragment}s. */
public interface HasSupportFragmentInjector {

  /** Returns an {@link AndroidInjector} of {@link Fragment}s. */
  AndroidInjector<Fragment> supportFragmentInjector();
}
