/*
 * Four kinds of new chat, each pairing a title string resource with an icon drawable, in that
 * argument order.
 */
package app.newchat

import com.prirorio.messenger.R

enum class NewChatType(val title: Int, val icon: Int) {
    GROUPS(R.string.new_chat_group, R.drawable.ic_groups_search),
    PUBLIC_GROUPS(R.string.new_chat_public_group, R.drawable.ic_public_search),
    CHANNELS(R.string.new_chat_channel, R.drawable.ic_channels_search),
    PRIVATE_CHANNELS(R.string.new_chat_channel_private, R.drawable.ic_channel_private)
}
