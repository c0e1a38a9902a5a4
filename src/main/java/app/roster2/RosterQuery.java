/*
 * Extends Smack's roster packet with its own item list, whose items carry free-form attributes and
 * an optional JID that replaces the item's own.
 */
package app.roster2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.roster.packet.RosterPacket;

public class RosterQuery extends RosterPacket {

    public final List<RosterItem> items = new ArrayList<>();

    public static class RosterItem extends Item {

        public Map<String, String> attributes;
        public org.jxmpp.jid.BareJid explicitJid;

        public RosterItem(org.jxmpp.jid.BareJid jid, String name, org.jxmpp.jid.BareJid explicitJid) {
            super(jid, name);
            this.explicitJid = explicitJid;
        }

        public String getNickname() {
            // The nickname is the attribute keyed "me"; attributes must be assigned before this
            // call, as a null map throws here.
            return attributes.get("me");
        }

        // The explicitly given JID wins over the one of the roster item.
        @Override
        public org.jxmpp.jid.BareJid getJid() {
            return explicitJid == null ? super.getJid() : explicitJid;
        }
    }
}
