/*
 * Builds a jid-to-avatar map for a list of map roster items and posts it to the view model's
 * imageCacheLive. While holding a lock on the view model, it looks up each item's jid in
 * imageCache: cached avatars go straight into the result, while an uncached item with no avatar
 * and a non-null statusText gets one fetched through inSubConnection. A fetched avatar is written
 * to the item, the cache and the result. The map is posted after the lock is released.
 */
package app.ui.chat.location.tasks;

import d1.r.v;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import app.xmpp.presence.ConnectionListener;
import app.discover.map.RosterItem;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveLocationsTask extends Lambda<Unit> implements Function0<Unit> {
    public final LocationMapViewModel repository;
    public final List items;

    public SaveLocationsTask(LocationMapViewModel locationMapViewModel, List list) {
        super(0);
        this.repository = locationMapViewModel;
        this.items = list;
    }

    @Override
    public Unit invoke() {
        LocationMapViewModel locationMapViewModel = this.repository;
        androidx.lifecycle.MutableLiveData imageCacheLive = locationMapViewModel.imageCacheLive;
        List list = this.items;
        Map avatars;
        // Two runs of this task on the same view model cannot interleave. Fetches happen while the
        // lock is held, so a slow fetch also blocks any other code that locks the view model.
        synchronized (locationMapViewModel) {
            // LinkedHashMap keeps result entries in list order. An uncached item that is not
            // fetched, because it already has an avatar or its statusText is null, adds no entry.
            avatars = new LinkedHashMap();
            int index = 0;
            for (Object next : list) {
                int nextIndex = index + 1;
                if (index >= 0) {
                    RosterItem clusterItem = (RosterItem) next;
                    String jid = (clusterItem == null || clusterItem.roster == null) ? null : clusterItem.roster.jid;
                    // Items without a roster or jid are skipped entirely. Example: if jid A is
                    // cached and B is not, the result holds A's cached bytes and, when B's fetch
                    // returns a pair, B's fetched bytes.
                    if (jid != null && !locationMapViewModel.imageCache.containsKey(jid)) {
                        byte[] avatar = clusterItem.avatar;
                        if (avatar == null && avatar == null && clusterItem.roster.statusText != null) {
                            Pair fetchedAvatar = locationMapViewModel.inSubConnection.fetchAvatar(jid, null);
                            // A null pair means nothing was fetched, and the item then has no
                            // entry in the result.
                            if (fetchedAvatar != null) {
                                avatars.put(fetchedAvatar.getFirst(), fetchedAvatar.getSecond());
                                Object match = null;
                                // Searches the list again for the first item whose jid equals the
                                // fetched key, so when jids repeat, only that first item gets the
                                // avatar.
                                for (Object candidate : list) {
                                    RosterItem candidateItem = (RosterItem) candidate;
                                    String candidateJid = (candidateItem == null || candidateItem.roster == null) ? null : candidateItem.roster.jid;
                                    if (Intrinsics.areEqual(candidateJid, (String) fetchedAvatar.getFirst())) {
                                        match = candidate;
                                        break;
                                    }
                                }
                                RosterItem matchedItem = (RosterItem) match;
                                if (matchedItem != null) {
                                    matchedItem.avatar = (byte[]) fetchedAvatar.getSecond();
                                }
                                // Caches the fetched avatar unless one is already stored for this jid.
                                ConcurrentMap imageCache = locationMapViewModel.imageCache;
                                Object key = fetchedAvatar.getFirst();
                                if (imageCache.get(key) == null) {
                                    imageCache.putIfAbsent(key, (byte[]) fetchedAvatar.getSecond());
                                }
                            }
                        }
                    } else if (jid != null) {
                        avatars.put(jid, locationMapViewModel.imageCache.get(jid));
                    }
                    index = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
        // postValue hands the map to the main thread; if several posts happen before delivery,
        // LiveData observers see only the latest map.
        imageCacheLive.postValue(avatars);
        return Unit.INSTANCE;
    }
}
