/*
 * A Smack extension with no content: toXML opens the element with its name and namespace and
 * closes it at once, giving an empty x element in the muc namespace. It holds no state, so every
 * instance writes the same XML.
 */
package app.muc.iq;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The empty x element of the muc namespace that marks a presence as entering a room (the nearby
 * room, or a room being created).
 */
public class PresenceMarkerExtension implements ExtensionElement {

    public static final String ELEMENT = "x";
    public static final String NAMESPACE = "http://jabber.org/protocol/muc";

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
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.closeEmptyElement();
        return xml;
    }
}
