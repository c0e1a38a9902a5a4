/*
 * Fills in missing roster photos in the background, ten rosters at a time, and announces each
 * batch that needed work. b() clears the view model's pendingQueue and splits the rosters into
 * chunks of at most ten. From each chunk it picks the renderers that have a statusText but no
 * photo. While holding the view model's lock, each picked renderer takes its photo from
 * inSubConnection.avatarCache if present, or else from fetchAvatar. For each chunk with at least
 * one picked renderer, an AvatarInfo naming the chunk's first item and its size is added to
 * pendingQueue and posted to pendingAction.
 */
package app.discover;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

import app.roster.ChatItem;
import app.roster.GroupInfo;
import t.s.a.CoroutineResults;
import kotlin.Unit;
import t0.x.b.a;
import app.util.array.j;
import kotlin.jvm.internal.Lambda;

public final class ChunkedGeocodeTask extends Lambda<Unit> implements a<Unit> {
    public final DiscoverViewModel viewModel;
    /**
     * Holds ClusterItemRenderer elements or nulls; photos are written into these items in place,
     * so anything else holding the same items sees the new photos.
     */
    public final List rosters;

    public ChunkedGeocodeTask(DiscoverViewModel discoverViewModel, List list) {
        super(0);
        this.viewModel = discoverViewModel;
        this.rosters = list;
    }

    @Override // t0.x.b.a
    public Unit b() {
        // Cleared first so the queue holds only the chunks announced by this run; entries left by
        // an earlier run are dropped.
        this.viewModel.pendingQueue.clear();
        List rosters = this.rosters;
        j.e(rosters, "$this$chunked");
        j.e(rosters, "$this$windowed");
        // Split the rosters into chunks of ten
        ArrayList chunks;
        // Lists with fast indexed access are sliced by index. For 23 rosters the capacity is 2
        // full chunks plus 1 partial, which is 3, and the loop yields chunks of 10, 10 and 3
        // starting at 0, 10 and 20.
        if (rosters instanceof RandomAccess) {
            int size = rosters.size();
            int fullChunks = size / 10;
            int partialChunk = size % 10 == 0 ? 0 : 1;
            chunks = new ArrayList(fullChunks + partialChunk);
            // The start >= 0 test ends the loop if start += 10 overflows past Integer.MAX_VALUE,
            // instead of wrapping to negative indexes.
            for (int start = 0; start >= 0 && size > start; start += 10) {
                // Only the last chunk can be shorter than ten; it takes whatever remains.
                int chunkSize = size - start;
                if (10 <= chunkSize) {
                    chunkSize = 10;
                }
                ArrayList chunk = new ArrayList(chunkSize);
                for (int offset = 0; offset < chunkSize; offset++) {
                    chunk.add(rosters.get(offset + start));
                }
                chunks.add(chunk);
            }
        } else {
            // Other lists are walked once through their iterator; an empty list gives no chunks,
            // so the loop below does nothing.
            chunks = new ArrayList();
            Iterator iterator = rosters.iterator();
            j.e(iterator, "iterator");
            Iterator windows;
            if (!iterator.hasNext()) {
                windows = kotlin.collections.EmptyIterator.INSTANCE;
            } else {
                // Windows of 10 with step 10; the last one may be shorter.
                windows = kotlin.collections.SlidingWindowKt.windowedIterator(iterator, 10, 10, true, false);
            }
            while (windows.hasNext()) {
                chunks.add((List) windows.next());
            }
        }
        Iterator it = chunks.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            int i2 = i + 1;
            if (i < 0) {
                t0.t.h.W();
                throw null;
            }
            List chunk = (List) next;
            // Keeps only renderers whose roster has a statusText and whose ChatItem has no photo
            // yet; null renderers and those without rosterFull or roster are left out.
            ArrayList arrayList = new ArrayList();
            Iterator it2 = chunk.iterator();
            while (it2.hasNext()) {
                Object next2 = it2.next();
                ClusterItemRenderer t2 = (ClusterItemRenderer) next2;
                ChatItem chatItem;
                GroupInfo groupInfo;
                if ((((t2 == null || (chatItem = t2.rosterFull) == null || (groupInfo = chatItem.roster) == null) ? null : groupInfo.statusText) == null || t2.rosterFull.photo != null) ? false : true) {
                    arrayList.add(next2);
                }
            }
            // A chunk whose items all have photos or lack a statusText produces no AvatarInfo at
            // all.
            if (!arrayList.isEmpty()) {
                DiscoverViewModel discoverViewModel = this.viewModel;
                // Locking the view model keeps this loop from interleaving with
                // RostersUpdateAction, which locks the same object while it fetches avatars.
                synchronized (discoverViewModel) {
                    Map map = new LinkedHashMap();
                    int i3 = 0;
                    for (Object obj : arrayList) {
                        int i4 = i3 + 1;
                        if (i3 >= 0) {
                            ClusterItemRenderer clusterItemRenderer = (ClusterItemRenderer) obj;
                            ChatItem chatItem4;
                            GroupInfo groupInfo2;
                            String jid = (clusterItemRenderer == null || (chatItem4 = clusterItemRenderer.rosterFull) == null || (groupInfo2 = chatItem4.roster) == null) ? null : groupInfo2.jid;
                            ChatItem chatItem5;
                            GroupInfo groupInfo3;
                            String statusText = (clusterItemRenderer == null || (chatItem5 = clusterItemRenderer.rosterFull) == null || (groupInfo3 = chatItem5.roster) == null) ? null : groupInfo3.statusText;
                            // Checks jid as well: a renderer with a statusText but no jid passes
                            // the chunk filter yet is skipped here.
                            if (!(jid == null || statusText == null || clusterItemRenderer.rosterFull.photo != null)) {
                                // A cached entry keyed by statusText is copied straight to this
                                // renderer, with no call to fetchAvatar.
                                if (discoverViewModel.inSubConnection.avatarCache.containsKey(statusText)) {
                                    ChatItem chatItem13 = clusterItemRenderer.rosterFull;
                                    chatItem13.photo = (byte[]) discoverViewModel.inSubConnection.avatarCache.get(statusText);
                                } else {
                                    // A null result leaves the renderer without a photo.
                                    kotlin.Pair y = discoverViewModel.inSubConnection.fetchAvatar(jid, statusText);
                                    if (y != null) {
                                        map.put(y.getFirst(), y.getSecond());
                                        Object obj2;
                                        // The pair's first value is matched against jids in the
                                        // filtered list, and the first renderer with that jid gets
                                        // the bytes. That is the current renderer unless an
                                        // earlier one in the chunk shares its jid.
                                        Iterator it3 = arrayList.iterator();
                                        while (true) {
                                            if (!it3.hasNext()) {
                                                obj2 = null;
                                                break;
                                            }
                                            Object next3 = it3.next();
                                            ClusterItemRenderer clusterItemRenderer2 = (ClusterItemRenderer) next3;
                                            ChatItem chatItem3;
                                            GroupInfo groupInfo4;
                                            if (j.a((clusterItemRenderer2 == null || (chatItem3 = clusterItemRenderer2.rosterFull) == null || (groupInfo4 = chatItem3.roster) == null) ? null : groupInfo4.jid, (String) y.getFirst())) {
                                                obj2 = next3;
                                                break;
                                            }
                                        }
                                        ClusterItemRenderer clusterItemRenderer3 = (ClusterItemRenderer) obj2;
                                        ChatItem chatItem6;
                                        if (!(clusterItemRenderer3 == null || (chatItem6 = clusterItemRenderer3.rosterFull) == null)) {
                                            chatItem6.photo = (byte[]) y.getSecond();
                                        }
                                    }
                                }
                            }
                            i3 = i4;
                        } else {
                            t0.t.h.W();
                            throw null;
                        }
                    }
                }
                // Built from the whole chunk, not the filtered list, so the first item may already
                // have had a photo, and the count includes such items.
                AvatarInfo avatarInfo = new AvatarInfo((ClusterItemRenderer) chunk.get(0), chunk.size());
                this.viewModel.pendingQueue.offer(avatarInfo);
                this.viewModel.pendingAction.postValue(avatarInfo);
            }
            i = i2;
        }
        return Unit.INSTANCE;
    }
}
