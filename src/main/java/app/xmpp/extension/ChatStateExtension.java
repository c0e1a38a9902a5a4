/*
 * Stateless Smack extension element that always serializes to the same empty active element in the
 * chat states namespace; no parsing side is defined here.
 */
package app.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The active chat state (XEP-0085) that every sent message carries.
 */
public class ChatStateExtension implements ExtensionElement {

    public static final String ELEMENT = "active";
    public static final String NAMESPACE = "http://jabber.org/protocol/chatstates";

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
        // No attributes or children: the element's presence alone carries the state.
        xml.closeEmptyElement();
        return xml;
    }
}
