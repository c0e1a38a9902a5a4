/*
 * Holds a contact and a text label, both public and initially null.
 */
package app.chat.model;

import user.model.BaseInfo;

public class ContactUser {
    public BaseInfo contact;
    public String label;
}
