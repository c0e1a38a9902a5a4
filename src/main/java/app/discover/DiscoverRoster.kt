/*
 * Pairs a chat item with a selection flag so wrappers compare and hash by roster jid plus flag;
 * since rosterFull is mutable, reassigning it changes equality and hash.
 */
package app.discover

import app.roster.ChatItem

class DiscoverRoster(var rosterFull: ChatItem, val selected: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as DiscoverRoster
        return rosterFull.roster?.jid == that.rosterFull.roster?.jid && selected == that.selected
    }

    override fun hashCode(): Int {
        // A null roster or jid hashes to 0, matching equals, where two null jids count as equal.
        var result = rosterFull.roster?.jid?.hashCode() ?: 0
        result = 31 * result + selected.hashCode()
        return result
    }

    public override fun toString(): String {
        // Shows only the jid in parentheses, giving "(null)" when absent.
        return StringBuilder().append('(').append(rosterFull.roster?.jid).append(')').toString()
    }
}
