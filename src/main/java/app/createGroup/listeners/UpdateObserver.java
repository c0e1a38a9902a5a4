/*
 * Handles the login task's Boolean result. TRUE schedules RosterUpdateAction on the disk executor,
 * which stores the tag before reporting; FALSE is reported to resultLiveData straight away. A null
 * result throws.
 */
package app.createGroup.listeners;

import d1.r.w;

public final class UpdateObserver<T> implements w {
    public final MergeSourceAction state;

    public UpdateObserver(MergeSourceAction mergeSourceAction) {
        this.state = mergeSourceAction;
    }

    @Override
    public void a(Object obj) {
        Boolean it = (Boolean) obj;
        // The source is handed to n before the result is acted on.
        this.state.updateAction.resultLiveData.n(this.state.source);
        t0.x.c.j.d(it, "isUpdated");
        if (it.booleanValue()) {
            this.state.updateAction.viewModel.executors.executeOnDisk(new RosterUpdateAction(this, it));
        } else {
            this.state.updateAction.resultLiveData.j(it);
        }
    }
}
