/*
 * Asks the server, over the view model's XMPP connection, for the link of the roster item under
 * the current jid, and passes the answer, or null, to callback.j. It sends a LinksQuery of type
 * get and blocks the calling thread for up to Smack's default reply timeout while it waits for the
 * matching reply.
 */
package app.group.profile;

import java.util.Objects;

import app.links.query.LinksQuery;
import app.xmpp.presence.ConnectionListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;

/**
 * Fetch the link of a Roster item from the server. When [dateFields] apply, the request
 * carries their date range and activations count.
 *
 * @property state ViewModel to retrieve XMPP connection and [dateFields].
 * @property callback Callback to notify link value.
 */
public final class FetchRosterNameAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupProfileViewModel state;
    public final d1.r.v<String> callback;

    @Override
    public kotlin.Unit b() {
        String jid = state.jidLive.e();
        // With no jid, nothing is sent and the callback is never called.
        if (jid != null) {
            d1.r.v<String> callback = this.callback;
            ConnectionListener connection = state.connection;
            t0.x.c.j.d(jid, "jid");
            GroupProfileViewModel.DateFields dates = state.dateFields;
            Objects.requireNonNull(connection);
            t0.x.c.j.e(jid, "rosterJid");
            LinksQuery request = new LinksQuery();
            LinksQuery.LinkItem linkItem = new LinksQuery.LinkItem(jid, null, null, null, null, null, null, 126);
            request.item = linkItem;
            // Dates are attached only when dateFields exists and getAllDay() is true; otherwise
            // the query carries only the jid.
            if (dates != null && dates.getAllDay()) {
                linkItem.dateFrom = dates.getStartCalendar().getTime();
                request.item.dateTo = dates.getEndCalendar().getTime();
                Integer frequency;
                try {
                    // A repeat rule that does not parse as an integer, including null, gives an
                    // activations count of 1; for example "3" gives 3 and "weekly" gives 1.
                    frequency = Integer.parseInt(dates.getRepeatRule());
                } catch (Exception e) {
                    frequency = 1;
                }
                request.item.activationsCount = frequency;
            }
            request.setType(IQ.Type.get);
            StanzaCollector stanzaCollector = null;
            String result = null;
            try {
                // The collector is registered by stanza id before the request goes out, so a fast
                // reply is not missed.
                stanzaCollector = connection.connection.createStanzaCollector(new StanzaIdFilter(request.getStanzaId()));
                connection.connection.sendStanza(request);
                try {
                    LinksQuery response = stanzaCollector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
                    // A timeout gives a null response, and a reply without an item also gives
                    // null; both reach the callback as null.
                    result = response != null && response.item != null ? response.item.link : null;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (stanzaCollector != null) {
                        stanzaCollector.cancel();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (stanzaCollector != null) {
                    stanzaCollector.cancel();
                }
            }
            callback.j(result);
        }
        return kotlin.Unit.INSTANCE;
    }

    public FetchRosterNameAction(GroupProfileViewModel state, d1.r.v<String> callback) {
        super(0);
        this.state = state;
        this.callback = callback;
    }
}
