/*
 * Carries the login's phone and code to AuthIq and TokenIqProvider, which both keep a reference to
 * this task. Before each auth IQ is sent, it allows PLAIN and excludes DIGEST-MD5 in Smack's SASL
 * settings, which are static and apply to the whole process. With a code, it also registers
 * TokenIqProvider for the auth element so that a token in the reply is saved under this task's
 * phone. Each request waits only for the reply that carries its own stanza id.
 */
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
import org.jivesoftware.smack.provider.ProviderManager;

import app.event.AuthorizeEvent;
import app.event.LoginErrorEvent;
import app.event.LoginEvent;
import n1.c.a.c;
import kotlin.Unit;
import t0.x.b.a;
import kotlin.jvm.internal.Lambda;

/**
 * Sends a phone-and-code auth IQ and passes a LoginEvent or LoginErrorEvent describing the outcome
 * to c.b().f. Without a code it runs the first step instead: it sends the phone number (PhoneIq)
 * and posts the reply as an AuthorizeEvent.
 */
public final class LoginTask extends Lambda<Unit> implements a<Unit> {

    public final ConnectionListener session;
    public final String phone;
    /**
     * A null code makes b() run the request for a code in place of the login.
     */
    public final String code;

    public LoginTask(ConnectionListener session, String phone, String code) {
        super(0);
        this.session = session;
        this.phone = phone;
        this.code = code;
    }

    public LoginTask(ConnectionListener connectionListener, String phone) {
        this(connectionListener, phone, null);
    }

    @Override
    public Unit b() {
        if (this.code == null) {
            return requestCode();
        }
        StanzaCollector stanzaCollector =  null;
        try {
            // If the connection is not up, or a connect is still in progress, no auth IQ is sent:
            // a reconnect is started and a connection error event is posted at once.
            if (!session.connection.isConnected() || session.connecting.get()) {
                session.connect();
                c.b().f(new LoginErrorEvent("connection_error"));
            } else {
                SASLAuthentication.unBlacklistSASLMechanism("PLAIN");
                SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5");
                AuthIq authIq = new AuthIq(this, "auth", "urn:ietf:params:xml:ns:xmpp-sasl");
                // Smack's ProviderManager replaces any provider already registered for this
                // element and namespace, so every login binds parsing to the latest task.
                ProviderManager.addIQProvider("auth", "urn:ietf:params:xml:ns:xmpp-sasl", new TokenIqProvider(this));
                authIq.setType(IQ.Type.set);
                try {
                    // Filtering on the auth IQ's stanza id makes the collector take only the reply
                    // to this request; it is created before the send so that the reply cannot be
                    // missed.
                    stanzaCollector = session.connection.createStanzaCollector(new StanzaIdFilter(authIq.getStanzaId()));
                    session.connection.sendStanza(authIq);
                    try {
                        // A reply is wrapped in a LoginEvent. A timeout returns null and, like an
                        // exception, produces a LoginEvent without a reply, but with different
                        // flags.
                        IQ iqResult2 = stanzaCollector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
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
                    // Catches failures that happen while the collector is created or the IQ is
                    // sent; the inner finally block is not reached, so the collector is cancelled
                    // here.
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

        return Unit.INSTANCE;
    }

    /**
     * Connects directly only when the connection is neither up nor being connected. If that
     * connect throws, the last catch only logs the error and no event is posted.
     */
    public Unit requestCode() {
        try {
            if (!session.connection.isConnected() && !session.connecting.get()) {
                session.connection.connect();
            }
            // Still not connected, for example because a connect is in progress, so a reconnect is
            // started and a connection error event is posted; nothing is sent.
            if (!session.connection.isConnected()) {
                session.connect();
                EventBus.getDefault().post(new LoginErrorEvent("connection_error"));
                return Unit.INSTANCE;
            }
            SASLAuthentication.unBlacklistSASLMechanism("PLAIN");
            SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5");
            // Sends the phone number as an auth request and waits for the reply
            PhoneIq phoneIq = new PhoneIq(this, "auth", "urn:ietf:params:xml:ns:xmpp-sasl");
            // The request for a code is an auth IQ of type get, while the login itself uses type
            // set.
            phoneIq.setType(IQ.Type.get);
            StanzaCollector collector = null;
            try {
                collector = session.connection.createStanzaCollector(new StanzaIdFilter(phoneIq.getStanzaId()));
                session.connection.sendStanza(phoneIq);
                try {
                    // A timeout makes nextResult return null, and then an error AuthorizeEvent is
                    // posted.
                    IQ result = (IQ) collector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
                    if (result != null) {
                        EventBus.getDefault().post(new AuthorizeEvent(result, false, 2));
                    } else {
                        EventBus.getDefault().post(new AuthorizeEvent(null, true, 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new AuthorizeEvent(null, true, 1));
                } finally {
                    if (collector != null) {
                        collector.cancel();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new AuthorizeEvent(null, true, 1));
                if (collector != null) {
                    collector.cancel();
                }
            }
        } catch (SmackException | InterruptedException | IOException | XMPPException e) {
            ConnectionListener.logger.d("SMACK_Chat_ERROR: login" + e);
        }
        return Unit.INSTANCE;
    }
}
