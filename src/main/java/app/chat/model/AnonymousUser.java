/*
 * Bundles an anonymous contact entity with its contacts, profile, group info and a selection flag,
 * in a mutable holder whose public fields are set directly.
 */
package app.chat.model;

import java.util.List;

import app.chat.entity.ContactAnonymousEntity;
import app.roster.GroupInfo;
import user.model.BaseInfo;
import user.model.ProfileData;

public class AnonymousUser {
    public ContactAnonymousEntity anonymous;
    public List<BaseInfo> contacts;
    public boolean selected;
    public ProfileData user;
    public GroupInfo roster;

    public AnonymousUser() {
    }

    /**
     * Copies field references only, so the copy shares the same contacts list and entity objects
     * with the source.
     */
    public AnonymousUser(AnonymousUser anonymousUser) {
        this.anonymous = anonymousUser.anonymous;
        this.user = anonymousUser.user;
        this.contacts = anonymousUser.contacts;
        this.selected = anonymousUser.selected;
        this.roster = anonymousUser.roster;
    }

    /**
     * Returns null when contacts is null or empty, otherwise the element at index 0.
     */
    public BaseInfo firstContact() {
        if (contacts != null && !contacts.isEmpty()) return contacts.get(0);
        else return null;
    }

    @Override public String toString() {
        return "AnonymousFull{"
            + "anonymous="
            + anonymous
            + ", contacts="
            + contacts
            + ", isSelected="
            + selected
            + ", user="
            + user
            + ", roster="
            + roster
            + '}';
    }
}
