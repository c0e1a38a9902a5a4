/*
 * Function0 that opens the hosting GroupProfileActivity's location dialog for the group. The
 * dialog is built from the roster's avatar URL, latitude and longitude, jid and name. With any
 * other host, or with no activity, it does nothing and returns Unit.
 */
package app.group.profile;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import com.prirorio.messenger.ui.chat.location.LocationMapFragment;
import com.prirorio.messenger.ui.profile_group.GroupProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowLocationLambda extends Lambda<Unit> implements Function0<Unit> {
    public final GroupProfileRenderer renderer;
    public final ChatItem groupInfo;

    public ShowLocationLambda(GroupProfileRenderer groupProfileRenderer, ChatItem chatItem) {
        super(0);
        this.renderer = groupProfileRenderer;
        this.groupInfo = chatItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        FragmentActivity activity = this.renderer.fragment.getActivity();
        boolean isGroupProfile = activity instanceof GroupProfileActivity;
        String str = null;
        // The instanceof test also covers a null activity, because null is never an instance of
        // any type.
        GroupProfileActivity groupProfileActivity = (GroupProfileActivity) (!isGroupProfile ? null : activity);
        if (groupProfileActivity != null) {
            // Precondition: the roster must be non-null, because its avatar URL and coordinates
            // are read without a check.
            GroupInfo roster = this.groupInfo.roster;
            GroupInfo roster2 = this.groupInfo.roster;
            // The map position is built from the roster's latitude and longitude as a LatLng.
            groupProfileActivity.showLocationDialog(new LocationMapFragment.LocationInfo(roster.avatarUrl, new LatLng(roster.latitude, roster.longitude), roster2 != null ? roster2.jid : null, roster2 != null ? roster2.name : str));
        }
        return Unit.INSTANCE;
    }
}
