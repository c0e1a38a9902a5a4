/*
 * Takes the distance results for a batch of rosters and attaches each DistanceInfo to the matching
 * roster item. It also records each result in the view model's statusCache and then publishes the
 * rosters to nearbyList. MissingLocationFetch creates it with the admin rosters it asked distances
 * for and passes it to getDistancesToLocations.
 */
package app.discover;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.roster.ChatItem;
import app.roster.DistanceInfo;
import app.roster.GroupInfo;
import kotlin.Unit;
import t0.x.b.l;
import app.util.array.j;
import kotlin.jvm.internal.Lambda;

public final class MarkerCacheCallback extends Lambda<Unit> implements l<Map<String, ? extends DistanceInfo>, Unit> {
    public final MissingLocationFetch locationFetch;
    public final List rosters;

    public MarkerCacheCallback(MissingLocationFetch missingLocationFetch, List list) {
        super(1);
        this.locationFetch = missingLocationFetch;
        this.rosters = list;
    }

    @Override // t0.x.b.l
    public Unit g(Map<String, ? extends DistanceInfo> obj) {
        Object found;
        ChatItem chatItem;
        GroupInfo groupInfo;
        Map<String, ? extends DistanceInfo> map2 = (Map<String, ? extends DistanceInfo>) obj;
        if (map2 != null) {
            for (Map.Entry<String, ? extends DistanceInfo> entry : map2.entrySet()) {
                // Linear search where the first match wins, so when jids are duplicated only the
                // earliest renderer receives the info.
                Iterator it = this.rosters.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    Object next = it.next();
                    ClusterItemRenderer clusterItemRenderer = (ClusterItemRenderer) next;
                    if (j.a((clusterItemRenderer == null || (chatItem = clusterItemRenderer.rosterFull) == null || (groupInfo = chatItem.roster) == null) ? null : groupInfo.jid, (String) entry.getKey())) {
                        found = next;
                        break;
                    }
                }
                ClusterItemRenderer clusterItemRenderer2 = (ClusterItemRenderer) found;
                ChatItem chatItem2 = clusterItemRenderer2 != null ? clusterItemRenderer2.rosterFull : null;
                if (chatItem2 != null) {
                    chatItem2.info = entry.getValue();
                }
                String str = null;
                if (chatItem2 != null) {
                    GroupInfo groupInfo2 = chatItem2.roster;
                    if (groupInfo2 != null) {
                        str = groupInfo2.jid;
                    }
                }
                // Existing cache entries are kept: only a jid with no cached value is filled, and
                // putIfAbsent leaves any entry already present in place.
                if (str != null && this.locationFetch.viewModel.statusCache.get(str) == null) {
                    this.locationFetch.viewModel.statusCache.putIfAbsent(str, entry.getValue());
                }
            }
        }
        // Posted even when the map is null, so observers still receive the list, just without new
        // info.
        this.locationFetch.viewModel.nearbyList.postValue(this.rosters);
        return Unit.INSTANCE;
    }
}
