/*
 * Requests distances for admin rosters that have no cached status yet. It does so only when GPS is
 * on and both the coarse and fine location permission checks return 0. It maps each such roster's
 * jid to its latitude and longitude and passes the map to locationHelper.getDistancesToLocations,
 * leaving the result to MarkerCacheCallback built with the same filtered list.
 */
package app.discover;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.roster.GroupInfo;
import t.s.a.CoroutineResults;
import kotlin.Unit;
import t0.x.b.a;
import app.util.array.j;
import kotlin.jvm.internal.Lambda;

public final class MissingLocationFetch extends Lambda<Unit> implements a<Unit> {
    public final DiscoverViewModel viewModel;
    public final List rosters;

    public MissingLocationFetch(DiscoverViewModel discoverViewModel, List list) {
        super(0);
        this.viewModel = discoverViewModel;
        this.rosters = list;
    }

    @Override // t0.x.b.a
    public Unit b() {
        DiscoverViewModel discoverViewModel = this.viewModel;
        // If any check fails, no request is made and this run never leads to a nearbyList update.
        if (discoverViewModel.locationHelper.isGpsEnabled(discoverViewModel.application)
                && d1.h.c.a.a(this.viewModel.application, "android.permission.ACCESS_COARSE_LOCATION") == 0
                && d1.h.c.a.a(this.viewModel.application, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            // Admin rosters without a cached status
            ArrayList arrayList = new ArrayList();
            for (Object t2 : this.rosters) {
                ClusterItemRenderer t3 = (ClusterItemRenderer) t2;
                if (t3 != null) {
                    GroupInfo groupInfo = t3.rosterFull.roster;
                    // admin must be exactly Boolean.TRUE, so false or null excludes the roster.
                    // Jids already in statusCache are skipped because RosterRefreshMapper fills
                    // those from the cache.
                    if (j.a(groupInfo != null ? groupInfo.admin : null, Boolean.TRUE) && !this.viewModel.statusCache.containsKey(t3.rosterFull.roster.jid)) {
                        arrayList.add(t2);
                    }
                }
            }
            ArrayList arrayList2 = new ArrayList(CoroutineResults.collectionSizeOrDefault(arrayList, 10));
            for (ClusterItemRenderer clusterItemRenderer : (ArrayList<ClusterItemRenderer>) arrayList) {
                j.c(clusterItemRenderer);
                GroupInfo groupInfo2 = clusterItemRenderer.rosterFull.roster;
                String str = groupInfo2.jid;
                arrayList2.add(new kotlin.Pair(str, new LatLng(groupInfo2.latitude, groupInfo2.longitude)));
            }
            Map a02 = t0.t.h.a0(arrayList2);
            // No request is made when no roster qualifies.
            if (!a02.isEmpty()) {
                this.viewModel.locationHelper.getDistancesToLocations(a02, new MarkerCacheCallback(this, arrayList));
            }
        }
        return Unit.INSTANCE;
    }
}
