/*
 * Models a "jabber:x:conference" element named "x" as an open map of attributes. toXML writes each
 * map entry as an attribute of an element with no children. The nested provider rebuilds the map
 * from the start tag's attributes, in document order, and reads no child content.
 */
package app.bookmarks;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public final class ConferenceExtension implements ExtensionElement {

    public final Map<String, String> attributes;

    public ConferenceExtension(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    @Override
    public String getElementName() {
        return "x";
    }

    @Override
    public String getNamespace() {
        return "jabber:x:conference";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        for (Map.Entry<String, String> conferenceAttribute : attributes.entrySet()) {
            // optAttribute leaves out any entry whose value is null, so null-valued entries never
            // reach the XML.
            xml.optAttribute(conferenceAttribute.getKey(), conferenceAttribute.getValue());
        }
        xml.rightAngleBracket();
        xml.closeElement(this);
        return xml;
    }

    public static final class ConferenceExtensionProvider extends ExtensionElementProvider {
        @Override
        public Element parse(XmlPullParser parser, int initialDepth) {
            // A LinkedHashMap keeps the parsed attribute order, so toXML writes the attributes
            // back in the same order.
            ConferenceExtension conference = new ConferenceExtension(new LinkedHashMap<String, String>());
            int count = parser.getAttributeCount();
            for (int i = 0; i < count; i++) {
                conference.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            return conference;
        }
    }
}
