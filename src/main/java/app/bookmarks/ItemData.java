/*
 * Holds one bookmarked conference as an attribute map plus an optional nickname, with value
 * equality and hashing over both fields.
 */
package app.bookmarks;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import java.util.Map;

public final class ItemData {
    public final Map<String, String> attributes;
    public org.jxmpp.jid.parts.Resourcepart nickname;

    public ItemData(Map attributes, org.jxmpp.jid.parts.Resourcepart nickname, int flags) {
        // The map is stored as given, not copied, so later changes by the caller show through this
        // object.
        this.attributes = attributes;
        // the nickname argument is ignored; the nickname always starts empty
        this.nickname = null;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof ItemData)) {
                ItemData customConference = (ItemData) other;
                // areEqual treats two nulls as equal, so two items with null nicknames and equal
                // maps compare equal.
                if ((areEqual(this.attributes, customConference.attributes)) && (areEqual(this.nickname, customConference.nickname)))
                    return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        Map attributes = this.attributes;
        // The attribute hash is multiplied by 31 and the nickname hash is added, with null
        // counting as 0; both null gives 0.
        int result = ((attributes != null ? attributes.hashCode() : 0) * 31);
        org.jxmpp.jid.parts.Resourcepart nickname = this.nickname;
        return result + (nickname != null ? nickname.hashCode() : 0);
    }

    public String toString() {
        return "CustomConference(attributes=" + this.attributes + ", nickname=" + this.nickname + ")";
    }
}
