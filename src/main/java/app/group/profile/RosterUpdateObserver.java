/*
 * Reacts to the first Boolean from the source that ObserveRosterAction registers. It removes that
 * source at once, so later emissions no longer reach it.
 */
package app.group.profile;

import androidx.lifecycle.Observer;

public final class RosterUpdateObserver<T> implements Observer<Boolean> {
    public final ObserveRosterAction action;

    public RosterUpdateObserver(ObserveRosterAction observeRosterAction) {
        this.action = observeRosterAction;
    }

    @Override
    public void onChanged(Boolean isUpdated) {
        this.action.owner.resultLive.removeSource(this.action.source);
        // True hands the tag write to ApplyRosterUpdate on the disk executor, which posts
        // afterwards; false is posted straight away.
        if (isUpdated.booleanValue()) {
            this.action.owner.viewModel.executors.executeOnDisk(new ApplyRosterUpdate(this, isUpdated));
        } else {
            this.action.owner.resultLive.postValue(isUpdated);
        }
    }
}
