/*
 * Passes a tag chosen in HashtagView to the view model's updateQuery, so tapping a chip makes that
 * tag the search query; a null tag throws before reaching the view model.
 */
package app.discover;

import com.prirorio.messenger.ui.discover.DiscoverListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TagSelectListener implements HashtagView.HashtagListener {
    public final DiscoverListFragment fragment;

    public TagSelectListener(DiscoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagSelected(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.fragment.getViewModel().updateQuery(tag);
    }
}
