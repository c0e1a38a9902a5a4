package com.prirorio.messenger.ui.profile_group.link

/**
 * A group's join link as the server made it (the insub:links reply): the group's name (the room's
 * local part) and the link that opens it.
 */
data class GroupJoinLink(
    val group: String?,
    val link: String?
)
