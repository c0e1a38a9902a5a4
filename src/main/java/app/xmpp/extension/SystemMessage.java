/*
 * Smack extension element for chat system events, written as a self-closing system element in the
 * jabber:client namespace with five optional attributes and parsed back by its nested Parser. The
 * constructor is the only place fields are set. It copies the five attribute values into the nine
 * alias fields as well, so every alias always equals its source field and none can be set on its
 * own.
 */
package app.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * A system event of a chat (someone joined, was added, renamed the group, ...): code names the
 * event, from is the user who acted and to the user it was done to, each with the nickname to show.
 * The readers of this class name the two users actor/target, first/second or jid (the actor).
 */
public class SystemMessage implements ExtensionElement {

    public static final String ELEMENT = "system";
    public static final String NAMESPACE = "jabber:client";

    public final String from;
    public final String fromNickname;
    public final String to;
    public final String toNickname;
    public final String code;

    public final String actorJid;
    public final String actorName;
    public final String targetJid;
    public final String targetName;
    public final String firstJid;
    public final String firstLabel;
    public final String secondJid;
    public final String secondLabel;
    public final String jid;

    /**
     * Aliases: actorJid, firstJid and jid equal from; actorName and firstLabel equal fromNickname;
     * targetJid and secondJid equal to; targetName and secondLabel equal toNickname.
     */
    public SystemMessage(String from, String fromNickname, String to, String toNickname, String code) {
        this.from = from;
        this.fromNickname = fromNickname;
        this.to = to;
        this.toNickname = toNickname;
        this.code = code;
        this.actorJid = from;
        this.actorName = fromNickname;
        this.targetJid = to;
        this.targetName = toNickname;
        this.firstJid = from;
        this.firstLabel = fromNickname;
        this.secondJid = to;
        this.secondLabel = toNickname;
        this.jid = from;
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
        // Attributes are written in this order and only when non-null; the alias fields are never
        // written, since they only repeat these values.
        xml.optAttribute("from", from);
        xml.optAttribute("from_nickname", fromNickname);
        xml.optAttribute("to", to);
        xml.optAttribute("to_nickname", toNickname);
        xml.optAttribute("code", code);
        xml.closeEmptyElement();
        return xml;
    }

    public static final class Parser extends ExtensionElementProvider<SystemMessage> {
        @Override
        public SystemMessage parse(XmlPullParser parser, int initialDepth) throws Exception {
            // Attributes missing from the element become null: for system with from="a@x" and
            // code="join", from, actorJid and jid are a@x, while to and toNickname are null.
            SystemMessage element = new SystemMessage(parser.getAttributeValue("", "from"),
                    parser.getAttributeValue("", "from_nickname"), parser.getAttributeValue("", "to"),
                    parser.getAttributeValue("", "to_nickname"), parser.getAttributeValue("", "code"));
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
            }
            return element;
        }
    }
}
