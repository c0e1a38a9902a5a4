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
        d1.u.j result = (d1.u.j) o;
        d1.u.k adapter = this.fragment.adapter;
        // Results that arrive before the adapter exists are dropped, not queued.
        if (adapter != null) {
            adapter.r(result);
        }
    }
}
