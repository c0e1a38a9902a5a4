/*
 * Updates the tag strip whenever the paged tag list changes: it shows the strip only for a
 * non-empty list, then submits the list to tagsAdapter. Visibility still updates while tagsAdapter
 * is null.
 */
package app.discover;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import app.list.adapter.BaseRegionAdapter;

import com.prirorio.messenger.ui.discover.DiscoverListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TagListObserver implements Observer<PagedList<String>> {
    public final DiscoverListFragment fragment;

    public TagListObserver(DiscoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PagedList<String> list) {
        ViewGroup tagsView = this.fragment.getBinding().tagsList;
        Intrinsics.checkNotNullExpressionValue(tagsView, "binding.tagsRV");
        // isEmpty() ^ true is negation: 0 (View.VISIBLE) for a non-empty list, 8 (View.GONE) for
        // an empty one.
        tagsView.setVisibility(list.isEmpty() ^ true ? 0 : 8);
        BaseRegionAdapter baseRegionAdapter = this.fragment.tagsAdapter;
        if (baseRegionAdapter != null) {
            baseRegionAdapter.submitList(list);
        }
    }
}
