/*
 * Pairs a user's BaseInfo with a ContactAnonymousEntity so the two can be handled as one value.
 * equals and hashCode depend on both parts, and either part may be null. It is not Parcelable.
 */
package user.model;

import java.util.Objects;

import app.chat.entity.ContactAnonymousEntity;

public final class AnonymousUser {
    public BaseInfo user;
    public ContactAnonymousEntity anonymous;

    public AnonymousUser(BaseInfo user, ContactAnonymousEntity anonymous) {
        this.user = user;
        this.anonymous = anonymous;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AnonymousUser)) return false;

        AnonymousUser that = (AnonymousUser) o;

        // Uses BaseInfo.equals, which ignores avatarFile, avatarUrl and ownerHash.
        if (!Objects.equals( user, that.user)) return false;
        return Objects.equals( anonymous, that.anonymous);
    }

    @Override
    public int hashCode() {
        int result = (user != null ? user.hashCode() : 0);
        result = 31 * result + (anonymous != null ? anonymous.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AnonymousUser(user=" + user + ", anonymous=" + anonymous + ")";
    }

}
