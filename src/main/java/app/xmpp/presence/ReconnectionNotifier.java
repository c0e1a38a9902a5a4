/*
 * Smack calls reconnectingIn with the seconds before the next attempt, and that count becomes a
 * ReconnectEvent passed to c.b().f. A failed attempt's exception goes to LOGGER with a fixed text,
 * and no state is kept between calls.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.ReconnectionListener;

import app.event.ReconnectEvent;
import n1.c.a.c;

/**
 * Tells the screens when the connection will try to reconnect (a ReconnectEvent with the seconds
 * left), and logs a failed attempt.
 */
public final class ReconnectionNotifier implements ReconnectionListener {

    private static final n1.f.b LOGGER = n1.f.c.d(ReconnectionNotifier.class);

    @Override
    public void reconnectingIn(int seconds) {
        c.b().f(new ReconnectEvent(seconds));
    }

    @Override
    public void reconnectionFailed(Exception e) {
        LOGGER.i("Reconnection failed", e);
    }
}
