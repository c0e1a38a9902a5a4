package app.chat.system;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class ShowRosterAction extends t0.x.c.k implements t0.x.b.a<t0.r> {

    public final AddressResolver presenter;
    public final d1.r.v navigator;
    public final LatLng latLng;
    public final List rosterItems;

    public ShowRosterAction(AddressResolver presenter, d1.r.v navigator, LatLng latLng, List rosterItems) {
        super(0);
        this.presenter = presenter;
        this.navigator = navigator;
        this.latLng = latLng;
        this.rosterItems = rosterItems;
    }

    /**
     * Hands navigator.j() the value that presenter formats from latLng and rosterItems, then
     * returns t0.r.a.
     */
    @Override
    public t0.r b() {
        navigator.j(this.presenter.formatAddress(this.latLng, this.rosterItems));
        return t0.r.a;
    }
}
