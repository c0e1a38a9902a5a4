/*
 * Reads and writes presence stanzas that carry extra server-specific types and attributes. parse
 * walks a pull parser from the presence start tag to its matching end tag. It records every
 * attribute in an insertion-ordered map and reads status, error and extension children. toXML
 * writes the stanza back from the typed fields plus the map. It skips map entries that duplicate
 * the common attributes, so a parsed packet can be re-sent without doubling them. The type
 * defaults to available both ways: a missing attribute parses as available, and available is never
 * written.
 */
package xmpp.stanza.parse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.ParserUtils;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * A presence of this server's dialect: besides the standard types it has group, channel, spam and
 * not_spam, and it carries extra attributes on the presence element (a roster's name, unread
 * count, last message ids, parent_jid, ...). Attributes put into the map are written out when the
 * presence is sent.
 */
public class PresencePacket extends Stanza {

    /**
     * Uses the standard presence element name, so the stanza serializes under the same tag as
     * Smack's Presence.
     */
    public static final String ELEMENT = Presence.ELEMENT;

    public enum PresenceType {
        available,
        unavailable,
        subscribe,
        subscribed,
        unsubscribe,
        unsubscribed,
        error,
        probe,
        group,
        channel,
        spam,
        not_spam;

        /** The type attribute's value; a missing one is available. */
        public static PresenceType fromString(String value) {
            if (value == null || value.isEmpty()) {
                return available;
            }
            // valueOf is case-sensitive and throws IllegalArgumentException for any name not in
            // the enum. For example, "Available" or "foo" would throw, while "not_spam" parses.
            return PresenceType.valueOf(value);
        }
    }

    public PresenceType type;

    /**
     * Insertion order keeps the attributes in the order the parser met them, so toXML writes them
     * back in the same order.
     */
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public String status;

    public PresencePacket(PresenceType type) {
        this.type = type;
    }

    public PresencePacket() {
        this(PresenceType.available);
    }

    /** Marks the presence as a spam report (spam) or its withdrawal (not_spam). */
    public void setReportType(PresenceType type) {
        this.type = type;
    }

    public PresenceType getType() {
        return type;
    }

    @Override
    public XmlStringBuilder toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(enclosingNamespace);
        xml.halfOpenElement(ELEMENT);
        addCommonAttributes(xml, enclosingNamespace);
        // Omitting available mirrors fromString, so a presence without a type round-trips without
        // gaining one.
        if (type != PresenceType.available) {
            xml.attribute("type", type.name());
        }
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            String name = attribute.getKey();
            // The common attributes are written above; a raw from only when the stanza has none.
            if (name.equals("to") || name.equals("id") || name.equals("type") || name.equals("xml:lang")
                    || (name.equals("from") && getFrom() != null)) {
                continue;
            }
            // optAttribute writes nothing for a null value, so an entry mapped to null is dropped
            // rather than written as an empty attribute.
            xml.optAttribute(name, attribute.getValue());
        }
        xml.rightAngleBracket();
        // The status element appears only when status is non-null.
        xml.optElement("status", status);
        xml.append(getExtensions());
        appendErrorIfExists(xml, enclosingNamespace);
        xml.closeElement(ELEMENT);
        return xml;
    }

    @Override
    public String toString() {
        return toXML(null).toString();
    }

    /**
     * Reads a presence element, the parser standing on its start tag; it returns with the parser on
     * the end tag.
     */
    public static PresencePacket parse(XmlPullParser parser) throws Exception {
        ParserUtils.assertAtStartTag(parser);
        // The start tag's depth identifies the presence's own end tag. Nested children end at
        // deeper levels.
        int initialDepth = parser.getDepth();
        // The type is read before the attribute copy, so an unknown type throws before anything
        // else is filled in.
        PresencePacket presence = new PresencePacket(PresenceType.fromString(parser.getAttributeValue("", "type")));
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            // The map also receives to, from, id, type and xml:lang. toXML skips those entries so
            // they are not written twice.
            presence.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        presence.setTo(ParserUtils.getJidAttribute(parser, "to"));
        presence.setFrom(ParserUtils.getJidAttribute(parser, "from"));
        presence.setStanzaId(parser.getAttributeValue("", "id"));
        String language = ParserUtils.getXmlLang(parser);
        if (language != null) {
            presence.setLanguage(language);
        }
        outerloop: while (true) {
            int eventType = parser.next();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String elementName = parser.getName();
                    String namespace = parser.getNamespace();
                    // A status element in another namespace is not taken as the status text; it
                    // falls to the extension branch below.
                    if ("status".equals(elementName) && ("jabber:client".equals(namespace) || namespace == null || namespace.isEmpty())) {
                        // nextText leaves the parser on status's end tag, so the loop's next call
                        // moves past it.
                        presence.status = parser.nextText();
                    } else if ("error".equals(elementName)) {
                        // parseError consumes the whole error element, so its inner end tags never
                        // reach the END_TAG case.
                        presence.setError(PacketParserUtils.parseError(parser));
                    } else {
                        // Any other child goes through Smack's extension parsing, which also
                        // consumes the child up to its end tag.
                        PacketParserUtils.addExtensionElement(presence, parser, elementName, namespace);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // For <presence><status>x</status></presence>, status's end tag is at depth 2
                    // and the presence's end tag at depth 1. Only the latter matches initialDepth
                    // and ends the loop.
                    if (parser.getDepth() == initialDepth) {
                        break outerloop;
                    }
                    break;
                default:
                    break;
            }
        }
        return presence;
    }
}
