/*
 * Three constants that select a contact list mode.
 */
package app.newchat

enum class ContactListMode {
    CONTACT, DEFAULT, LETTER
}
