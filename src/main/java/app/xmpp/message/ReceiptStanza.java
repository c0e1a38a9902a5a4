/*
 * Smack IQ used both ways. Before sending, the app fills attributes and resultSet, and
 * getIQChildElementBuilder writes them as the offline element with a nested result-set element.
 * OfflineProvider parses the server's answer into a new ReceiptStanza whose receipt holds the
 * first and last ids. Only a parsed stanza has receipt set; one built for sending keeps it null.
 */
package app.xmpp.message;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * A history request in the offline namespace: the stored messages of one chat (the jid attribute;
 * none for the nearby chat), paged like result set management. The server sends the messages
 * themselves, delayed as "Offline Storage", and answers the IQ with the ids of the first and the
 * last one (receipt).
 */
public class ReceiptStanza extends IQ {

    public static final String ELEMENT = "offline";
    public static final String NAMESPACE = "http://jabber.org/protocol/offline";
    public static final String RSM_NAMESPACE = "http://jabber.org/protocol/rsm";

    /** Attributes of the offline element, such as the chat's jid. */
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public final ResultSet resultSet = new ResultSet();

    public ReceiptResult.ReceiptData receipt;

    public ReceiptStanza() {
        super(ELEMENT, NAMESPACE);
    }

    /** Paging of the request: at most max messages, before or after a message id. */
    public static final class ResultSet {
        public Integer max;
        public String before;
        public String after;
        /** 1 asks for older messages as well. */
        public Integer includeOlder;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            xml.optAttribute(attribute.getKey(), attribute.getValue());
        }
        // Closes the start tag of offline after its attributes; offline itself is left open for
        // the IQ's own serialization to close.
        xml.rightAngleBracket();
        xml.halfOpenElement("set").xmlnsAttribute(RSM_NAMESPACE).rightAngleBracket();
        // Null paging fields are left out: for max 20 and before m9, the set element holds a max
        // of 20 and a before of m9 and nothing else.
        if (resultSet.max != null) {
            xml.element("max", String.valueOf(resultSet.max));
        }
        xml.optElement("before", resultSet.before);
        xml.optElement("after", resultSet.after);
        if (resultSet.includeOlder != null) {
            xml.element("include_older", String.valueOf(resultSet.includeOlder));
        }
        xml.closeElement("set");
        return xml;
    }

    /** Reads the server's answer: the first and last ids of the set it sent. */
    public static final class OfflineProvider extends IQProvider<ReceiptStanza> {
        @Override
        public ReceiptStanza parse(XmlPullParser parser, int initialDepth) throws Exception {
            ReceiptStanza stanza = new ReceiptStanza();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                // Every attribute of the answer's offline element is copied, so a jid attribute in
                // the answer ends up in attributes.
                stanza.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            String first = null;
            String last = null;
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("first".equals(name)) {
                        // nextText leaves the parser on the end tag of first or last, which is
                        // deeper than initialDepth, so the loop goes on. A repeated first or last
                        // overwrites the earlier value, and a missing one leaves it null.
                        first = parser.nextText();
                    } else if ("last".equals(name)) {
                        last = parser.nextText();
                    }
                } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                    break;
                }
            }
            stanza.receipt = new ReceiptResult.ReceiptData(first, last);
            return stanza;
        }
    }
}
