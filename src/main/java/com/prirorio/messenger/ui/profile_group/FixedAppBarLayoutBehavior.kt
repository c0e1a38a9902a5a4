/*
 * A behavior for AppBarLayout that installs a drag callback refusing every drag, so touching the
 * bar itself never moves it.
 */
package com.prirorio.messenger.ui.profile_group

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

class FixedAppBarLayoutBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.Behavior(context, attrs) {

    init {
        // The app bar can't be dragged by touching it directly
        setDragCallback(NoDragCallback())
    }

    class NoDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
    }
}
