/*
 * Joins a group from an invite link when invoked through b(). It sends a LinksQuery of type set
 * that carries the link and waits for a result LinksQuery. From the returned group name it builds
 * the full group jid and applies the session calls for that jid, fetching bookmarks if the group
 * is not yet stored. Finally, result.j receives the plain group name, or null on any exception.
 */
package app.xmpp.presence;

import android.text.TextUtils;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.packet.IQ;

import app.roster.GroupInfo;
import app.links.query.LinksQuery;
import kotlin.Unit;
import t0.x.b.a;
import kotlin.jvm.internal.Lambda;

public final class JoinByLinkTask extends Lambda<Unit> implements a<Unit> {
    public final ConnectionListener session;
    public final String link;
    public final d1.r.v result;

    public JoinByLinkTask(ConnectionListener cl, String link, d1.r.v result) {
        super(0);
        this.session = cl;
        this.link = link;
        this.result = result;
    }

    @Override
    public Unit b() {
        StanzaCollector response = null;
        LinksQuery query = new LinksQuery();
        // Only the link is filled in; the other fields of the item stay null.
        query.item = new LinksQuery.LinkItem(
                null, null, null, null, null, null, link, 63);
        query.setType(IQ.Type.set);
        try {
            // The collector is created before the query is sent. ResultIqFilter accepts any
            // LinksQuery result, so the collector is not tied to this query's stanza id.
            response = session.connection.createStanzaCollector(ResultIqFilter.INSTANCE);
            session.connection.sendStanza(query);
            try {
                try {
                    // A timeout returns null; TextUtils.isEmpty then sees null and the else branch
                    // passes null on.
                    LinksQuery queryResult = response.nextResult(SmackConfiguration.getDefaultReplyTimeout());
                    ConnectionListener.LOGGER.w(ConnectionListener.TAG, "Join by link result: " + (queryResult != null ? queryResult.toString() : null));
                    if (!TextUtils.isEmpty(queryResult != null && queryResult.item != null ? queryResult.item.group : null)) {
                        // Appends the fixed MUC domain to the returned group name; for example,
                        // group abc becomes abc followed by that domain.
                        final String group = new StringBuilder()
                                .append(queryResult != null && queryResult.item != null ? queryResult.item.group : null)
                                .append("@muc.chat.messenger.example")
                                .toString();
                        session.sendSpamReport(group, false);
                        session.setChatNotifications(group, true);
                        // The lookup uses the full jid; the name alone would not match the stored
                        // entry.
                        GroupInfo roster = session.rosterStore.getRoster(group);
                        // A group not yet in the roster store is fetched first; the group's name
                        // is passed either way.
                        if (roster == null) {
                            // After the fetches the lookup is repeated; the entry it finds is only
                            // logged and does not change what result.j receives.
                            session.fetchBookmarks();
                            session.requestSettingsVersion();
                            roster = session.rosterStore.getRoster(group);
                        }
                        // result.j receives the plain group name, not the full jid built above.
                        result.j(queryResult != null && queryResult.item != null ? queryResult.item.group : null);
                        ConnectionListener.LOGGER.w(ConnectionListener.TAG, "joinByLink roster: " + roster);
                    } else {
                        // An empty or missing group name is passed on unchanged, as an empty
                        // string or as null.
                        result.j(queryResult != null && queryResult.item != null ? queryResult.item.group : null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ConnectionListener.LOGGER.o(ConnectionListener.TAG, "joinByLink: ", e);
                    // A failure while waiting for or handling the reply gives null, and the
                    // finally block still releases the collector.
                    result.j(null);
                }
            } finally {
                if (response != null) {
                    response.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ConnectionListener.LOGGER.o(ConnectionListener.TAG, "joinByLink exception: ", e);
            if (response != null) {
                response.cancel();
            }
            result.j(null);
        }
        return Unit.INSTANCE;
    }
}
