/*
 * Reacts to scrolling of a chat list whose adapter is a ChatViewState and whose layout manager is
 * a LinearLayoutManager, and reports through ScrollCallback. When scrolling settles, it reports a
 * seen message, cancels notifications for visible unread messages, reports the first qualifying
 * visible message, signals reaching the bottom and refreshes the bottom button. onScrolled records
 * visibleCount once, and updateBottomButton compares the first visible position against it. If
 * either cast fails, position lookups fall back to -1 and most steps are skipped.
 */
package app.chat.ui

import android.app.NotificationManager
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatViewState
import app.roster.ChatMessage

internal class FeedScrollListener(
    recycleView: RecyclerView,
    val context: Context,
    private val callback: ScrollCallback
) : RecyclerView.OnScrollListener() {
    /**
     * Count of completely visible items, captured on the first scroll event whose first visible
     * position is above 0; it then stays set and is raised to 1 if the measured span is zero or
     * less.
     */
    private var visibleCount: Int? = null
    private val adapter = recycleView.adapter as? ChatViewState
    private val layoutManager = recycleView.layoutManager as? LinearLayoutManager

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // All of this runs only once scrolling stops, not on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkLastItemVisible()
            val first = layoutManager?.findFirstVisibleItemPosition() ?: -1
            val adapter = adapter
            if (adapter != null && adapter.itemCount > 0 && first >= 0) {
                val last = layoutManager?.findLastVisibleItemPosition() ?: -1

                var appliedItems =
                    adapter.currentList?.snapshot()?.slice(first..last) ?: listOf()

                // A null item or message counts as read, so only messages marked unread have their
                // notification cancelled, using the server id converted to Int as the notification
                // id.
                appliedItems.filter { !(it?.message?.isRead ?: true) }
                    .forEach { item ->
                        item?.message?.serverId?.toInt()?.let {
                            val manager =
                                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            manager.cancel(it)
                        }
                    }

                // The first visible item with an id other than -1, no status and not a package is
                // reported as the first unread visible message.
                appliedItems.firstOrNull { item ->
                    val message = item?.message
                    item != null && message != null && message.id != -1L
                            && item.status == null && !message.isPackage
                }?.message
                    ?.let { callback.onFirstUnreadVisible(it) }

                // last equal to itemCount - 1 means the final adapter item is on screen.
                if (last == adapter.itemCount - 1) {
                    callback.onBottomReached()
                }
            }
            updateBottomButton()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val first = layoutManager?.findFirstVisibleItemPosition() ?: -1
        val last = layoutManager?.let { lm ->
            lm.findLastCompletelyVisibleItemPosition().takeIf { it >= 0 }
        } ?: -1
        if (visibleCount == null && first > 0) {
            // Example: first 3 and last completely visible 10 give 8.
            visibleCount = last - first + 1
        }
        visibleCount?.let {
            if (it <= 0) visibleCount = 1
        }
    }

    /**
     * Scans the snapshot from index last onward and reports the first item with no status, a
     * positive id, not outgoing and unread.
     */
    fun markUnreadFrom(last: Int) {
        val adapter = adapter ?: return
        val items = adapter.currentList?.snapshot() ?: return

        items.filterIndexed { index, _ -> index >= last }
            .firstOrNull { item ->
                val message = item?.message
                item != null && item.status == null
                        && message != null && message.id > 0
                        && !message.isOutputMessage && !message.isRead
            }
            ?.message
            ?.let { callback.onMessageSeen(it) }
    }

    fun checkLastItemVisible() {
        // Prefers the first completely visible position and falls back to the first partly visible
        // one.
        val last = layoutManager?.findFirstCompletelyVisibleItemPosition()?.takeIf { it >= 0 }
            ?: layoutManager?.findFirstVisibleItemPosition() ?: -1
        if (last < 0) return

        val item = adapter?.takeIf { it.itemCount > 0 }?.currentList?.snapshot()?.get(last)?.takeIf { item ->
            val message = item.message
            item.status == null && message != null && message.id > 0
                    && !message.isOutputMessage && !message.isRead
        }

        if (item != null) {
            val view = layoutManager?.findViewByPosition(last) ?: return
            val manager = layoutManager ?: return
            // Bottom of the view including decoration and bottom margin, compared with the
            // parent's bottom inside its padding.
            val bottom = manager.getDecoratedBottom(view) +
                    (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
            val parentBottom = manager.height - manager.paddingBottom
            // Bound flags: 1 = below, 2 = on, 4 = above the parent's bottom edge; the mask accepts the last two
            val flags = (if (bottom > parentBottom) 1 else if (bottom == parentBottom) 2 else 4) shl 12
            // Example: bottom 900 and parentBottom 1000 give 4 shl 12, which is 0x4000 and passes,
            // so this message is reported seen; otherwise the search continues via markUnreadFrom.
            if ((flags and 0x6000) != 0) {
                callback.onMessageSeen(item.message)
            } else {
                markUnreadFrom(last)
            }
        } else {
            markUnreadFrom(last)
        }
    }

    /**
     * items, when given, replaces the first visible position. Example: with visibleCount 8 and
     * position 8 the button shows; it also shows from position 2 when the roster's sortOrder is
     * positive, and hides otherwise.
     */
    fun updateBottomButton(items: Int? = null) {
        val last = items ?: layoutManager?.findFirstVisibleItemPosition() ?: -1
        val sort = adapter?.chatStatus?.roster?.sortOrder ?: 0

        if (visibleCount?.let { last >= it } == true && last > 0) {
            callback.setBottomButtonVisible(true)
        } else if (last >= 2 && sort > 0) {
            callback.setBottomButtonVisible(true)
        } else {
            callback.setBottomButtonVisible(false)
        }
    }

    interface ScrollCallback {
        fun setBottomButtonVisible(visible: Boolean)
        fun onMessageSeen(message: ChatMessage)
        fun onFirstUnreadVisible(message: ChatMessage)
        fun onBottomReached()
    }
}
