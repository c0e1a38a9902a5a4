/*
 * On tap, opens a bottom-sheet chooser for a group's place, handing it the group's coordinates and
 * a text as fragment arguments under fixed keys.
 */
package app.discover.map;

import android.os.Bundle;
import android.view.View;

import app.roster.GroupInfo;
import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.ui.discover.map.DiscoverBottomFragment;
import com.prirorio.messenger.ui.discover.map.DiscoverIntentBottomFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AddressClickListener implements View.OnClickListener {
    public final GroupInfo roster;
    public final DiscoverBottomFragment fragment;

    public final void onClick(View it) {
        // The text sent under ADDRESS is read from the roster's avatarUrl field.
        String address = this.roster.avatarUrl;
        LatLng latLng = new LatLng(this.roster.latitude, this.roster.longitude);
        Intrinsics.checkNotNullParameter(latLng, "latLng");
        DiscoverIntentBottomFragment intentFragment = new DiscoverIntentBottomFragment();
        Bundle arg = new Bundle();
        DiscoverIntentBottomFragment chooser = intentFragment;
        arg.putParcelable("LATLNG", latLng);
        arg.putString("ADDRESS", address);
        chooser.setArguments(arg);
        // Shown through the parent fragment manager with a fixed tag, so the chooser lives beside
        // the bottom fragment, not inside it.
        chooser.show(this.fragment.getParentFragmentManager(), "discover_map_chooser");
    }

    public AddressClickListener(GroupInfo roster, DiscoverBottomFragment fragment) {
        this.roster = roster;
        this.fragment = fragment;
    }
}
