/*
 * Runs once for each activity creation. First the activity is injected through the Application's
 * injector. Then a FragmentInjector is registered on that activity's support FragmentManager, so
 * every fragment attached after that point is checked. Only onActivityCreated does any work; the
 * other lifecycle callbacks are empty. Nothing is kept between activities: each FragmentActivity
 * gets its own FragmentInjector, which holds no state.
 */
package app.chat.core.di.injector;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.di.component.AnonymousSheetHost;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * Registered by the Application: injects each activity as it is created (inside its
 * super.onCreate), through the application's activity injector, so that the activity's
 * {@code @Inject} fields are set before its own onCreate code runs; activities the injector has
 * no binding for are left as they are. In a FragmentActivity it also injects each fragment marked
 * {@link AnonymousSheetHost} when it is attached, unless the fragment injects itself (a fragment
 * that is a fragment injector, like BaseFragment, does so in onAttach).
 */
public final class AutoInjectorCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Application application = activity.getApplication();
        // An Application without an activity injector skips activity injection entirely, yet its
        // FragmentActivities still get the fragment callbacks below.
        if (application instanceof HasActivityInjector) {
            AndroidInjector<Activity> injector = ((HasActivityInjector) application).activityInjector();
            // DispatchingAndroidInjector.maybeInject returns false instead of throwing when no
            // factory is bound for the activity's class. Any other injector type gets inject,
            // which has no such fallback.
            if (injector instanceof DispatchingAndroidInjector) {
                ((DispatchingAndroidInjector<Activity>) injector).maybeInject(activity);
            } else {
                injector.inject(activity);
            }
        }
        // Passing true makes the callbacks fire for nested child fragments as well. Each created
        // activity registers a fresh FragmentInjector on its own FragmentManager, so a recreated
        // activity gets a new one along with it.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(new FragmentInjector(), true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** Injects the marked fragments of one activity as they are attached. */
    static final class FragmentInjector extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
            if (fragment instanceof AnonymousSheetHost && !(fragment instanceof HasSupportFragmentInjector)) {
                AndroidSupportInjection.inject(fragment);
            }
        }
    }
}
