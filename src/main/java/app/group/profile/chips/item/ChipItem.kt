package app.group.profile.chips.item

import user.model.MemberItem

/**
 * One picked contact shown as a chip in ChipsInput: the contact's jid (what the chip is found and
 * removed by), the member it came from, its avatar and the name the chip shows. [selected] marks
 * the chip that the next delete key in the input removes.
 */
data class ChipItem(
    @JvmField var jid: String?,
    @JvmField var info: MemberItem? = null,
    @JvmField var avatarUrl: String? = null,
    @JvmField var name: String? = null,
    @JvmField var selected: Boolean = false
)
