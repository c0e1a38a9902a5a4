// A small replacement for dagger-android-support's AndroidSupportInjection in its AndroidX form (see
// HasSupportFragmentInjector beside it). Written from this project's callers: a fragment injects itself
// through the first host that has a fragment injector: a parent fragment, then its activity, then the
// application.
package dagger.android.support;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public final class AndroidSupportInjection {

  private AndroidSupportInjection() {
  }

  /** Injects the members of {@code fragment} with the injector of its nearest host. */
  public static void inject(Fragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("fragment");
    }
    HasSupportFragmentInjector host = findHost(fragment);
    AndroidInjector<Fragment> injector = host.supportFragmentInjector();
    if (injector == null) {
      throw new NullPointerException(host.getClass() + ".supportFragmentInjector() returned null");
    }
    injector.inject(fragment);
  }

  private static HasSupportFragmentInjector findHost(Fragment fragment) {
    Fragment parent = fragment;
    while ((parent = parent.getParentFragment()) != null) {
      if (parent instanceof HasSupportFragmentInjector) {
        return (HasSupportFragmentInjector) parent;
      }
    }
    Activity activity = fragment.getActivity();
    if (activity instanceof HasSupportFragmentInjector) {
      return (HasSupportFragmentInjector) activity;
    }
    // With no activity this ends in IllegalArgumentException. Dagger-android's own version calls
    // getApplication() on the null activity, so it fails with NullPointerException instead.
    if (activity != null && activity.getApplication() instanceof HasSupportFragmentInjector) {
      return (HasSupportFragmentInjector) activity.getApplication();
    }
    throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
  }
}
