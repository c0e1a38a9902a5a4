/*
 * Fetches avatars for a list of RosterItem entries and publishes the result as one MapAvatarInfo
 * on uiState. While holding the view model's lock, it checks each item that has a jid and a
 * statusText. If that statusText is not in avatarCache and the item has no avatar, the item is
 * passed to fetchAvatar. A returned pair is put into a map and also sets the avatar of the first
 * item with that jid. The posted MapAvatarInfo carries the first item, the list size and that map.
 */
package app.discover;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.roster.GroupInfo;
import app.discover.map.RosterItem;
import kotlin.Unit;
import t0.x.b.a;
import app.util.array.j;
import kotlin.jvm.internal.Lambda;

public final class RostersUpdateAction extends Lambda<Unit> implements a<Unit> {
    public final DiscoverViewModel viewModel;
    public final List rosters;

    public RostersUpdateAction(DiscoverViewModel discoverViewModel, List list) {
        super(0);
        this.viewModel = discoverViewModel;
        this.rosters = list;
    }

    @Override // t0.x.b.a
    public Unit b() {
        GroupInfo groupInfo;
        GroupInfo groupInfo2;
        GroupInfo groupInfo3;
        androidx.lifecycle.MutableLiveData<MapAvatarInfo> vVar = this.viewModel.uiState;
        List list = this.rosters;
        // Requires a non-empty list: get(0) throws IndexOutOfBoundsException on an empty one,
        // before any fetch.
        RosterItem first = (RosterItem) list.get(0);
        int size = this.rosters.size();
        DiscoverViewModel discoverViewModel = this.viewModel;
        List list2 = this.rosters;
        Map map;
        synchronized (discoverViewModel) {
            // Holds only avatars fetched in this run, keyed by the pair's first value. Items whose
            // statusText is already in avatarCache are skipped and do not receive the cached
            // bytes.
            map = new LinkedHashMap();
            int index = 0;
            for (Object t2 : list2) {
                int nextIndex = index + 1;
                if (index < 0) {
                    t0.t.h.W();
                    throw null;
                }
                RosterItem t3 = (RosterItem) t2;
                String jid = (t3 == null || (groupInfo = t3.roster) == null) ? null : groupInfo.jid;
                String statusText = (t3 == null || (groupInfo2 = t3.roster) == null) ? null : groupInfo2.statusText;
                if (jid != null && statusText != null && !discoverViewModel.inSubConnection.avatarCache.containsKey(statusText)) {
                    // An item that already has an avatar is not fetched again, even if its
                    // statusText is uncached.
                    if (t3.avatar == null) {
                        kotlin.Pair y = discoverViewModel.inSubConnection.fetchAvatar(jid, statusText);
                        if (y != null) {
                            map.put(y.getFirst(), y.getSecond());
                            Object found = null;
                            for (Object candidate : list2) {
                                RosterItem t4 = (RosterItem) candidate;
                                // The first item whose jid equals the pair's first value gets the
                                // bytes; with duplicate jids, later items keep their old avatar.
                                if (j.a((t4 == null || (groupInfo3 = t4.roster) == null) ? null : groupInfo3.jid, (String) y.getFirst())) {
                                    found = candidate;
                                    break;
                                }
                            }
                            RosterItem clusterItem = (RosterItem) found;
                            if (clusterItem != null) {
                                clusterItem.avatar = (byte[]) y.getSecond();
                            }
                        }
                    }
                }
                index = nextIndex;
            }
        }
        // Posted after the lock is released; if nothing was fetched, the map is empty but the
        // update is still sent.
        vVar.postValue(new MapAvatarInfo(first, size, map));
        return Unit.INSTANCE;
    }
}
