/*
 * Maps each offset the app bar reports to one of three states. The callback runs only when the
 * state differs from the last one seen, and its second argument is always false.
 */
package app.core.client.ui.group.appbar

import com.google.android.material.appbar.AppBarLayout
import com.prirorio.messenger.ui.profile_group.GroupFragment
import kotlin.math.abs

/**
 * Tells the group profile whether its app bar is fully open (EXPANDED), fully scrolled away
 * (COLLAPSED) or in between (MIDDLE). Only a change of state is reported, never the first layout
 * (init false).
 */
class AppBarStateChangeListener(
    private val onStateChanged: Function2<GroupFragment.ToolbarState, Boolean, Any?>
) : AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as null, so the first offset seen is always passed on.
     */
    private var state: GroupFragment.ToolbarState? = null

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The offset is 0 when the bar is fully open and falls to minus totalScrollRange when it
        // is scrolled away. With a range of 300, -300 gives COLLAPSED and -120 gives MIDDLE.
        val newState = when {
            verticalOffset == 0 -> GroupFragment.ToolbarState.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> GroupFragment.ToolbarState.COLLAPSED
            else -> GroupFragment.ToolbarState.MIDDLE
        }
        if (newState != state) {
            state = newState
            onStateChanged.invoke(newState, false)
        }
    }
}
