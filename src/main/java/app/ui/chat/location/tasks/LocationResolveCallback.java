/*
 * Receives a map of DistanceInfo values keyed by String and stores one of them on the given
 * ChatItem. It then runs onComplete every time, including when the map is null or empty.
 */
package app.ui.chat.location.tasks;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.ui.chat.location.LocationMapFragment;

import java.util.Map;

import app.roster.ChatItem;
import app.roster.DistanceInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocationResolveCallback extends Lambda<Unit> implements Function1<Map<String, ? extends DistanceInfo>, Unit> {
    public final ChatItem mapper;
    public final Function0 onComplete;

    public LocationResolveCallback(ChatItem chatItem, LocationMapFragment locationMapFragment, LatLng latLng, Function0 onComplete) {
        super(1);
        this.mapper = chatItem;
        this.onComplete = onComplete;
    }

    @Override
    public Unit invoke(Map<String, ? extends DistanceInfo> map) {
        if (map != null) {
            // Each entry overwrites info, so after the loop it holds the value of the last entry
            // in the map's iteration order; with a single entry, that is the entry's value.
            for (Map.Entry<String, ? extends DistanceInfo> entry : map.entrySet()) {
                this.mapper.info = entry.getValue();
            }
        }
        this.onComplete.invoke();
        return Unit.INSTANCE;
    }
}
