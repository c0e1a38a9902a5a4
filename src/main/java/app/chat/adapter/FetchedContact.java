/*
 * Immutable pair. The constructor stores both arguments as given, so contactUser may be null while
 * name still holds the label that is shown.
 */
package app.chat.adapter;

import app.chat.model.ContactUser;

/**
 * A contact looked up once while a message page is built, with the label it is shown under; null
 * contact when only the name is known (a service event naming someone who is not stored).
 */
public final class FetchedContact {
    public final ContactUser contactUser;
    public final String name;

    public FetchedContact(ContactUser contact, String label) {
        this.contactUser = contact;
        this.name = label;
    }
}
