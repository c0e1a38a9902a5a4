/*
 * Links a MessageActionsView to the media pager. Delete and share taps become media callbacks for
 * this message, and hiding or showing the controls hides the legend container or shows it 92 dp
 * above the bottom.
 */
package app.media.player

import android.view.View
import android.widget.RelativeLayout
import app.chat.adapter.ChatViewState
import app.chat.model.message.ChatMessageModel
import com.prirorio.messenger.ui.base.extensions.dpToPx
import app.ui.binding.VideoPreviewBinding

class ChatControlListener(
    private val host: MediaPagerAdapter,
    private val mediaSource: ChatMessageModel,
    val binding: VideoPreviewBinding
) :
    MessageActionsView.ActionListener {
    override fun onAction(action: MessageActionsView.Action) {
        host.actionListener.onMediaAction(
            mediaSource,
            when (action) {
                MessageActionsView.Action.DELETE -> ChatViewState.MediaCallback.DELETE
                MessageActionsView.Action.SHARE -> ChatViewState.MediaCallback.SHARE
            }, null
        )
    }

    override fun onHide() {
        binding.legendContainer.visibility = View.GONE
    }

    override fun onShow() {
        // The cast needs the legend container's parent to be a RelativeLayout, or it throws.
        val layoutParams = binding.legendContainer.layoutParams as RelativeLayout.LayoutParams
        val bottomMarginInPx = 92.dpToPx()
        // The margin is set again on each show, so repeated shows keep the same 92 dp offset.
        layoutParams.setMargins(0, 0, 0, bottomMarginInPx)
        binding.legendContainer.layoutParams = layoutParams
        binding.legendContainer.visibility = View.VISIBLE
    }
}
