package app.group.profile

import android.net.Uri

/**
 * What GroupProfileViewModel.saveAvatar hands to RosterLoadedHandler with a new group avatar: the
 * view model, the image uploaded as the avatar's origin, and the image whose MIME type is sent.
 */
class AvatarScope(
    @JvmField val viewModel: GroupProfileViewModel,
    @JvmField val avatarUri: Uri?,
    @JvmField val sourceUri: Uri
)
