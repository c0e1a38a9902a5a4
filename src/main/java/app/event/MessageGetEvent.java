/*
 * Immutable value object describing a received message: the roster JID, sender JID, sender name,
 * text body and an anonymous flag. The flag is a nullable Boolean, so it can be true, false or
 * absent. All five fields accept null, and equality and hashing cover every field in declaration
 * order.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

public final class MessageGetEvent {
    public final String rosterJid;
    public final String senderJid;
    public final String senderName;
    public final String text;
    public final Boolean anonymous;

    public MessageGetEvent(
        String rosterJid, String senderJid, String senderName,
        String text, Boolean anonymous
    ) {
        this.rosterJid = rosterJid;
        this.senderJid = senderJid;
        this.senderName = senderName;
        this.text = text;
        this.anonymous = anonymous;
    }

    public boolean equals(Object other) {
        if(this != other) {
            // Each field goes through Intrinsics.areEqual, so a null matches only another null,
            // and a null anonymous flag differs from false.
            return other instanceof MessageGetEvent && Intrinsics.areEqual(this.rosterJid, ((MessageGetEvent)other).rosterJid) && Intrinsics.areEqual(this.senderJid, ((MessageGetEvent)other).senderJid) && Intrinsics.areEqual(this.senderName, ((MessageGetEvent)other).senderName) && Intrinsics.areEqual(this.text, ((MessageGetEvent)other).text) && Intrinsics.areEqual(this.anonymous, ((MessageGetEvent)other).anonymous);
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("MessageGetEvent(rosterJid=").append(this.rosterJid).append(", senderJid=").append(this.senderJid).append(", senderName=").append(this.senderName).append(", text=").append(this.text).append(", anonymous=").append(this.anonymous).append(")").toString();
    }

    public int hashCode() {
        String value = this.rosterJid;
        // The hash builds as ((((h1*31+h2)*31+h3)*31+h4)*31+h5), with each null field giving 0;
        // int overflow simply wraps.
        int result = (value != null?value.hashCode():0) * 31;
        value = this.senderJid;
        result = (result + (value != null?value.hashCode():0)) * 31;
        value = this.senderName;
        result = (result + (value != null?value.hashCode():0)) * 31;
        value = this.text;
        result = (result + (value != null?value.hashCode():0)) * 31;
        Boolean anonymous = this.anonymous;
        return result + (anonymous != null?anonymous.hashCode():0);
    }
}
