/*
 * Holds one search row: a chat, a suggestion or a title resource id, plus flags for local and
 * global results. Equality and hash use only the chat's jid, so any two items without a chat, such
 * as two titles, compare equal.
 */
package app.chats.search.ui

import app.roster.ChatItem

class SearchItem(
    @JvmField val info: ChatItem? = null,
    @JvmField val suggestion: SearchHeader? = null,
    @JvmField val isLocalResult: Boolean = true,
    @JvmField val title: Int? = null,
    @JvmField val isGlobal: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return info?.roster?.jid == (other as SearchItem).info?.roster?.jid
    }

    override fun hashCode(): Int {
        return info?.roster?.jid?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SearchItem(info=$info, suggestion=$suggestion, isLocalResult=$isLocalResult, title=$title, isGlobal=$isGlobal)"
    }
}
