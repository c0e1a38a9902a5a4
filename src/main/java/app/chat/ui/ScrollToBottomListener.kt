/*
 * Runs once after a layout pass: it scrolls the chat list so the given item sits half the list's
 * height from the top. After half a second it asks the activity's scroll listener to recheck
 * whether the last item is visible.
 */
package app.chat.ui

import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScrollToBottomListener(
    private val owner: ScrollPositionObserver<*>,
    private val position: Int?
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener first keeps the scroll from repeating on every later layout pass.
        owner.activity.binding.chatViewRV.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val listHeight = owner.activity.binding.chatViewRV.height / 2
        (owner.activity.binding.chatViewRV.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            position!!,
            listHeight
        )
        owner.activity.lifecycleScope.launch(Dispatchers.IO) {
            delay(500)

            owner.activity.scrollListener?.checkLastItemVisible()
        }
    }
}
