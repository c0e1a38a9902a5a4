/*
 * Smack extension element that carries one text value: toXML writes it between the open and close
 * tags, and the Provider rebuilds the value from whatever text and child elements arrive inside.
 * The value can be changed through the field or through the getContent and setContent pair, and
 * the no-argument constructor leaves it null.
 */
package app.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * The message's structured content (media, contacts, locations, reply, mentions) as escaped XML
 * text, the same text the app stores as the message's subject.
 */
public class ExtendedContentExtension implements ExtensionElement {

    public static final String ELEMENT = "extended-content";
    public static final String NAMESPACE = "com.prirorio.extended-content";

    public String value;

    public ExtendedContentExtension() {
    }

    public ExtendedContentExtension(String value) {
        this.value = value;
    }

    public String getContent() {
        return value;
    }

    public void setContent(String content) {
        this.value = content;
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
        xml.rightAngleBracket();
        // The text is written as it is stored: already escaped.
        xml.optAppend(value);
        // With a null value optAppend writes nothing, giving an empty open and close pair rather
        // than a self-closing element.
        xml.closeElement(this);
        return xml;
    }

    public static final class Provider extends ExtensionElementProvider<ExtendedContentExtension> {
        @Override
        public ExtendedContentExtension parse(XmlPullParser parser, int initialDepth) throws Exception {
            StringBuilder text = new StringBuilder();
            while (true) {
                int eventType = parser.next();
                // Text and child XML are joined in document order: for content x, then a child
                // element, then y, the value is x, then the child's XML, then y.
                if (eventType == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (eventType == XmlPullParser.START_TAG) {
                    // The content sent as stored arrives as child elements: keep their XML.
                    text.append(PacketParserUtils.parseElement(parser));
                } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                    break;
                }
            }
            // Never null: an element with no content gives an empty string.
            return new ExtendedContentExtension(text.toString());
        }
    }
}
