package app.group.profile;

import app.roster.GroupInfo;
import com.google.android.gms.maps.model.LatLng;

/**
 * Update current address for a given [location]. As a part of operation,
 * resolve coordinates to an address name using the view model's geocoder.
 */
public final class UpdateLocationAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupInfo location;
    public final GroupProfileViewModel state;

    @Override
    public kotlin.Unit b() {
        // A null address leaves the location unchanged and saves nothing.
        String location = state.geocoder.formatAddress(new LatLng(this.location.latitude, this.location.longitude), state.geocoder.getFullPattern());
        if (location != null) {
            // The resolved address is stored in avatarUrl.
            this.location.avatarUrl = location;
            // The edit state is reloaded only while a roster item is loaded. The repository update
            // still happens without one.
            if (state.rosterItem != null) {
                state.reloadEditState(false);
            }
            state.rosterRepository.updateRosterInfo(this.location);
        }
        return kotlin.Unit.INSTANCE;
    }

    public UpdateLocationAction(GroupInfo location, GroupProfileViewModel state) {
        super(0);
        this.location = location;
        this.state = state;
    }
}
