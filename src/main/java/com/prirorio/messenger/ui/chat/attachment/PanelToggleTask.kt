/*
 * Finishes a legend panel slide for SelectImageActivity. The activity passes it to the animator as
 * the end action, so the image list's bottom padding changes only once the panel has settled, and
 * the panel is hidden only after it slides out.
 */
package com.prirorio.messenger.ui.chat.attachment

import android.view.View

// Mode 0 runs after the legend panel slid in, mode 1 after it slid out.
class PanelToggleTask(
    private val mode: Int,
    private val activity: SelectImageActivity
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.recyclerView?.setPadding(
                    activity.recyclerView!!.paddingLeft,
                    activity.recyclerView!!.paddingTop,
                    activity.recyclerView!!.paddingRight,
                    activity.slideDistance.toInt()
                )
            }
            1 -> {
                activity.legendLayout?.visibility = View.GONE
                // Bottom padding is copied from the top padding rather than set to zero.
                activity.recyclerView?.setPadding(
                    activity.recyclerView!!.paddingLeft,
                    activity.recyclerView!!.paddingTop,
                    activity.recyclerView!!.paddingRight,
                    activity.recyclerView!!.paddingTop
                )
            }
            else -> throw NullPointerException()
        }
    }
}
