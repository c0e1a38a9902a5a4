/*
 * Bundles one attachment send into a state object and hands it to a task on the network executor.
 * The state's LiveData is returned so the caller can observe the outcome. sendMediaFile is
 * sendFiles with a single entry.
 */
package app.chat.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.model.attachment.MediaType

/**
 * One send of picked attachments from the chat screen (SendAttachmentsTask reads it): the uris with their
 * names, the media type chosen (null: each uri's MIME type decides), the caption the last one carries, and
 * whether anything went out.
 */
class SendAttachmentsState(
    @JvmField val viewModel: ChatViewModel,
    @JvmField val attachments: Map<out Uri?, String?>,
    @JvmField val mediaType: MediaType?,
    @JvmField val caption: String?
) {
    /**
     * Not given a value here; it holds one only once SendAttachmentsTask posts it.
     */
    @JvmField val sending = MutableLiveData<Boolean>()
}

/**
 * Sends the picked files to the open chat (the attachment sheet's gallery and file picks), each as its own
 * message, the last with the caption; the answer is true once at least one went out.
 */
fun ChatViewModel.sendFiles(
    files: Map<out Uri?, String?>,
    legendText: String? = null,
    sendType: MediaType? = null
): LiveData<Boolean> {
    val state = SendAttachmentsState(this, files, sendType, legendText)
    // Without a roster nothing is queued, and the returned LiveData gets no value from this call,
    // so observers see nothing rather than false.
    val roster = roster() ?: return state.sending
    executor.executeOnNetwork(SendAttachmentsTask(context.contentResolver, roster, state))
    return state.sending
}

/** Sends one media file (the camera's picture or video) to the open chat with its caption. */
fun ChatViewModel.sendMediaFile(mediaFileUri: Uri, path: String, mediaType: MediaType, message: String?) {
    // The path becomes the only entry's name, and the caption goes with it because it is also the
    // last entry.
    sendFiles(mapOf(mediaFileUri to path), message, mediaType)
}
