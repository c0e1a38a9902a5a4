/*
 * Handles clicks for the video preview screen, choosing the action by the id given at
 * construction.
 */
package com.prirorio.messenger.ui.chat.camera

import android.view.View
import com.prirorio.messenger.ui.preview.CustomVideoView

// Shared click handler of the preview screen: id 0 goes back, id 1 toggles playback.
class VideoPreviewClickHandler(private val id:Int, private val act:Any) : View.OnClickListener {

    public override fun onClick(view:View) {
        when (id) {
            0 -> {
                (act as VideoPreviewActivity).onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val activity = act as VideoPreviewActivity
                // The playing state is read at click time. If it is not playing, start() runs and
                // the return skips pause(). If it is playing, it is paused.
                val now = if (activity.binding.videoView.isPlaying()) 1 else 0
                val videoView: CustomVideoView = activity.binding.videoView
                if (now == 0) {
                    videoView.start()
                    return
                }
                videoView.pause()
            }
            else -> throw NullPointerException()
        }
    }

    companion object Companion {
        const val ID_SEND_BUTTON = 0
        const val ID_VIDEO_VIEW_CLICK = 1
    }
}
