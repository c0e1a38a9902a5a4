/*
 * Hands each list passed to a(obj) to the fragment's DiscoverRosterAdapter, with a RosterUpdate
 * tag naming the changed field. Nothing happens while the fragment has no adapter, and any kind
 * other than 0 or 1 throws.
 */
package unnamed;

import com.prirorio.messenger.ui.discover.DiscoverListFragment;

import java.util.List;

import app.discover.DiscoverRosterAdapter;

/**
 * Observer of the discover view model's roster lists; kind 0 (nearbyList) rebinds the rows' distances, kind 1 (otherList) their unread counts.
 */
public final class DiscoverListObserver implements d1.r.w {
    public final int kind;

    /**
     * Cast to DiscoverListFragment on each call, and its chatsAdapter is read afresh every time,
     * so a replaced adapter receives later lists.
     */
    public final Object fragment;

    public DiscoverListObserver(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // d1.r.w
    public final void a(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                List list = (List) obj;
                DiscoverRosterAdapter discoverAdapter = ((DiscoverListFragment) this.fragment).chatsAdapter;
                if (discoverAdapter != null) {
                    t0.x.c.j.d(list, "it");
                    // The same list goes to the adapter as it arrived; only the UNREAD tag tells
                    // it which field to refresh.
                    discoverAdapter.notifyRostersChanged(list, DiscoverRosterAdapter.RosterUpdate.UNREAD);
                }
            } else {
                throw null;
            }
        } else {
            List list2 = (List) obj;
            DiscoverRosterAdapter discoverAdapter2 = ((DiscoverListFragment) this.fragment).chatsAdapter;
            if (discoverAdapter2 != null) {
                t0.x.c.j.d(list2, "it");
                discoverAdapter2.notifyRostersChanged(list2, DiscoverRosterAdapter.RosterUpdate.DISTANCE);
            }
        }
    }
}
