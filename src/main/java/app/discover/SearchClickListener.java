/*
 * Opens ChatsSearchableActivity for a result, passing DISCOVER_DATA true and the current filter's
 * query under DISCOVER_SEARCH. The query extra is null when searchParams holds no filter or the
 * filter's query is null. The fragment starts the activity with request code 101, so the result
 * comes back to the fragment's own onActivityResult.
 */
package app.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity;
import com.prirorio.messenger.ui.discover.DiscoverListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SearchClickListener implements View.OnClickListener {
    public final DiscoverListFragment fragment;

    public SearchClickListener(DiscoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DiscoverListFragment discoverFragment = this.fragment;
        DiscoverFilter filter = discoverFragment.getViewModel().searchParams.getValue();
        String str = filter != null ? filter.query : null;
        // getContext is null for a detached fragment, leaving the Intent without a context to
        // resolve the target class.
        Intent intent = new Intent(discoverFragment != null ? discoverFragment.getContext() : null, ChatsSearchableActivity.class);
        intent.putExtra("DISCOVER_DATA", true);
        intent.putExtra("DISCOVER_SEARCH", str);
        Intrinsics.checkNotNull(discoverFragment);
        discoverFragment.startActivityForResult(intent, 101);
        Activity activity = discoverFragment.getActivity();
        if (activity != null) {
            // The enter and exit animations match those of the new-chat screen; this is skipped
            // when there is no host activity.
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
    }
}
