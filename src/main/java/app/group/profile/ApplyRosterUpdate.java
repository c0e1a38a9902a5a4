/*
 * Runs in the background after a roster update succeeds. It copies the link value from the view
 * model's pending changes into the group's tag and writes that tag for the group's jid through the
 * roster DAO. It then posts the Boolean result to the owner's resultLive.
 */
package app.group.profile;

import app.chat.ChatRepository;
import app.roster.GroupInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplyRosterUpdate extends Lambda<Unit> implements Function0<Unit> {
    public final RosterUpdateObserver observer;
    public final Boolean isUpdated;

    public ApplyRosterUpdate(RosterUpdateObserver rosterUpdateObserver, Boolean bool) {
        super(0);
        this.observer = rosterUpdateObserver;
        this.isUpdated = bool;
    }

    @Override
    public Unit invoke() {
        ObserveRosterAction observeRosterAction = this.observer.action;
        GroupInfo groupInfo = observeRosterAction.groupInfo;
        GroupProfileViewModel viewModel = observeRosterAction.owner.viewModel;
        groupInfo.tag = viewModel.changes.getLinkValue();
        ChatRepository chatRepository = viewModel.rosterRepository;
        // The post to resultLive follows this DAO call, so observers of resultLive are told of the
        // result only after the tag write has been issued.
        chatRepository.rosterDao.updateTag(groupInfo.jid, groupInfo.tag);
        this.observer.action.owner.resultLive.postValue(this.isUpdated);
        return Unit.INSTANCE;
    }
}
