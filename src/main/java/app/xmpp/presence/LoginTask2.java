package app.xmpp.presence;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;

import app.event.AuthorizeEvent;
import app.event.LoginErrorEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Phone-number login: ensures a connection, sends a PhoneIq and posts the reply as an
 * AuthorizeEvent.
 */
public final class LoginTask2 extends Lambda implements Function0<Unit> {
    public final ConnectionListener session;
    public final String phone;

    @Override
    public Object invoke() {
        try {
            // Connects synchronously only when not connected and no connect is already running, so
            // two connects never overlap here.
            if (!session.connection.isConnected() && !session.connecting.get()) {
                session.connection.connect();
            }
            // If still not connected, for example because another connect is in progress, a
            // reconnect is started. A connection error is reported and no IQ is sent.
            if (!session.connection.isConnected()) {
                session.connect();
                EventBus.getDefault().f(new LoginErrorEvent("connection_error"));
                return Unit.INSTANCE;
            }
            // Smack keeps these SASL settings statically, so they affect every connection in the
            // process.
            SASLAuthentication.unBlacklistSASLMechanism("PLAIN");
            SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5");
            // Sends the phone number as an auth request and waits for the reply
            PhoneIq phoneIq = new PhoneIq(this, "auth", "urn:ietf:params:xml:ns:xmpp-sasl");
            phoneIq.setType(IQ.Type.get);
            StanzaCollector collector = null;
            try {
                // The collector is created before sending, so a reply that arrives at once is
                // still caught.
                collector = session.connection.createStanzaCollector(new StanzaIdFilter(phoneIq.getStanzaId()));
                session.connection.sendStanza(phoneIq);
                try {
                    // A timeout makes nextResult return null, and then no AuthorizeEvent is posted
                    // at all.
                    IQ result = (IQ) collector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
                    if (result != null) {
                        EventBus.getDefault().f(new AuthorizeEvent(result, false, 2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().f(new AuthorizeEvent(null, true, 1));
                } finally {
                    if (collector != null) {
                        collector.cancel();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().f(new AuthorizeEvent(null, true, 1));
                if (collector != null) {
                    collector.cancel();
                }
            }
        } catch (SmackException | InterruptedException | IOException | XMPPException e) {
            ConnectionListener.logger.d("SMACK_Chat_ERROR: login" + e);
        }
        return Unit.INSTANCE;
    }

    public LoginTask2(ConnectionListener connectionListener, String str) {
        super(0);
        this.session = connectionListener;
        this.phone = str;
    }
}
