/*
 * Extends the Smack MUC item with room-specific values held in public fields: a custom
 * affiliation, a room name, approval and captcha flags, and a paging position and count.
 */
package app.muc.iq;

import org.jivesoftware.smackx.muc.MUCRole;
import org.jivesoftware.smackx.muc.packet.MUCItem;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.parts.Resourcepart;

import chat.xmpp.provider.MucUserProvider.MucAffiliation;

public final class MucItem extends MUCItem {

    public MucAffiliation userElement;
    public String nick;
    public Boolean approved;
    /** The room's "captcha" attribute: whether joining asks for a captcha. */
    public String captcha;

    /**
     * These string fields are separate from the Jid, actor and reason given to the superclass
     * constructor and are set only through the setters below.
     */
    public String jid;
    public String actor;
    public String reason;
    public String alternateJid;

    public Integer count;
    public Integer position;

    public MucItem (
            MucAffiliation userElement,
            MUCRole role,
            Jid actor,
            String reason,
            Jid jid,
            Resourcepart nick,
            Resourcepart actorNick,
            String mucName) {

        // The standard affiliation is left empty; userElement carries it instead.
        super(null, role, actor, reason, jid, nick, actorNick);

        // nick here takes the room name, while the nick Resourcepart goes to the superclass.
        this.nick = mucName;
        this.userElement = userElement;
        // approved starts as false rather than null until setApproved changes it.
        approved = false;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setAlternateJid(String alternateJid) {
        this.alternateJid = alternateJid;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }
}
