package app.chat.anonymous.bottom;

import d1.r.w;

import java.util.List;

/**
 * Stateless shared instance; an update that is not a List throws ClassCastException.
 */
public final class ShowAvatarObserver<T> implements w {
    public static final ShowAvatarObserver instance = new ShowAvatarObserver<>();

    @Override
    public void a(Object o) {
        // The new value is only cast to a list; nothing else is done with it
        List list = (List) o;
    }
}
