package app.main.core.ui.chat.share

import app.chat.model.attachment.ContactAttachment
import app.newchat.ChatListItem
import app.newchat.NewChatAdapter
import com.prirorio.messenger.ui.chat.shareContact.ShareContactFragment
import user.model.BaseInfo

/** A contact tapped in the share-contact sheet goes to the open chat as a contact card; the sheet closes. */
class ContactSelectListener(private val fragment: ShareContactFragment) : NewChatAdapter.ItemSelectionListener {
    override fun onItemClick(searchItem: ChatListItem) {
        val contact = searchItem.chatInfo ?: return
        val roster = fragment.viewModel.roster() ?: return
        fragment.viewModel.send(ContactAttachment(BaseInfo(contact)), roster)
        fragment.dismissAllowingStateLoss()
    }
}
