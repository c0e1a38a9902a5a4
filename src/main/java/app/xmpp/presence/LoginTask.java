package app.xmpp.presence;

import java.io.IOException;

import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.ProviderManager;

import app.event.LoginErrorEvent;
import app.event.LoginEvent;
import n1.c.a.c;
import t0.r;
import t0.x.b.a;
import app.util.array.k;

/**
 * Sends a phone-and-code auth IQ and passes a LoginEvent or LoginErrorEvent describing the outcome
 * to c.b().f.
 */
public final class LoginTask extends k implements a<r> {

    public final ConnectionListener session;
    public final String phone;
    public final String code;

    public LoginTask(ConnectionListener session, String phone, String code) {
        super(0);
        this.session = session;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public Object b() {
        StanzaCollector stanzaCollector =  null;
        try {
            // When disconnected or still connecting, a connect is started and connection_error is
            // reported at once instead of waiting.
            if (!session.connection.isConnected() || session.connecting.get()) {
                session.connect();
                c.b().f(new LoginErrorEvent("connection_error"));
            } else {
                // These SASL settings are static, so they apply to every later login on any
                // connection.
                SASLAuthentication.unBlacklistSASLMechanism("PLAIN");
                SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5");
                AuthIq authIq = new AuthIq(this, "auth", "urn:ietf:params:xml:ns:xmpp-sasl");
                // Registered before sending so the reply is parsed by this provider; it replaces
                // any earlier auth provider, so tokens go to this task's phone.
                ProviderManager.addIQProvider("auth", "urn:ietf:params:xml:ns:xmpp-sasl", new TokenIqProvider(this));
                authIq.setType(IQ.Type.set);
                try {
                    // The stanza id filter matches only the reply to this IQ.
                    stanzaCollector = session.connection.createStanzaCollector(new StanzaIdFilter(authIq.getStanzaId()));
                    session.connection.sendStanza(authIq);
                    try {
                        IQ iqResult2 = stanzaCollector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
                        // A null result means no reply arrived within the default reply timeout.
                        if (iqResult2 != null) {
                            c.b().f(new LoginEvent(iqResult2, false, false, 6));
                        } else {
                            c.b().f(new LoginEvent(null, true, true, 1));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        c.b().f(new LoginEvent(null, true, false, 5));
                    } finally {
                        if (stanzaCollector != null) {
                            stanzaCollector.cancel();
                        }
                    }
                } catch (Exception e) {
                    // Failures creating the collector or sending are reported with the same event
                    // as a failed wait.
                    c.b().f(new LoginEvent(null, true, false, 5));
                    if (stanzaCollector != null) {
                        stanzaCollector.cancel();
                    }
                }
            }
        } catch (Exception e) {
            // checked exceptions can arrive undeclared from the connection code
            if (e instanceof SmackException || e instanceof InterruptedException
                    || e instanceof IOException || e instanceof XMPPException) {
                ConnectionListener.LOGGER.d("SMACK_App_ERROR: login" + e);
            } else {
                throw e;
            }
        }

        return r.a;
    }
}
