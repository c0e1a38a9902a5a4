/*
 * Sends the chosen map location as a location attachment to the current chat's roster group, then
 * calls result.j with TRUE. The group comes from the view model's live avatar state, with a
 * fallback to its stored state. The address is the one given, or is built from the coordinates
 * when that is empty.
 */
package app.chat.ui;

import android.text.TextUtils;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.chat.model.attachment.LocationAttachment;
import app.chat.system.AddressResolver;
import app.xmpp.presence.ConnectionListener;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

public final class SendLocationAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final ChatViewModel viewModel;
    public final LatLng location;
    public final String address;
    public final d1.r.t_2 result;

    public SendLocationAction(ChatViewModel chatViewModel, LatLng latLng, String str, d1.r.t_2 tVar) {
        super(0);
        this.viewModel = chatViewModel;
        this.location = latLng;
        this.address = str;
        this.result = tVar;
    }

    @Override // t0.x.b.a
    public kotlin.Unit b() {
        GroupInfo groupInfo;
        // The roster comes from the live chat state. If that state or its roster is null, it falls
        // back to the state the chat was opened with.
        AvatarViewState e = this.viewModel.avatarStateLive.getValue();
        if (e == null || (groupInfo = e.roster) == null) {
            AvatarViewState avatarViewState = this.viewModel.avatarState;
            if (avatarViewState != null) {
                groupInfo = avatarViewState.roster;
            } else {
                groupInfo = null;
            }
        }
        // With no group found, nothing is sent, but result still receives TRUE below.
        if (groupInfo != null) {
            ConnectionListener connectionListener = this.viewModel.connection;
            LatLng latLng = this.location;
            double d = latLng.latitude;
            double d2 = latLng.longitude;
            String str;
            // TextUtils.isEmpty treats null and "" alike, so either one makes the resolver format
            // an address from the location using its full pattern.
            if (TextUtils.isEmpty(this.address)) {
                AddressResolver addressResolver = this.viewModel.connection.connectionHolder;
                LatLng latLng2 = this.location;
                Objects.requireNonNull(addressResolver);
                t0.x.c.j.e(latLng2, "location");
                str = addressResolver.formatAddress(latLng2, addressResolver.getFullPattern());
            } else {
                str = this.address;
            }
            // Latitude and longitude go as separate doubles, together with the resolved address,
            // to the chosen group.
            connectionListener.sendAttachment(new LocationAttachment(d, d2, str), groupInfo);
        }
        this.result.j(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
