/*
 * Smack TCP connection that replaces stanza parsing. A message element becomes an IncomingMessage,
 * built from Smack's parsed Message plus the element's raw attributes; a presence element goes
 * through PresencePacket.parse; anything else takes Smack's default parser. A stanza that fails to
 * parse is skipped to its end and handed to the parsing-exception callback, or logged when there
 * is none, so one bad stanza does not end the stream. setConnectionHandler keeps at most one
 * listener registered through it.
 */
package xmpp.stanza.parse;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.UnparseableStanza;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.parsing.ParsingExceptionCallback;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.ParserUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * The app's TCP connection. It reads messages as IncomingMessage and presences as PresencePacket
 * (this server's presence types and attributes), so listeners and filters see those classes, and
 * it hands its connection events to one handler.
 */
public class DelegatingTcpConnection extends XMPPTCPConnection {

    /**
     * One logger for the class, used only when no parsing callback is set.
     */
    private static final n1.f.b LOGGER = n1.f.c.d(DelegatingTcpConnection.class);

    /**
     * The listener added through setConnectionHandler, kept so the next call can remove it;
     * listeners added directly are not tracked here.
     */
    private ConnectionListener connectionHandler;

    public DelegatingTcpConnection(XMPPTCPConnectionConfiguration config) {
        super(config);
    }

    /** Sets the one listener that receives this connection's events, replacing an earlier one. */
    public void setConnectionHandler(ConnectionListener handler) {
        // Removing first keeps a repeat call from leaving two listeners: setting A and then B
        // leaves only B, and passing null afterwards leaves none.
        if (this.connectionHandler != null) {
            removeConnectionListener(this.connectionHandler);
        }
        this.connectionHandler = handler;
        if (handler != null) {
            addConnectionListener(handler);
        }
    }

    public ConnectionListener getConnectionHandler() {
        return connectionHandler;
    }

    @Override
    protected void parseAndProcessStanza(XmlPullParser parser) throws Exception {
        // The parser must sit on the stanza's start tag, and the depth taken next marks where this
        // stanza ends.
        ParserUtils.assertAtStartTag(parser);
        int parserDepth = parser.getDepth();
        String name = parser.getName();
        Stanza stanza = null;
        try {
            if (Message.ELEMENT.equals(name)) {
                // Attributes are read before parseMessage moves the parser past the start tag,
                // after which they can no longer be read.
                Map<String, String> attributes = attributes(parser);
                stanza = new IncomingMessage(PacketParserUtils.parseMessage(parser), attributes);
            } else if (Presence.ELEMENT.equals(name)) {
                stanza = PresencePacket.parse(parser);
            } else {
                stanza = PacketParserUtils.parseStanza(parser);
            }
        } catch (Exception e) {
            // The rest of the stanza is skipped, so the stream goes on with the next one.
            CharSequence content = PacketParserUtils.parseContentDepth(parser, parserDepth);
            ParsingExceptionCallback callback = getParsingExceptionCallback();
            if (callback != null) {
                // UnparseableStanza has no public constructor; the connection's own parser builds it the same way.
                Constructor<UnparseableStanza> constructor = UnparseableStanza.class.getDeclaredConstructor(CharSequence.class, Exception.class);
                // The constructor is not public, so access must be opened before newInstance can
                // call it.
                constructor.setAccessible(true);
                callback.handleUnparsableStanza(constructor.newInstance(content, e));
            } else {
                // Logged at error level with the raw stanza text and the exception.
                LOGGER.i("Unparsable stanza: " + content, e);
            }
        }
        // Both paths leave the parser on this stanza's end tag: a parser consumes up to it, and
        // parseContentDepth reads back out to the starting depth.
        ParserUtils.assertAtEndTag(parser);
        if (stanza != null) {
            // Only a stanza that parsed is processed; a failed one ends with the callback or the
            // log.
            processStanza(stanza);
        }
    }

    private static Map<String, String> attributes(XmlPullParser parser) {
        // LinkedHashMap keeps attributes in document order, and a repeated name keeps its last
        // value.
        Map<String, String> attributes = new LinkedHashMap<>();
        // For example, a message start tag with to='a' and type='chat' gives {to=a, type=chat}.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return attributes;
    }
}
