/*
 * Function0 action that builds an AnonymousQueryIq of type set, fills its from field using the
 * stored jid, and sends it through the view model's connection when invoked.
 */
package app.chat.ui;

import org.jivesoftware.smack.packet.IQ;

import app.xmpp.presence.ConnectionListener;
import app.muc.forms.AnonymousQueryIq;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendRosterIqAction extends Lambda<Unit> implements Function0<Unit> {

    public final String jid;

    public final ChatViewModel viewModel;

    public SendRosterIqAction(String jid, ChatViewModel viewModel) {
        super(0);
        this.jid = jid;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        ConnectionListener connection = viewModel.connection;
        AnonymousQueryIq iq = new AnonymousQueryIq();
        // In XMPP, a set IQ carries data for the receiver to apply, rather than asking for data as
        // a get IQ would.
        iq.setType(IQ.Type.set);
        iq.setFrom(n1.d.a.i.d.a(this.jid));
        connection.sendIq(iq);
        return Unit.INSTANCE;
    }
}
