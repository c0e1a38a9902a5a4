/*
 * Observer that reposts every jid it sees, null included, to the presenter's jidLive.
 */
package app.profile.action;

import androidx.lifecycle.Observer;

public final class JidObserver<T> implements Observer<String> {

    public final EditProfileNameViewModel presenter;

    public JidObserver(EditProfileNameViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(String it) {
        // Unlike ContactObserver there is no null filter, so a null jid is passed on to jidLive.
        presenter.jidLive.postValue(it);
    }
}
