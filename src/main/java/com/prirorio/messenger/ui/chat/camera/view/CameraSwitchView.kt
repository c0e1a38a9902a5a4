/*
 * Camera image button that draws a circular ripple, starts with the back-camera icon and dims
 * itself when disabled. Both icons are loaded at construction and exposed for callers to swap.
 */
package com.prirorio.messenger.ui.chat.camera.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.prirorio.messenger.R
import app.chat.system.DimensionUtils
import app.chat.util.ChatUtilsKt.addCircleRipple
import androidx.appcompat.widget.AppCompatImageButton as l

class CameraSwitchView(context:Context, attrs:AttributeSet?) : l(context, attrs) {

    /**
     * Alpha follows the enabled state: true gives 1.0 and false gives 0.5.
     */
    public override fun setEnabled(enabled:Boolean) {
        super.setEnabled(enabled)
        setAlpha(1.0f * if (enabled) 1.0f else 0.5f)
    }

    private  var paddingDp = 5
    var backIcon:Drawable? = null
    var frontIcon:Drawable? = null

    init {
        val ctx = getContext()
        addCircleRipple(this)
        frontIcon = ctx.getDrawable(R.drawable.circle_front)
        backIcon = ctx.getDrawable(R.drawable.circle_back)
        setImageDrawable(backIcon)
        // The 5 dp padding is converted to pixels and applied on all sides; after this, paddingDp
        // holds the pixel value.
        val paddingPx = DimensionUtils.dpToPx(paddingDp)
        paddingDp = paddingPx
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        setImageDrawable(backIcon)
    }
}
