/*
 * Bridges the share-contact list to the chat screen by turning a pick into a ReplyRequestTask on
 * the fragment's view model. The host activity is used only after a ChatViewActivity check, so the
 * listener also runs inside other hosts.
 */
package app.chat.view.sharecontact

import android.text.TextUtils
import app.newchat.ChatListItem
import app.newchat.NewChatAdapter
import app.chat.ui.ReplyRequestTask
import com.prirorio.messenger.ui.chat.ChatViewActivity
import com.prirorio.messenger.ui.chat.shareContact.ShareContactFragment

class ContactSelectListener(private val fragment: ShareContactFragment) :
    NewChatAdapter.ItemSelectionListener {

    /**
     * Chats without a jid are ignored. Otherwise the chat scrolls to position 0, a
     * ReplyRequestTask is queued, a sound plays and search is hidden.
     */
    override fun onItemClick(searchItem: ChatListItem) {
        // A null chatInfo skips everything, just like an empty jid does.
        searchItem.chatInfo?.apply {
            if (TextUtils.isEmpty(jid)) return
            // The type check stops the cast from throwing when the fragment sits in another
            // activity.
            if (fragment.activity is ChatViewActivity) (fragment.activity as ChatViewActivity).scrollToPosition(0)
            if (!TextUtils.isEmpty(jid)) {
                // The task is only added to the list here, not run.
                fragment.viewModel.pendingRequests.add(
                    ReplyRequestTask(
                        fragment.viewModel, this
                    )
                )
            }
            (fragment.activity as? ChatViewActivity)?.playMessageSound()
            fragment.setSearchVisible(false, false)
        }
    }
}
