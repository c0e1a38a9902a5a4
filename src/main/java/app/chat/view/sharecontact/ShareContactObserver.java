/*
 * Observer that pushes each PagedList it receives into the share-contact fragment's adapter
 * through submitList. The adapter is read from the fragment on every update, so updates that
 * arrive while it is null are dropped.
 */
package app.chat.view.sharecontact;

import com.prirorio.messenger.ui.chat.shareContact.ShareContactFragment;

import d1.r.w;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

public final class ShareContactObserver<T> implements w {
    public final ShareContactFragment fragment;

    public ShareContactObserver(ShareContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object obj) {
        PagedList it = (PagedList) obj;
        PagedListAdapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.submitList(it);
        }
    }
}
