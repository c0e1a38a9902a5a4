/*
 * Fetches roster items for the captured jid from subConnection and posts the result to the owner's
 * messages LiveData.
 */
package app.profile.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadNameAction extends Lambda<Unit> implements Function0<Unit> {

    public final EditProfileNameViewModel owner;
    public final String jid;

    public LoadNameAction(EditProfileNameViewModel owner, String jid) {
        super(0);
        this.owner = owner;
        this.jid = jid;
    }

    @Override
    public Unit invoke() {
        String jid = this.jid;
        if (jid != null) {
            // A null jid skips the fetch and posts nothing; postValue allows invoke to run off the
            // main thread.
            owner.messages.postValue(owner.subConnection.fetchRosterItems(jid));
        }
        return Unit.INSTANCE;
    }
}
