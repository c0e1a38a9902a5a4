/*
 * Reacts to inserted rows by walking one snapshot of the adapter's current paged list twice. The
 * first pass copies cached avatar bytes from the roster view model onto matching global items. The
 * second pass queues image loaders for global items on the view model's executors. The avatar
 * cache, the loaded flag and the executors belong to the view model and are shared with those
 * loaders; range changes are ignored.
 */
package app.chats.search.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import java.util.Objects;

import app.roster.GroupInfo;
import app.roster.viewmodel.ImageCacheLoader;
import app.roster.viewmodel.RosterViewModel;

/**
 * When items are inserted, sets cached avatars on global search items and starts loading avatars for them
 */
public final class SearchDataObserver extends RecyclerView.AdapterDataObserver {
    public final ChatsSearchableActivity activity;

    public SearchDataObserver(ChatsSearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        PagedListAdapter adapter = this.activity.adapter;
        if (adapter != null) {
            PagedList list = adapter.getCurrentList();
            if (list != null) {
                // Both passes read this same snapshot, so items paged in during this call are not
                // visited.
                Iterable it = list.snapshot();
                RosterViewModel viewModel = this.activity.getRosterViewModel();
                // A missing view model throws here, before either pass runs.
                Objects.requireNonNull(viewModel);

                if (!viewModel.avatarCache.isEmpty()) {
                    for (Object element : it) {
                        SearchItem searchItem = (SearchItem) element;
                        GroupInfo roster;
                        if (searchItem != null && searchItem.info != null) {
                            roster = searchItem.info.roster;
                        } else {
                            roster = null;
                        }
                        // Only global items whose roster jid is non-null and present as a cache
                        // key get a photo.
                        if (searchItem != null && searchItem.isGlobal && (roster != null ? roster.jid : null) != null
                                && viewModel.avatarCache.containsKey(roster.jid)) {
                            searchItem.info.photo = viewModel.avatarCache.get(roster.jid);
                        }
                    }
                }
                // The flag is reset before queuing, and it is re-read for each item, so once
                // something sets it to true no further loaders are queued.
                viewModel.loaded = false;

                for (Object element : it) {
                    SearchItem searchItem = (SearchItem) element;
                    if (searchItem != null && searchItem.isGlobal && !viewModel.loaded) {
                        viewModel.appExecutors.execute(new ImageCacheLoader(searchItem, viewModel));
                    }
                }
            }
        }
    }
}
