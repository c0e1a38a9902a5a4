/*
 * Function0 task that sends a SearchTagQuery IQ of type get, tagged with the given jid, to the MUC
 * host and passes the reply's tags to the observer. It blocks the calling thread for up to Smack's
 * default reply timeout. A timeout, a reply of another class or a send failure leaves the observer
 * uncalled, and failures only print a stack trace.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;

import app.muc.iq.SearchTagQuery;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServerQueryTask extends Lambda<Unit> implements Function0<Unit> {
    public final ConnectionListener activity;
    public final String jid;
    public final int limit;
    public final int offset;
    public final d1.r.v observer;

    public ServerQueryTask(ConnectionListener connectionListener, String str, int i, int i2, d1.r.v vVar) {
        super(0);
        this.activity = connectionListener;
        this.jid = str;
        this.offset = i;
        this.limit = i2;
        this.observer = vVar;
    }

    @Override
    public Unit invoke() {
        SearchTagQuery searchTagQuery = new SearchTagQuery();
        searchTagQuery.setType(IQ.Type.get);
        searchTagQuery.tag = this.jid;
        searchTagQuery.limit = String.valueOf(this.offset);
        searchTagQuery.offset = String.valueOf(this.limit);
        searchTagQuery.setTo(n1.d.a.i.d.a("muc.chat.messenger.example"));
        StanzaCollector stanzaCollector = null;
        try {
            // The collector is registered on the query's stanza id before sending, so a reply that
            // arrives quickly cannot be missed.
            stanzaCollector = this.activity.connection.createStanzaCollector(new StanzaIdFilter(searchTagQuery.getStanzaId()));
            this.activity.connection.sendStanza(searchTagQuery);
            try {
                SearchTagQuery searchTagQuery2 = (SearchTagQuery) stanzaCollector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
                // nextResult returns null on timeout, in which case the observer is not called. A
                // reply of another class throws in the cast and is caught below.
                if (searchTagQuery2 != null) {
                    this.observer.j(searchTagQuery2.tags);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cancelling removes the collector from the connection whether or not a reply
                // came.
                if (stanzaCollector != null) {
                    stanzaCollector.cancel();
                }
            }
        } catch (Exception e2) {
            // Reached when creating the collector or sending the stanza fails. The inner finally
            // never ran then, so a collector that was created is cancelled here.
            e2.printStackTrace();
            if (stanzaCollector != null) {
                stanzaCollector.cancel();
            }
        }
        return Unit.INSTANCE;
    }
}
