/*
 * Kotlin no-argument lambda that keeps a presenter, a navigator, a position and a roster list, so
 * the address is computed only when the action runs, not when it is built.
 */
package app.chat.system;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class ShowRosterAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {

    public final AddressResolver presenter;
    public final d1.r.v navigator;
    public final LatLng latLng;
    public final List rosterItems;

    public ShowRosterAction(AddressResolver presenter, d1.r.v navigator, LatLng latLng, List rosterItems) {
        // Arity 0 for the Lambda base, matching b(), which takes no arguments.
        super(0);
        this.presenter = presenter;
        this.navigator = navigator;
        this.latLng = latLng;
        this.rosterItems = rosterItems;
    }

    /**
     * Hands navigator.j() the value that presenter formats from latLng and rosterItems, then
     * returns kotlin.Unit.INSTANCE.
     */
    @Override
    public kotlin.Unit b() {
        navigator.j(this.presenter.formatAddress(this.latLng, this.rosterItems));
        return kotlin.Unit.INSTANCE;
    }
}
