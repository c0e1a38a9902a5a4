/*
 * Wraps a live, mutable list of MediaMessage entries that MediaContent writes as the contacts
 * element.
 */
package chat.message.ext;

import java.util.ArrayList;
import java.util.List;

public final class ContactList {

    public List<MediaMessage> contacts = new ArrayList<>();

    public final List<MediaMessage> getContacts() {
        return this.contacts;
    }
}
