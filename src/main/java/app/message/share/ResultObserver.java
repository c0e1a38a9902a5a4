/*
 * Passes each delivered PagedList to the share fragment's adapter through submitList. While the
 * fragment has no adapter, the delivered list is dropped, and only a later delivery reaches the
 * screen.
 */
package app.message.share;

import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;

import d1.r.w;

public final class ResultObserver<T> implements w {
    public final ShareWithBottomFragment fragment;

    public ResultObserver(ShareWithBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        androidx.paging.PagedList result = (androidx.paging.PagedList) o;
        ShareWithAdapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.submitList(result);
        }
    }
}
