package com.prirorio.messenger.ui.base.extensions

import android.content.res.Resources

/**
 * This many dp in pixels, with the system display density, rounded to the nearest pixel (as
 * app.chat.system.DimensionUtils.dpToPx does): 8 dp at density 2.625 gives 21.
 */
fun Int.dpToPx(): Int = Math.round(Resources.getSystem().displayMetrics.density * this)
