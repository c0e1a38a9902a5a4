/*
 * Runs on the disk executor after the login task reports success. It copies the pending link value
 * into the roster's tag, writes that tag through the roster DAO, and then reports the result
 * through resultLiveData.
 */
package app.createGroup.listeners;

import app.chat.ChatRepository;
import app.group.profile.GroupProfileViewModel;
import app.roster.GroupInfo;

public final class RosterUpdateAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final Boolean isUpdated;
    public final UpdateObserver observer;

    public RosterUpdateAction(UpdateObserver updateObserver, Boolean updated) {
        super(0);
        this.observer = updateObserver;
        this.isUpdated = updated;
    }

    @Override
    public kotlin.Unit b() {
        MergeSourceAction action = this.observer.state;
        GroupInfo roster = action.roster;
        GroupProfileViewModel viewModel = action.updateAction.viewModel;
        roster.tag = viewModel.changes.getLinkValue();
        ChatRepository repository = viewModel.rosterRepository;
        // The tag is written by jid, so only this field of the stored row changes here.
        repository.rosterDao.updateTag(roster.jid, roster.tag);
        // Reported after the DAO write, so the caller sees TRUE only once the tag has been stored.
        this.observer.state.updateAction.resultLiveData.j(this.isUpdated);
        return kotlin.Unit.INSTANCE;
    }
}
