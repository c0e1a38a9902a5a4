package app.chats.search.ui

import app.roster.ChatItem

class SearchItem(
    val info: ChatItem? = null,
    val suggestion: SearchHeader? = null,
    val isLocalResult: Boolean = true,
    val title: Int? = null,
    val isGlobal: Boolean = false
) {

    /**
     * Equality looks only at the chat jid. Two items without a chat, such as two labels, are
     * therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return info?.roster?.jid == (other as SearchItem).info?.roster?.jid
    }

    override fun hashCode(): Int {
        return info?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SearchItem(info=$info, suggestion=$suggestion, isLocalResult=$isLocalResult, title=$title, isGlobal=$isGlobal)"
    }
}
