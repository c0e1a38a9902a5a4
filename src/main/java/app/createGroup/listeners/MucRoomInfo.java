/*
 * Mutable holder for the settings of a room to be created, from title, privacy and type to
 * location, members and picture. The constructor rejects a missing title, access or type through
 * checks, and uses a mask to null out three optional values.
 */
package app.createGroup.listeners;

import android.net.Uri;

import app.roster.ChannelPrivacy;
import app.roster.GroupType;
import user.model.MemberItem;

import java.util.List;

public final class MucRoomInfo {
    public String title;
    public byte[] avatar;
    public String photoPath;
    public ChannelPrivacy access;
    public GroupType type;
    public boolean visible;
    public Double latitude;
    public Double longitude;
    public List<? extends MemberItem> members;
    public String description;
    public Uri photoUri;
    public String address;
    /** The room's public login, and whether joining asks for a captcha (set by the room's creator). */
    public String login;
    /**
     * Not set by the constructor, so it starts false.
     */
    public boolean captcha;

    // Bits of mask mark the arguments that fall back to their default value.
    public MucRoomInfo(String title, byte[] avatar, String photoPath, ChannelPrivacy access, GroupType type,
            boolean visible, Double latitude, Double longitude, String username, List members, String description,
            Uri photoUri, String address, int mask) {
        t0.x.c.j.e(title, "title");
        t0.x.c.j.e(access, "access");
        t0.x.c.j.e(type, "type");
        // Bit 0x40 nulls latitude, 0x80 longitude and 0x400 description, e.g. mask 0xC0 drops both
        // coordinates but keeps the description; other bits change nothing.
        Double latitudeValue = (mask & 0x40) != 0 ? null : latitude;
        Double longitudeValue = (mask & 0x80) != 0 ? null : longitude;
        String descriptionValue = (mask & 0x400) != 0 ? null : description;
        this.title = title;
        this.avatar = avatar;
        this.photoPath = photoPath;
        this.access = access;
        this.type = type;
        this.visible = visible;
        this.latitude = latitudeValue;
        this.longitude = longitudeValue;
        // The username argument becomes login.
        this.login = username;
        this.members = members;
        this.description = descriptionValue;
        this.photoUri = photoUri;
        this.address = address;
    }
}
