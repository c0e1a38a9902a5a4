/*
 * Logs a Smack connection's traffic: raw reads and writes go through one ConnectionTrafficListener
 * attached to observable reader and writer wrappers, parsed incoming stanzas are logged while
 * connectionActive is true, and each login is logged with the full address. The constructor also
 * registers a LoggingConnectionListener for connection events and, where possible, reconnection
 * events. Smack swaps the streams through newConnectionReader and newConnectionWriter, which move
 * the listener from the old wrapper to the new one.
 */
package app.debug.smack;

import java.io.Reader;
import java.io.Writer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import org.jxmpp.jid.EntityFullJid;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.debugger.SmackDebugger;
import org.jivesoftware.smack.packet.TopLevelStreamElement;
import org.jivesoftware.smack.util.ObservableReader;
import org.jivesoftware.smack.util.ObservableWriter;
import org.jivesoftware.smackx.debugger.slf4j.SLF4JSmackDebugger;

import app.util.array.j;

public final class LoggingSmackDebugger extends SmackDebugger {

    /**
     * LOG is named after SLF4JSmackDebugger's class and is used only to report that the
     * reconnection listener could not be installed; traffic goes through logger.
     */
    public static final Logger LOG = Logger.getLogger(SLF4JSmackDebugger.class.getName());

    public static final n1.f.b logger = n1.f.c.e("SMACK");

    public final ConnectionTrafficListener listener;
    public ObservableReader reader;
    public ObservableWriter writer;

    public final AtomicBoolean connectionActive = new AtomicBoolean(false);

    public LoggingSmackDebugger(XMPPConnection connection) {
        super(connection);
        this.listener = new ConnectionTrafficListener(logger, connection);

        this.writer = new ObservableWriter(writer);
        this.writer.addWriterListener(this.listener);

        this.reader = new ObservableReader(reader);
        this.reader.addReaderListener(this.listener);

        LoggingConnectionListener connectionListener = new LoggingConnectionListener(connection, logger);
        this.connection.addConnectionListener(connectionListener);

        // ReconnectionManager works per AbstractXMPPConnection, so the reconnection listener is
        // installed only for that type; any other connection gets an info line instead.
        if (connection instanceof AbstractXMPPConnection) {
            ReconnectionManager reconnectionManager = ReconnectionManager.getInstanceFor(
                    (AbstractXMPPConnection) connection);
            reconnectionManager.addReconnectionListener(connectionListener);
        } else {
            LOG.info("The connection instance " + connection + " is not an instance " +
                    "of AbstractXMPPConnection, thus we can not install the ReconnectionListener");
        }
    }

    @Override
    public Reader newConnectionReader(Reader newReader) {
        // Detaches the listener from the previous wrapper so the old stream stops being logged and
        // the listener is never attached to two live readers.
        if (reader != null) {
            reader.removeReaderListener(listener);
        }

        reader = new ObservableReader(newReader);
        if (reader != null) {
            reader.addReaderListener(listener);
        }

        // Smack reads through the returned wrapper in place of newReader, so every chunk read
        // reaches the listener.
        return reader;
    }

    @Override
    public Writer newConnectionWriter(Writer newWriter) {
        // Same hand-over as for the reader: the old writer loses the listener and the new wrapper
        // gains it.
        if (writer != null) {
            writer.removeWriterListener(listener);
        }

        writer = new ObservableWriter(newWriter);
        if (writer != null) {
            writer.addWriterListener(listener);
        }

        return writer;
    }

    @Override
    public void onOutgoingStreamElement(TopLevelStreamElement streamElement) {
    }

    @Override
    public void onIncomingStreamElement(TopLevelStreamElement packet) {
        // Stanzas are logged only while connectionActive is true; toXML(null) serializes with no
        // enclosing namespace.
        if (connectionActive.get()) {
            if (logger.c()) {
                logger.s("RCV PKT (" + this.connection.getConnectionCounter() + "): "
                        + (packet != null ? packet.toXML(null) : null));
            }
        }
    }

    @Override
    public void userHasLogged(EntityFullJid user) {
        String localpart = user.getLocalpart().toString();
        // isAnon comes from j.a on the empty string and the localpart; when it is set, nothing is
        // printed before the @.
        boolean isAnon = j.a("", localpart);

        String login = "User logged ("
                + this.connection.getConnectionCounter()
                + "): "
                + (isAnon ? "" : localpart)
                + "@"
                + this.connection.getXMPPServiceDomain()
                + ":"
                + this.connection.getPort()
                + "/"
                + user.getResourcepart();
        logger.s(login);
    }

}
