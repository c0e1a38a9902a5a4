/*
 * Serializes the MUC join presence extension as a bare open-and-close element pair, writing no
 * history, password or other children.
 */
package app.muc.iq;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.muc.packet.MUCInitialPresence;

public class MucInitialPresenceExt extends MUCInitialPresence {
    @Override
    public XmlStringBuilder toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.closeElement(this);
        return xml;
    }
}
