/*
 * Click handler that moves the discover fragment through location setup one step per click. If GPS
 * is off, it asks LocationHelper to check location settings on behalf of the fragment. If GPS is
 * on but isLocationEnabled reports false, it calls openLocationAllow. Otherwise it calls
 * updateLocationState. A locationHelper that is still null throws the uninitialized-property
 * exception instead.
 */
package app.discover;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.insub.service.tasks.LocationHelper;

import com.prirorio.messenger.ui.discover.DiscoverListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoverItem implements View.OnClickListener {
    public final DiscoverListFragment fragment;

    public DiscoverItem(DiscoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DiscoverListFragment discoverListFragment = this.fragment;
        LocationHelper locationHelper = discoverListFragment.locationHelper;
        if (locationHelper != null) {
            Context context = discoverListFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            if (locationHelper.isGpsEnabled(context)) {
                boolean locationPermission = discoverListFragment.isLocationEnabled();
                if (locationPermission) {
                    // This branch runs only when locationPermission is true, so
                    // updateLocationState always receives true from here.
                    discoverListFragment.updateLocationState(locationPermission);
                } else {
                    discoverListFragment.openLocationAllow();
                }
            } else {
                FragmentActivity activity = discoverListFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                locationHelper.checkLocationSettingsFromFragment(activity, discoverListFragment);
            }
        } else {
            // This call throws by itself, so the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("locationHelper");
            throw null;
        }
    }
}
