/*
 * A DefaultItemAnimator with change animations turned off in init, so notifyItemChanged rebinds
 * the same holder instead of fading between two.
 */
package app.messenger.client.ui.group

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The animator of the member list beside the chips: selecting a contact only rebinds its row, so
 * the change is drawn in place without the cross-fade of a change animation.
 */
class ChipsItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
