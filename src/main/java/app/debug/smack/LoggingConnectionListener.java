/*
 * Each callback writes one line prefixed with the counter of the connection given to the
 * constructor; the connection passed into a callback is ignored. Closing on an error and a failed
 * reconnection go through i together with the exception. Every other event goes through s.
 */
package app.debug.smack;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Logs a connection's life cycle (connect, login, close, reconnect attempts) through the debugger's
 * logger, tagged with the connection counter like ConnectionTrafficListener.
 */
public class LoggingConnectionListener implements ConnectionListener, ReconnectionListener {
    public final XMPPConnection connection;
    public final n1.f.b logger;

    public LoggingConnectionListener(XMPPConnection connection, n1.f.b logger) {
        this.connection = connection;
        this.logger = logger;
    }

    private String prefix() {
        // The counter is read on every call, so a counter of 3 gives "(3) Connection closed".
        return "(" + this.connection.getConnectionCounter() + ") ";
    }

    @Override
    public void connected(XMPPConnection connection) {
        this.logger.s(prefix() + "Connection connected");
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        this.logger.s(prefix() + "Connection authenticated, resumed: " + resumed);
    }

    @Override
    public void connectionClosed() {
        this.logger.s(prefix() + "Connection closed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        this.logger.i(prefix() + "Connection closed due to an exception", e);
    }

    @Override
    public void reconnectionFailed(Exception e) {
        this.logger.i(prefix() + "Reconnection failed due to an exception", e);
    }

    @Override
    public void reconnectingIn(int seconds) {
        // Example: seconds 5 logs "(3) Connection will reconnect in 5", with no unit added.
        this.logger.s(prefix() + "Connection will reconnect in " + seconds);
    }
}
