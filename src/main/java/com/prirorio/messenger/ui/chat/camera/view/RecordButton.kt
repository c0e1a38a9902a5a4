/*
 * Capture button with three icons, for taking a photo, starting a video and stopping a video.
 * Callers switch between them with showPhoto, showStartVideo and showStopVideo. Clicks go through
 * a DebouncedClickListener built with this button, and an optional RecordButtonListener is stored
 * for onTap. Each icon change also resets the padding to zero.
 */
package com.prirorio.messenger.ui.chat.camera.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.prirorio.messenger.R
import app.chat.system.DimensionUtils
import app.ui.chat.camera.buttons.DebouncedClickListener
import androidx.appcompat.widget.AppCompatImageButton as l

/**
 * Passes 0 as the default style attribute to the AppCompatImageButton constructor.
 */
class RecordButton(context:Context, attrs:AttributeSet?) : l(context, attrs, 0) {

    private val photoIcon:Drawable?
    private val startVideoIcon:Drawable?
    private val stopVideoIcon:Drawable?
    @JvmField var listener: RecordButtonListener? = null

    init {
        photoIcon = context.getDrawable(R.drawable.circle_take_photo)
        startVideoIcon = context.getDrawable(R.drawable.circle_start_video)
        stopVideoIcon = context.getDrawable(R.drawable.circle_stop_video)
        // The click listener is given this button, so it can reach the listener field.
        setOnClickListener(DebouncedClickListener(this))
        // Disables the system click sound for this button.
        isSoundEffectsEnabled = false
        setIconPadding(0)
        setImageDrawable(photoIcon)
        setIconPadding(0)
    }

    /**
     * Converts the dp value to pixels and applies it equally on all four sides; 0 dp gives no
     * padding.
     */
    private fun setIconPadding(paddingDP:Int) {
        val paddingPx:Int = DimensionUtils.dpToPx(paddingDP)
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
    }

    public fun showPhoto() {
        setImageDrawable(photoIcon)
        setIconPadding(0)
    }

    public fun showStopVideo() {
        setImageDrawable(stopVideoIcon)
        setIconPadding(0)
    }

    public fun showStartVideo() {
        setImageDrawable(startVideoIcon)
        setIconPadding(0)
    }

    public fun setRecordButtonListener(listener: RecordButtonListener) {
        this.listener = listener
    }

    /**
     * Single callback stored in the listener field; it may be null until set.
     */
    interface RecordButtonListener {
        fun onTap()
    }
}
