/*
 * Writes a distance into the bottom fragment's distance text view, picking a meter or kilometer
 * format string from the distance unit.
 */
package app.discover.map;

import android.widget.TextView;

import app.roster.DistanceInfo;
import app.roster.DistanceUnit;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.discover.map.DiscoverBottomFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationCallback extends Lambda<Unit> implements Function1<DistanceInfo, Unit> {
    public final DiscoverBottomFragment fragment;

    public Unit invoke(DistanceInfo distance) {
        // Fails if the fragment's view cache has no distance view.
        TextView distanceView = (TextView) this.fragment.findCachedView(R.id.distanceTV);
        Intrinsics.checkNotNullExpressionValue(distanceView, "distanceTV");
        // A null DistanceInfo gives a null unit and so the kilometer string.
        DistanceUnit unit = distance != null ? distance.getType() : null;
        // the second unit constant shows meters, anything else kilometers
        int textRes = R.string.roster_distance_km;
        if (unit != null && unit.ordinal() == 1) {
            textRes = R.string.roster_distance_m;
        }
        String text = this.fragment.getString(textRes);

        Intrinsics.checkNotNullExpressionValue(text, "when (distance?.type) {\n\u2026      }\n                }");
        // The single format argument is the value, or ? when either the distance or its value is
        // null.
        distanceView.setText(String.format(text, new Object[]{distance != null && distance.getValue() != null ? distance.getValue() : "?"}));
        return Unit.INSTANCE;
    }

    public LocationCallback(DiscoverBottomFragment fragment) {
        // Arity 1, matching the one-argument invoke.
        super(1);
        this.fragment = fragment;
    }
}
