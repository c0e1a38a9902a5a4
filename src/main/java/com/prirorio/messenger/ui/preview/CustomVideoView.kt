/*
 * A VideoView that passes each touch event it receives to an optional touch listener before normal
 * handling. It keeps the media controller only when it is a MessageActionsView, and tells an
 * optional play/pause listener about start and pause once the base call returns.
 */
package com.prirorio.messenger.ui.preview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.MediaController
import android.widget.VideoView
import app.media.player.MediaPagerAdapter
import app.media.player.MessageActionsView

internal class CustomVideoView(context: Context, attrs: AttributeSet) : VideoView(context, attrs) {
    var mMediaController: MessageActionsView? = null
    var touchListener: MediaPagerAdapter.TouchListener? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        touchListener?.onTouch(ev)
        return super.onTouchEvent(ev)
    }

    override fun setVideoURI(uri: Uri?) {
        super.setVideoURI(uri)
    }

    fun setPrepared(prepared: Boolean) {
    }

    override fun setMediaController(controller: MediaController?) {
        super.setMediaController(controller)
        // The base class always gets the controller first. A null or other controller type leaves
        // mMediaController as it was rather than clearing it.
        if (controller != null && controller is MessageActionsView) {
            mMediaController = controller

        }
    }


    override fun start() {
        super.start()
        playPauseListener?.onPlay()
    }

    override fun pause() {
        super.pause()
        playPauseListener?.onPause()
    }

    /**
     * As a fun interface only onPause is abstract, so a lambda supplies onPause while onPlay
     * defaults to doing nothing.
     */
    fun interface PlayPauseListener {
        fun onPause()
        fun onPlay() {}
    }

    var playPauseListener: PlayPauseListener? = null

}
