package app.message.share

import androidx.lifecycle.Observer
import app.chat.model.attachment.MediaType
import app.roster.AvatarViewState

/**
 * One media send of the share sheet: the view model that sends it, the file path, the caption and
 * the media type. It observes the target chat's roster and, once that arrives, queues a
 * SendAttachmentTask for it (ProfileViewModel.observeRosterMedia gives the body).
 */
abstract class MediaSendTask(
    @JvmField val viewModel: ProfileViewModel,
    @JvmField val path: android.net.Uri?,
    @JvmField val caption: String?,
    @JvmField val type: MediaType
) : Observer<AvatarViewState>
