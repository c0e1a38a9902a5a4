/*
 * Responds to paged-list swaps in the chat message list. On the first list it waits for the next
 * layout pass, restores the view model's saved position and checks last-item visibility 500 ms
 * later. On later lists it runs that check at once while holding the activity's lock. In both
 * cases any pending scroll target is then handed to the activity.
 */
package app.chat.ui

import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.ChatViewState
import app.chat.model.message.ChatMessageItem
import com.prirorio.messenger.ui.chat.ChatViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.concurrent.withLock

class ChatListListener(private val chatActivity: ChatViewActivity) : ChatViewState.ActionsListener {

    override fun onCurrentListChanged(previousList: PagedList<ChatMessageItem?>?, currentList: PagedList<ChatMessageItem?>?) {
        // A null previous list marks the first page delivered, the only time the saved position is
        // restored.
        if (previousList == null) {
            val currentPosition = chatActivity.viewModel.currentPosition.value
            ChatViewActivity.logger.debug("POSITION 1:$currentPosition")
            if (currentPosition != null) {
                val viewTreeObserver = chatActivity.binding.chatViewRV.viewTreeObserver
                // Restore the saved position once the list has been laid out.
                viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself on its first call, so the restore runs after
                        // just one layout.
                        chatActivity.binding.chatViewRV.let { listView ->
                            listView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            // Offset from the list's top edge: a list 1200px tall places the
                            // restored item's top 600px down, near the middle.
                            val yValue = chatActivity.binding.chatViewRV.height / 2
                            val linearLayoutManager =
                                listView.layoutManager as LinearLayoutManager
                            linearLayoutManager.scrollToPositionWithOffset(currentPosition, yValue)
                            // The 500 ms delay lets the scroll settle before last-item visibility
                            // is checked.
                            chatActivity.lifecycleScope.launch(Dispatchers.Main) {
                                delay(500)
                                chatActivity.scrollListener?.checkLastItemVisible()
                            }
                        }
                    }
                })
            }
        } else {
            // Later list updates run the visibility check under the activity's lock.
            chatActivity.lockedState.lock.withLock {
                chatActivity.scrollListener?.checkLastItemVisible()
            }
        }

        // Runs synchronously, so on the first list it comes before the deferred position restore.
        chatActivity.pendingScrollId?.let { chatActivity.scrollToMessage(it) }
    }

}
