/*
 * Waits three seconds, then runs a PaddingAnimation on the chat action button for half a second.
 * The animation is built from the list's current bottom padding and 24 dp, and
 * ActionButtonHideListener handles its end.
 */
package app.chat.ui

import androidx.lifecycle.lifecycleScope
import app.chat.system.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SlideInButtonCoroutine(private val owner: RosterBinder) {
    suspend fun run() {
        delay(3000)
        // The delay suspends only the caller's coroutine. The view work is launched on
        // Dispatchers.Main in the activity's lifecycle scope, because views may only be touched on
        // the main thread.
        owner.activity.lifecycleScope.launch(Dispatchers.Main) {
            val activity = owner.activity
            val button = activity.binding.chatActionBtn
            val recyclerView = activity.binding.chatViewRV
            // The padding is read when the animation starts, not when run is called, so changes
            // during the wait are picked up.
            val currentPaddingBottom = recyclerView.paddingBottom
            val targetPaddingBottom = 24.dpToPx()
            // Define the slide-in animation
            val animation = PaddingAnimation(
                activity, currentPaddingBottom, targetPaddingBottom,
                0f, 0f, 0f, 64.dpToPx()
            )
            animation.duration = 500 // Set the duration of the animation
            animation.fillAfter = false // Don't keep the transformation after the animation completes

            animation.setAnimationListener(ActionButtonHideListener(activity))

            // Start the animation
            button.startAnimation(animation)
        }
    }
}
