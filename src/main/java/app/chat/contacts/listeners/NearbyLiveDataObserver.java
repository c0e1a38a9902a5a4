package app.chat.contacts.listeners;

import android.widget.ImageView;

import com.prirorio.messenger.ui.contacts.ContactsNearbyActivity;

import d1.r.w;

/**
 * Each emitted list is passed to listAdapter, and the refresh icon's animation is stopped. Either
 * step is skipped while its view is not set.
 */
public final class NearbyLiveDataObserver<T> implements w {
    public final ContactsNearbyActivity activity;

    public NearbyLiveDataObserver(ContactsNearbyActivity contactsNearbyActivity) {
        this.activity = contactsNearbyActivity;
    }

    @Override
    public void a(Object o) {
        d1.u.j list = (d1.u.j) o;
        d1.u.k current = activity.listAdapter;
        if (current != null) {
            current.r(list);
        }
        ImageView imageView = activity.refreshImage;
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }
}
