/*
 * Sends a room login form for a nickname to a room address and reports whether the server accepted
 * it. The form is sent as a set IQ. The task then waits for the reply with the same stanza id, up
 * to Smack's default reply timeout, and passes true to the callback when the reply has no error.
 * On success, on failure and on any other throwable, the collector is cancelled so it stops
 * gathering stanzas.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;

import app.muc.forms.DataForm2;
import app.muc.forms.DataFormRequest;
import app.muc.forms.FormField2;

public final class MucLoginTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {

    public final ConnectionListener app;

    public final String nickname;

    public final String jid;

    public final d1.r.v callback;

    public MucLoginTask(ConnectionListener connectionListener, String nickname,
                 String jid, d1.r.v liveData) {
        super(0);
        this.app = connectionListener;
        this.nickname = nickname;
        this.jid = jid;
        this.callback = liveData;
    }

    @Override
    public kotlin.Unit b() {
        Boolean bool = Boolean.FALSE;
        StanzaCollector stanzaCollector = null;
        // The form holds a single field whose value is the nickname with a leading '@' and whose
        // name is muc#login; for the nickname ann the value is @ann.
        DataForm2 dataForm2 = new DataForm2("submit", t0.t.h.F(new FormField2[]{new FormField2("@" + this.nickname, "muc#login")}), null, 4);
        DataFormRequest dataFormRequest = new DataFormRequest(dataForm2);
        dataFormRequest.setType(IQ.Type.set);
        dataFormRequest.setTo(n1.d.a.i.d.a(this.jid));
        try {
            // The collector is created before the send so that a fast reply cannot arrive before
            // anything is listening for its id.
            stanzaCollector = this.app.connection.createStanzaCollector(new StanzaIdFilter(dataFormRequest.getStanzaId()));
            this.app.connection.sendStanza(dataFormRequest);
            // nextResult returns null when the timeout passes, so getError then throws; the catch
            // below handles that and reports false.
            IQ iq = (IQ) stanzaCollector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
            this.callback.j(iq.getError() == null);
            stanzaCollector.cancel();
        } catch (Exception ex1) {
            ex1.printStackTrace();
            this.callback.j(bool);
            if (stanzaCollector != null) {
                stanzaCollector.cancel();
            }
        } catch (Throwable throwable) {
            if (stanzaCollector != null) {
                stanzaCollector.cancel();
            }
            throw throwable;
        }
        return kotlin.Unit.INSTANCE;
    }
}
