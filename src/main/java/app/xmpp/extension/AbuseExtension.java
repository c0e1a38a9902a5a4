/*
 * Smack extension element written into outgoing stanzas as a self-closing abuse element with an id
 * attribute. Its Provider reads it back, taking only that attribute and skipping the rest of the
 * element.
 */
package app.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reports the message with this id as abuse.
 */
public class AbuseExtension implements ExtensionElement {

    public static final String ELEMENT = "abuse";
    public static final String NAMESPACE = "jabber:client";

    /** The stanza id of the message this refers to. */
    public final String value;

    public AbuseExtension(String value) {
        this.value = value;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this, enclosingNamespace);
        // optAttribute leaves the attribute out when value is null, so new AbuseExtension(null)
        // writes a bare abuse element.
        xml.optAttribute("id", value);
        xml.closeEmptyElement();
        return xml;
    }

    public static final class Provider extends ExtensionElementProvider<AbuseExtension> {
        @Override
        public AbuseExtension parse(XmlPullParser parser, int initialDepth) throws Exception {
            // The id is read first, while the parser still sits on the start tag, because after
            // next() the attributes are gone. A missing id gives null.
            AbuseExtension element = new AbuseExtension(parser.getAttributeValue("", "id"));
            // Skips to the element's end tag.
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
            }
            return element;
        }
    }
}
