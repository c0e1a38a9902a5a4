package unnamed;

import com.prirorio.messenger.ui.discover.DiscoverListFragment;

import java.util.List;

import app.client.core.ui.discover.DiscoverAdapter;

/**
 * Observer feeding the discover list; kind 0 sorts by distance, kind 1 by unread.
 */
public final class DiscoverListObserver<T> implements d1.r.w {
    public final int kind;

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
                DiscoverAdapter discoverAdapter = ((DiscoverListFragment) this.fragment).adapter;
                // Lists arriving before the adapter exists are dropped, not queued.
                if (discoverAdapter != null) {
                    t0.x.c.j.d(list, "it");
                    discoverAdapter.submitItems(list, DiscoverAdapter.SortOrder.UNREAD);
                }
            } else {
                throw null;
            }
        } else {
            List list2 = (List) obj;
            DiscoverAdapter discoverAdapter2 = ((DiscoverListFragment) this.fragment).adapter;
            if (discoverAdapter2 != null) {
                t0.x.c.j.d(list2, "it");
                discoverAdapter2.submitItems(list2, DiscoverAdapter.SortOrder.DISTANCE);
            }
        }
    }
}
