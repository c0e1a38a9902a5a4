/*
 * Observer that ignores the emitted value. On each change it sets the fragment's bioText to the
 * nearby-chat label and asks the map view for its map, passing the fragment itself as the
 * callback.
 */
package app.group.profile;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile_group.GroupNearbyFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GroupNearbyObserver implements Observer {
    public final GroupNearbyFragment fragment;

    public GroupNearbyObserver(GroupNearbyFragment groupNearbyFragment) {
        this.fragment = groupNearbyFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        TextView textView = this.fragment.getBinding().bioText;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.groupName");
        textView.setText(this.fragment.getString(R.string.chat_list_nearby));
        // getMapAsync hands over the map later, through the fragment's callback, and not within
        // this call.
        this.fragment.getBinding().mapView.getMapAsync(this.fragment);
    }
}
