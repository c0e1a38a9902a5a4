/*
 * Observer that copies each non-null AvatarViewState into the presenter's rosterLive.
 */
package app.profile.action;

import androidx.lifecycle.Observer;

import app.roster.AvatarViewState;

public final class ContactObserver<T> implements Observer<AvatarViewState> {

    public final EditProfileNameViewModel presenter;

    public ContactObserver(EditProfileNameViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(AvatarViewState it) {
        // Null updates are dropped, so rosterLive keeps its last state; postValue lets this run on
        // any thread.
        if (it != null){
            presenter.rosterLive.postValue(it);
        }
    }
}
