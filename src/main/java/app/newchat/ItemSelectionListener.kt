/*
 * ChipsAdapter calls it when a contact row is tapped and redraws that row right after.
 */
package app.newchat

/**
 * Told when a contact row of the member list is tapped, with its position, so the listener can
 * select or unselect that contact.
 */
interface ItemSelectionListener {
    fun onContactToggled(item: ChatListItem, position: Int)
}
