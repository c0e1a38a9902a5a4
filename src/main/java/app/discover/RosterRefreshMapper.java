/*
 * Maps each new rosters list by filling in cached data and starting background work for the rest,
 * then returns the same list. Before returning, admin rosters with a statusCache entry get that
 * info, and any renderer whose statusText is a key of avatarCache gets that photo.
 * MissingLocationFetch then runs on the disk executor for the missing distances. For a non-empty
 * list, ChunkedGeocodeTask runs on the network executor for the missing photos. Both tasks write
 * into the same items later.
 */
package app.discover;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.util.array.j;

public final class RosterRefreshMapper implements androidx.arch.core.util.Function<List<ClusterItemRenderer>, List<ClusterItemRenderer>> {
    public final DiscoverViewModel viewModel;

    public RosterRefreshMapper(DiscoverViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // androidx.arch.core.util.Function
    public final List<ClusterItemRenderer> apply(List<ClusterItemRenderer> obj) {
        ChatItem chatItem;
        GroupInfo groupInfo;
        List list = (List) obj;
        DiscoverViewModel discoverViewModel = this.viewModel;
        j.d(list, "it");
        // Throws NullPointerException if the mapper was built with a null view model.
        Objects.requireNonNull(discoverViewModel);
        // With an empty statusCache no roster can match, so the filter is skipped.
        if (!discoverViewModel.statusCache.isEmpty()) {
            // Admin rosters that already have a cached status
            ArrayList arrayList = new ArrayList();
            for (Object item : list) {
                ClusterItemRenderer clusterItemRenderer = (ClusterItemRenderer) item;
                if (clusterItemRenderer != null) {
                    GroupInfo roster = clusterItemRenderer.rosterFull.roster;
                    if (j.a(roster != null ? roster.admin : null, Boolean.TRUE) && discoverViewModel.statusCache.containsKey(clusterItemRenderer.rosterFull.roster.jid)) {
                        arrayList.add(item);
                    }
                }
            }
            for (ClusterItemRenderer clusterItemRenderer : (ArrayList<ClusterItemRenderer>) arrayList) {
                if (clusterItemRenderer != null) {
                    ChatItem chatItem2 = clusterItemRenderer.rosterFull;
                    chatItem2.info = discoverViewModel.statusCache.get(chatItem2.roster.jid);
                }
            }
        }
        // Given the full list, because it does its own filtering and leaves alone the rosters
        // filled from the cache above.
        discoverViewModel.appExecutors.executeOnDisk(new MissingLocationFetch(discoverViewModel, list));
        j.e(list, "rosters");
        if (!discoverViewModel.inSubConnection.avatarCache.isEmpty()) {
            Iterator it = list.iterator();
            int index = 0;
            while (it.hasNext()) {
                ClusterItemRenderer clusterItemRenderer2 = (ClusterItemRenderer) it.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    t0.t.h.W();
                    throw null;
                }
                String str = (clusterItemRenderer2 == null || (chatItem = clusterItemRenderer2.rosterFull) == null || (groupInfo = chatItem.roster) == null) ? null : groupInfo.statusText;
                if (str != null && discoverViewModel.inSubConnection.avatarCache.containsKey(str)) {
                    clusterItemRenderer2.rosterFull.photo = (byte[]) discoverViewModel.inSubConnection.avatarCache.get(str);
                }
                index = nextIndex;
            }
        }
        // An empty list starts no ChunkedGeocodeTask, so pendingQueue keeps whatever an earlier
        // run left in it.
        if (!list.isEmpty()) {
            discoverViewModel.appExecutors.executeOnNetwork(new ChunkedGeocodeTask(discoverViewModel, list));
        }
        // Returns the input list itself, with its items changed in place.
        return list;
    }
}
