/*
 * Reordering or inserting constants shifts the ordinals 0 to 2 that callers read.
 */
package app.chat.model

/**
 * The kinds of row in a group's member list, in the order the list and its click handlers read
 * them by ordinal: the "add members" row (0), a member (1), and the "more members" row (2).
 */
enum class ItemType {
    ADD,
    MEMBER,
    MORE
}
