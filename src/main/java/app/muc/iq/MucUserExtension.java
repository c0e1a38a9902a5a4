/*
 * Stanza code fills an instance through the setters and addStatus, and Smack serialises it with
 * toXML. toXML writes invite, decline, item, password, the status codes and destroy in that order,
 * skipping whatever is absent. Invite and Decline build their own child XML, and MucFeature
 * supplies one instance per status code.
 */
package app.muc.iq;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.muc.packet.Destroy;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.EntityJid;

/**
 * The muc#user x element as this server sends it in presences and messages: the user's item (with
 * the server's own attributes, see MucItem), status codes, an invite or decline, a room destroy
 * and the room password.
 */
public class MucUserExtension implements ExtensionElement {

    public static final String ELEMENT = "x";
    public static final String NAMESPACE = "http://jabber.org/protocol/muc#user";

    public Invite invite;
    public Decline decline;
    public Destroy destroy;
    public MucItem item;
    public String password;
    /**
     * A LinkedHashSet combined with MucFeature's equality by code keeps a code added twice only
     * once and writes codes in the order first added, so 201 added before 110 stays 201, 110.
     */
    public final Set<MucFeature> statusCodes = new LinkedHashSet<>();

    public MucUserExtension() {
    }

    public void setInvite(Invite invite) {
        this.invite = invite;
    }

    public void setDecline(Decline decline) {
        this.decline = decline;
    }

    public void setDestroy(Destroy destroy) {
        this.destroy = destroy;
    }

    public void setItem(MucItem item) {
        this.item = item;
    }

    public void addStatus(MucFeature status) {
        statusCodes.add(status);
    }

    public void setPassword(String password) {
        this.password = password;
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
        // Because the builder is made from this element, it opens x with the muc#user xmlns, and
        // closeElement(this) at the end closes that same element.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        if (invite != null) {
            // Invite and Decline ignore the argument and write no xmlns, so their elements fall
            // under the x element's namespace.
            xml.append(invite.toXML(null));
        }
        if (decline != null) {
            xml.append(decline.toXML(null));
        }
        if (item != null) {
            xml.append(item.toXML(null));
        }
        // The element is written only when password is not null.
        xml.optElement("password", password);
        for (MucFeature status : statusCodes) {
            // Each code becomes an empty status element with that code as its attribute, in set
            // order.
            xml.halfOpenElement("status").attribute("code", status.code).closeEmptyElement();
        }
        if (destroy != null) {
            xml.append(destroy.toXML(null));
        }
        xml.closeElement(this);
        return xml;
    }

    /** An invitation to the room, from an occupant to a user. */
    public static class Invite {
        public final String reason;
        public final EntityJid from;
        public final EntityBareJid to;

        public Invite(String reason, EntityJid from, EntityBareJid to) {
            this.reason = reason;
            this.from = from;
            this.to = to;
        }

        /**
         * Attributes come before the reason child, and a null to, from or reason is left out, so
         * new Invite(null, null, to) writes only the to attribute.
         */
        public XmlStringBuilder toXML(String enclosingNamespace) {
            XmlStringBuilder xml = new XmlStringBuilder();
            xml.halfOpenElement("invite");
            xml.optAttribute("to", to);
            xml.optAttribute("from", from);
            xml.rightAngleBracket();
            xml.optElement("reason", reason);
            xml.closeElement("invite");
            return xml;
        }
    }

    /** A declined invitation. */
    public static class Decline {
        public final String reason;
        public final EntityBareJid from;
        public final EntityBareJid to;

        public Decline(String reason, EntityBareJid from, EntityBareJid to) {
            this.reason = reason;
            this.from = from;
            this.to = to;
        }

        /**
         * The same layout as Invite, under the decline name.
         */
        public XmlStringBuilder toXML(String enclosingNamespace) {
            XmlStringBuilder xml = new XmlStringBuilder();
            xml.halfOpenElement("decline");
            xml.optAttribute("to", to);
            xml.optAttribute("from", from);
            xml.rightAngleBracket();
            xml.optElement("reason", reason);
            xml.closeElement("decline");
            return xml;
        }
    }

    /** A status code of the room or of the user's presence in it (110 = self, 201 = room created, ...). */
    public static final class MucFeature {
        /**
         * The map is shared by all threads and guarded by synchronizing on the map itself in
         * fromCode.
         */
        private static final Map<Integer, MucFeature> CODES = new HashMap<>();

        public final int code;

        private MucFeature(int code) {
            this.code = code;
        }

        /**
         * A known code returns the stored instance and an unknown one stores a new instance, so
         * calling fromCode(110) twice gives the same object. The code must not be null, since the
         * constructor unboxes it.
         */
        public static MucFeature fromCode(Integer code) {
            synchronized (CODES) {
                MucFeature status = CODES.get(code);
                if (status == null) {
                    status = new MucFeature(code);
                    CODES.put(code, status);
                }
                return status;
            }
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof MucFeature && ((MucFeature) other).code == code;
        }

        @Override
        public int hashCode() {
            return code;
        }

        @Override
        public String toString() {
            return String.valueOf(code);
        }
    }
}
