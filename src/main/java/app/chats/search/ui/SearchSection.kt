/*
 * Maps each kind of search result to the string and drawable resources of its header. OTHER
 * carries neither, so callers must handle a null title and icon.
 */
package app.chats.search.ui

import com.prirorio.messenger.R

/**
 * Sections of the chat search results, each with its header title and icon; OTHER headers carry
 * their own text instead.
 */
enum class SearchSection(val title: Int?, val icon: Int?) {
    CHATS(R.string.channels, R.drawable.ic_chat_with),
    GROUPS(R.string.new_chat_group, R.drawable.ic_groups_search),
    PUBLIC_GROUP(R.string.new_chat_public_group, R.drawable.ic_public_search),
    CHANNELS(R.string.new_chat_channel, R.drawable.ic_channels_search),
    PRIVATE_CHANNELS(R.string.new_chat_channel_private, R.drawable.ic_channel_private),
    OTHER(null, null);

    /** The shape a section's icon is drawn in (the round avatar shape); OTHER has no icon and none. */
    val background: Int?
        get() = if (icon != null) R.drawable.ic_direct_shape_40 else null
}
