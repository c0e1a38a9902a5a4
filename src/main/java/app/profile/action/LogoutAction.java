/*
 * Logs the user out when the profile's logout row is tapped. It runs ClearUserData on the view
 * model's executors with a fresh result object. It also registers a callback on that object
 * through g, bound to the fragment's view lifecycle owner. The callback stops the connection
 * service and starts SplashScreenActivity in a new task. It then finishes the current activity,
 * cancels all downloads and starts LocationService flagged as started by logout.
 */
package app.profile.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.download.work.DownloadTracker;
import com.prirorio.messenger.core.service.InSubConnectionService;
import com.prirorio.messenger.core.service.LocationService;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.splash.SplashScreenActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutAction implements ProfileAdapter.ElementCallback {
    public final ProfileFragment fragment;

    public LogoutAction(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onClick() {
        EditProfileNameViewModel viewModel = this.fragment.getViewModel();
        // Throws at once if the fragment has no view model, before any data is cleared.
        Objects.requireNonNull(viewModel);
        d1.r.t_2 result = new d1.r.t_2<>();
        viewModel.appExecutors.execute(new ClearUserData(viewModel, result));
        result.g(this.fragment.getViewLifecycleOwner(), new d1.r.w() {

            @Override
            public void a(Object o) {
                Boolean bool = (Boolean) o;
                Context context = LogoutAction.this.fragment.getContext();
                // Each checkNotNull in this callback throws if the fragment no longer has a
                // context or activity.
                Intrinsics.checkNotNull(context);
                context.stopService(new Intent(LogoutAction.this.fragment.getContext(), InSubConnectionService.class));
                Intent intent = new Intent(LogoutAction.this.fragment.getContext(), SplashScreenActivity.class);
                // The flags start the splash screen as a new task and clear any activities above
                // an existing instance of it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Context context2 = LogoutAction.this.fragment.getContext();
                Intrinsics.checkNotNull(context2);
                context2.startActivity(intent);
                Activity activity = LogoutAction.this.fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                activity.finish();
                Activity activity2 = LogoutAction.this.fragment.getActivity();
                // getActivity is read again after finish; the download cancel is skipped if the
                // activity is gone by then.
                if (activity2 != null) {
                    Context applicationContext = activity2.getApplicationContext();
                    if (applicationContext != null) {
                        DownloadTracker.Companion.get(applicationContext).cancelAll();
                    }
                }
                Intent intent2 = new Intent(LogoutAction.this.fragment.getContext(), LocationService.class);
                LocationService.Companion nullService = LocationService.Companion;
                // Marks this LocationService start as coming from logout.
                intent2.putExtra(LocationService.STARTED_LOGOUT_EXTRA, true);
                Context context3 = LogoutAction.this.fragment.getContext();
                Intrinsics.checkNotNull(context3);
                context3.startService(intent2);
            }
        });
    }
}
