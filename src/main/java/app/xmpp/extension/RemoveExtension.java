/*
 * Smack extension element for message removal: a self-closing remove element in the
 * message-correct namespace whose id attribute names the removed message. Its Provider reads that
 * id back and ignores any content.
 */
package app.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * Marks the message with this id as removed.
 */
public class RemoveExtension implements ExtensionElement {

    public static final String ELEMENT = "remove";
    /**
     * ReplaceExtension uses this same namespace; only the element name tells a removal from a
     * correction.
     */
    public static final String NAMESPACE = "urn:xmpp:message-correct:0";

    /** The stanza id of the message this refers to. */
    public final String value;

    public RemoveExtension(String value) {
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
        xml.optAttribute("id", value);
        xml.closeEmptyElement();
        return xml;
    }

    public static final class Provider extends ExtensionElementProvider<RemoveExtension> {
        @Override
        public RemoveExtension parse(XmlPullParser parser, int initialDepth) throws Exception {
            // Reads id while the parser is on the start tag; a remove element without an id yields
            // a RemoveExtension whose value is null.
            RemoveExtension element = new RemoveExtension(parser.getAttributeValue("", "id"));
            // Skips to the element's end tag.
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
            }
            return element;
        }
    }
}
