/*
 * Asks the connection to remove the channel for the jid held in the view model's jidLive. When
 * jidLive.e() gives null, nothing is called.
 */
package app.group.profile;

import app.xmpp.presence.ConnectionListener;

/**
 * Simple callback to remove the channel of the current jid.
 */
public final class GroupRefreshTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupProfileViewModel state;

    @Override
    public kotlin.Unit b() {
        String jid = state.jidLive.e();
        if (jid != null) {
            ConnectionListener connection = state.connection;
            t0.x.c.j.d(jid, "it");
            connection.removeChannel(jid);
        }
        return kotlin.Unit.INSTANCE;
    }

    public GroupRefreshTask(GroupProfileViewModel state) {
        super(0);
        this.state = state;
    }
}
