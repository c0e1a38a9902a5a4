/*
 * Receives each new PagedList through a and hands it to the activity's list adapter when one
 * exists. It then stops any animation running on the activity's refresh image.
 */
package app.chat.contacts.listeners;

import android.widget.ImageView;

import com.prirorio.messenger.ui.contacts.ContactsNearbyActivity;

import d1.r.w;

public final class NearbyLiveDataObserver<T> implements w {
    public final ContactsNearbyActivity activity;

    public NearbyLiveDataObserver(ContactsNearbyActivity contactsNearbyActivity) {
        this.activity = contactsNearbyActivity;
    }

    @Override
    public void a(Object o) {
        androidx.paging.PagedList list = (androidx.paging.PagedList) o;
        androidx.paging.PagedListAdapter current = activity.listAdapter;
        if (current != null) {
            current.submitList(list);
        }
        ImageView imageView = activity.refreshImage;
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }
}
