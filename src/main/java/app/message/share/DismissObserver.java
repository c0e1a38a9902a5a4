/*
 * Asks the share fragment to refresh its selection on every value it receives. The value is cast
 * to Boolean, which throws ClassCastException for any other type.
 */
package app.message.share;

import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;

import d1.r.w;

public final class DismissObserver<T> implements w {
    public final ShareWithBottomFragment fragment;

    public DismissObserver(ShareWithBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        Boolean dismiss = (Boolean) o;
        this.fragment.refreshSelection();
    }
}
