/*
 * Builds a remove IQ whose only child is an empty query element in the insub:anonymous namespace.
 * toXML writes the iq wrapper by hand. toString reports the childElementName and childNamespace
 * fields, while toXML uses fixed literals, so changing those fields affects only the text of
 * toString.
 */
package app.muc.forms;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.XmlStringBuilder;

public final class AnonymousRemoveStanza extends Stanza {
    public final String type;
    public String childElementName = "query";
    public String childNamespace = "insub:anonymous";

    public AnonymousRemoveStanza() {
        // Every instance carries type "remove", and toXML writes it as the iq type attribute.
        type = "remove";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(enclosingNamespace);
        xml.halfOpenElement("iq");
        // Adds the shared stanza attributes, such as id, to and from, before type.
        addCommonAttributes(xml, enclosingNamespace);
        xml.attribute("type", type);
        xml.rightAngleBracket();

        // The child is built in its own builder so that prelude writes the query element with its
        // own xmlns declaration.
        XmlStringBuilder child = new XmlStringBuilder();
        child.prelude("query", "insub:anonymous");
        child.rightAngleBracket();
        child.closeElement("query");

        xml.append(child);
        xml.closeElement("iq");

        return xml;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("IQ Stanza (");
        sb.append(childElementName);
        sb.append(' ');
        sb.append(childNamespace);
        sb.append(") [");
        // Shared stanza attributes appear between the opening bracket and type, for example "IQ
        // Stanza (query insub:anonymous) [...type=remove,]".
        logCommonAttributes(sb);
        sb.append("type=").append(type);
        sb.append(',');
        sb.append(']');
        String sbString = sb.toString();

        return sbString;
    }

}
