/*
 * Receives the raw text a Smack connection reads and writes, through the ObservableReader and
 * ObservableWriter listener callbacks, and passes each chunk to the logger tagged RECV or SENT
 * with the connection's counter.
 */
package app.debug.smack;

import java.util.Objects;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.util.ReaderListener;
import org.jivesoftware.smack.util.WriterListener;

public class ConnectionTrafficListener implements ReaderListener, WriterListener {
    public final n1.f.b logger;

    public XMPPConnection connection;

    public ConnectionTrafficListener(n1.f.b logger, XMPPConnection connection) {
        // A null logger throws NullPointerException here rather than at the first traffic.
        Objects.requireNonNull(logger);

        this.logger = logger;

        this.connection = connection;
    }

    @Override
    public void read(String str) {
        this.logger.s("RECV (" + this.connection.getConnectionCounter() + "): " + str);
    }

    @Override
    public void write(String str) {
        this.logger.s("SENT (" + this.connection.getConnectionCounter() + "): " + str);
    }
}
