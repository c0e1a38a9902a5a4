/*
 * Run on the main thread by CreateGroupChangeTask, it passes the login task's result source to
 * resultLiveData's m together with an UpdateObserver. That observer carries this action's edited
 * roster and task onward.
 */
package app.createGroup.listeners;

import androidx.lifecycle.LiveData;

import app.roster.GroupInfo;

public final class MergeSourceAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final LiveData source;
    public final CreateGroupChangeTask updateAction;
    public final GroupInfo roster;

    public MergeSourceAction(LiveData liveData, GroupInfo groupInfo, GroupInfo previousRoster, CreateGroupChangeTask createGroupChangeTask) {
        super(0);
        this.source = liveData;
        // The edited roster is kept so RosterUpdateAction can write its tag.
        this.roster = groupInfo;
        this.updateAction = createGroupChangeTask;
    }

    @Override
    public kotlin.Unit b() {
        this.updateAction.resultLiveData.m(this.source, new UpdateObserver<>(this));
        return kotlin.Unit.INSTANCE;
    }
}
