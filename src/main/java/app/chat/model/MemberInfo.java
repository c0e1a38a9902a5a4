/*
 * Plain mutable record: every field is public and non-final, so a list can fill in or change a
 * member after construction. The constructor sets only the room-side strings, each one unless its
 * bit in mask is set. It never sets phone, memberId, nick, the two byte arrays, the two flags,
 * status or lastSeen; these keep the Java defaults (null or false) until assigned.
 */
package app.chat.model;

import java.util.Date;

import user.model.BaseInfo;

/**
 * One member of a group or channel as the member lists show it: the occupant's jid, role and
 * nickname from the room (VCardMapper.mucItemToOccupant), filled in with the stored contact's
 * name, avatar, about text and presence where the contact is known.
 */
public final class MemberInfo {
    public String jid;
    public String name;
    /** The nickname the occupant has in the room, shown and inserted after "@" in mentions. */
    public String nickname;
    public String nick;
    /** The MUCRole name, or null. */
    public String role;
    public String caption;
    public String actor;
    public String reason;
    public String avatarUrl;
    public String photoUrl;
    public String photoHash;
    public String avatarFile;
    public String avatarHash;
    public String about;
    /** The member's phone number, from the stored contact. */
    public String phone;
    public String memberId;
    public byte[] avatar;
    /** Avatar bytes fetched for the list row. */
    public byte[] avatarData;
    public boolean positionFlag;
    public boolean countFlag;
    public BaseInfo.PresenceStatus status;
    public Date lastSeen;

    /** Every field whose bit is set in mask keeps its default (null) instead of the argument. */
    public MemberInfo(String jid, String name, String nickname, String nickName, String role, String caption,
                      String avatarUrl, String photoUrl, String photoHash, String avatarFile, String avatarHash,
                      String actor, String reason, String about, int mask) {
        // Each bit guards one argument: 1 jid, 2 name, 4 nickname, 0x10 role, 0x20 caption, and so
        // on up to 0x2000 about. Example: mask 0x41 is 1 plus 0x40, so jid and avatarUrl stay null
        // while every other argument is copied. Mask 0 copies all of them.
        this.jid = (mask & 1) != 0 ? null : jid;
        this.name = (mask & 2) != 0 ? null : name;
        this.nickname = (mask & 4) != 0 ? null : nickname;
        this.role = (mask & 0x10) != 0 ? null : role;
        this.caption = (mask & 0x20) != 0 ? null : caption;
        this.avatarUrl = (mask & 0x40) != 0 ? null : avatarUrl;
        this.photoUrl = (mask & 0x80) != 0 ? null : photoUrl;
        this.photoHash = (mask & 0x100) != 0 ? null : photoHash;
        this.avatarFile = (mask & 0x200) != 0 ? null : avatarFile;
        this.avatarHash = (mask & 0x400) != 0 ? null : avatarHash;
        this.actor = (mask & 0x800) != 0 ? null : actor;
        this.reason = (mask & 0x1000) != 0 ? null : reason;
        this.about = (mask & 0x2000) != 0 ? null : about;
    }
}
