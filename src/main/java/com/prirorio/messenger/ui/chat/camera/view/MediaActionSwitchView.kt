/*
 * Round image button for picking between photo and video capture. It exposes a MediaActionState,
 * an optional listener set through setOnMediaActionStateChangeListener, and photo and video icons
 * that other code can reach as JVM fields. Clicks go to a SwitchViewClickListener built with this
 * view, which gets the view itself to work with. Construction adds a ripple, converts the padding
 * to pixels, shows the video icon and sets the state to PHOTO.
 */
package com.prirorio.messenger.ui.chat.camera.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.prirorio.messenger.R
import app.chat.system.DimensionUtils
import app.ui.chat.camera.buttons.SwitchViewClickListener
import app.chat.util.ChatUtilsKt.addCircleRipple
import androidx.appcompat.widget.AppCompatImageButton as l

class MediaActionSwitchView(context:Context, attrs:AttributeSet?) : l(context, attrs) {

    public override fun setEnabled(enabled:Boolean) {
        super.setEnabled(enabled)
        // Alpha follows the enabled state: true gives 1.0 and false gives 0.5.
        setAlpha(1.0f * if (enabled) 1.0f else 0.5f)
    }

    private var paddingDp = 5
    @JvmField var photoIcon:Drawable? = null
    @JvmField var videoIcon:Drawable? = null
    /**
     * May stay null, since it is only assigned through the setter or the field itself.
     */
    @JvmField var stateChangeListener: OnStateChangeListener? = null

    enum class MediaActionState {
        PHOTO,
        VIDEO_START,
        VIDEO_STOP
    }

    interface OnStateChangeListener {
        fun onStateChanged(state: MediaActionState)
    }

    public fun setOnMediaActionStateChangeListener(stateChangeListener:OnStateChangeListener?) {
        this.stateChangeListener = stateChangeListener
    }

    /**
     * Reset to PHOTO at the end of init, after the image is set.
     */
    var state = MediaActionState.PHOTO

    init {
        val ctx = getContext()
        addCircleRipple(this)
        photoIcon = ctx.getDrawable(R.drawable.circle_photo)
        videoIcon = ctx.getDrawable(R.drawable.circle_video)
        // The listener receives this view itself, so it can read and change state and icons.
        setOnClickListener(SwitchViewClickListener(this))
        val paddingPx = DimensionUtils.dpToPx(paddingDp)
        paddingDp = paddingPx
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        // The video icon is shown while the starting state is PHOTO.
        setImageDrawable(videoIcon)
        state = MediaActionState.PHOTO
    }
}
