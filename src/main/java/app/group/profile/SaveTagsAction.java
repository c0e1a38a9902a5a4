/*
 * Sends each non-null entry of tags as a custom message to the current jid, in list order, and
 * then requests that jid's disco info once. With no jid, nothing is sent; with an empty list, only
 * the disco info request goes out.
 */
package app.group.profile;

import java.util.List;

import app.xmpp.presence.ConnectionListener;

/**
 * Send each non-null entry of [tags] for the current jid, then request its disco info.
 */
public final class SaveTagsAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupProfileViewModel state;
    public final List<String> tags;

    @Override
    public kotlin.Unit b() {
        String jid = state.jidLive.e();
        if (jid != null) {
            for (String tag : tags) {
                if (tag != null) {
                    ConnectionListener connection = state.connection;
                    t0.x.c.j.d(jid, "it");
                    connection.sendCustomMessage(jid, tag);
                }
            }
            ConnectionListener connection = state.connection;
            t0.x.c.j.d(jid, "it");
            // The disco info request is issued only after every tag has been handed to the
            // connection.
            connection.requestDiscoInfo(jid);
        }
        return kotlin.Unit.INSTANCE;
    }

    public SaveTagsAction(GroupProfileViewModel state, List<String> tags) {
        super(0);
        this.state = state;
        this.tags = tags;
    }
}
