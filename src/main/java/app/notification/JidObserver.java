/*
 * For each jid it receives, asks userExtDao to observe that user's entry. It then passes that
 * LiveData, together with a ProfileObserver bound to the same LiveData, to the view model's
 * statuses.m.
 */
package app.notification;

import androidx.lifecycle.LiveData;

import d1.r.w;

import java.util.Objects;

import app.util.array.j;

public final class JidObserver<T> implements w {
    public final NotificationViewModel owner;

    public JidObserver(NotificationViewModel notificationviewmodel) {
        owner = notificationviewmodel;
    }

    @Override
    public void a(Object o) {
        String it = (String) o;
        NotificationViewModel notificationviewmodel = owner;
        j.d(it, "it");
        Objects.requireNonNull(notificationviewmodel);
        j.e(it, "jid");
        LiveData livedata = notificationviewmodel.userExtDao.observeEntry(it);
        notificationviewmodel.statuses.m(livedata, new ProfileObserver<>(notificationviewmodel, livedata));
    }
}
