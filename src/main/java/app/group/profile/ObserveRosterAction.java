/*
 * Deferred step that does nothing until invoke runs. It then registers source on the owner's
 * resultLive with a RosterUpdateObserver that holds this action.
 */
package app.group.profile;

import androidx.lifecycle.LiveData;

import app.roster.GroupInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ObserveRosterAction extends Lambda<Unit> implements Function0<Unit> {
    public final LiveData source;
    public final GroupInfo groupInfo;
    public final RosterOwner owner;

    public ObserveRosterAction(LiveData liveData, GroupInfo groupInfo, RosterOwner rosterOwner) {
        super(0);
        this.source = liveData;
        this.groupInfo = groupInfo;
        this.owner = rosterOwner;
    }

    @Override
    public Unit invoke() {
        // The observer gets this action itself, so it can reach groupInfo and owner and remove
        // this same source again.
        this.owner.resultLive.addSource(this.source, new RosterUpdateObserver<>(this));
        return Unit.INSTANCE;
    }
}
