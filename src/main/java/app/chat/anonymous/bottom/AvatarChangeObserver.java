/*
 * Dismisses the AnonymousBottomFragment on every call to a; the incoming value is cast to Boolean
 * but never read.
 */
package app.chat.anonymous.bottom;

import com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment;

import d1.r.w;

public final class AvatarChangeObserver<T> implements w {
    public final AnonymousBottomFragment fragment;

    public AvatarChangeObserver(AnonymousBottomFragment anonymousBottomFragment) {
        this.fragment = anonymousBottomFragment;
    }

    @Override
    public void a(Object o) {
        Boolean bool = (Boolean) o;
        this.fragment.dismiss();
    }
}
