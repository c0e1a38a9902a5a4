/*
 * Receives a ProfileData from the LiveData it was created with and passes it to statuses.j. It
 * then passes that same LiveData to statuses.n. JidObserver creates one of these for each jid.
 */
package app.notification;

import androidx.lifecycle.LiveData;

import d1.r.w;

import user.model.ProfileData;

public final class ProfileObserver<T> implements w {
    public final NotificationViewModel owner;
    public final LiveData liveData;

    public ProfileObserver(NotificationViewModel notificationviewmodel, LiveData livedata) {
        owner = notificationviewmodel;
        liveData = livedata;
    }

    @Override
    public void a(Object o) {
        ProfileData it = (ProfileData) o;
        owner.statuses.j(it);
        owner.statuses.n(liveData);
    }
}
