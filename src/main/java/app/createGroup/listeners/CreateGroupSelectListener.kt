/*
 * Handles a click on a new-chat search item in one of two ways. An item with chatInfo opens a
 * direct chat through ChatNavigator. An item without chatInfo but with a kind starts group or
 * channel creation: it stores the kind in the shared view model, seeds groupInfo with a GroupInfo
 * whose type and access match that kind, and moves NewChatActivity to the SELECT step.
 */
package app.createGroup.listeners

import android.text.TextUtils
import app.chat.system.ChatNavigator
import app.newchat.ChatListItem
import app.newchat.NewChatAdapter
import app.newchat.NewChatType
import app.roster.ChannelPrivacy
import app.roster.GroupInfo
import app.roster.GroupType
import app.roster.ShareMode
import user.model.BaseInfo
import com.prirorio.messenger.ui.create_group.CreateGroupSelectFragment
import com.prirorio.messenger.ui.new_chat.NewChatActivity

class CreateGroupSelectListener(private val fragment: CreateGroupSelectFragment) : NewChatAdapter.ItemSelectionListener {
    override fun onItemClick(searchItem: ChatListItem) {
        //View selected item
        searchItem.chatInfo?.let {
            // TextUtils.isEmpty is true for null too, so the jid!! below cannot throw. An item
            // with chatInfo but an empty jid does nothing, and because the let still yields Unit,
            // the create branch is not run either.
            if (!TextUtils.isEmpty(it.jid)) {
                    val activity = fragment.activity
                    val chatJid = it.jid!!
                    val nickName = it.nickName
                    val rosterType = GroupType.DIRECT
                    val shareMode = ShareMode.BOTH

                    val chatOptions = GroupInfo(chatJid,
                        rosterType = rosterType,
                        subscription = shareMode,
                        name = nickName)

                val mOwnerJid = it.ownerJid
                val baseInfo = BaseInfo(it.jid)
                baseInfo.userId = it.userId
                baseInfo.ownerJid = mOwnerJid
                ChatNavigator.openChatView(ChatNavigator.INSTANCE,
                    activity,
                    chatOptions, null, null, null,
                    baseInfo, null, false, 0
                )
            }
        } ?: run {
            // Create group
            searchItem.kind?.let {
                fragment.viewModel.searchType = it

                val chatOptions = GroupInfo()
                // For example, PUBLIC_GROUPS gives a GROUP with PUBLIC access and PRIVATE_CHANNELS
                // gives a CHANNEL with PRIVATE access; any other kind keeps the defaults of
                // GroupInfo().
                when (fragment.viewModel.searchType) {
                    NewChatType.GROUPS -> {
                        chatOptions.rosterType = GroupType.GROUP
                        chatOptions.access = ChannelPrivacy.PRIVATE
                    }
                    NewChatType.PUBLIC_GROUPS -> {
                        chatOptions.rosterType = GroupType.GROUP
                        chatOptions.access = ChannelPrivacy.PUBLIC
                    }
                    NewChatType.CHANNELS -> {
                        chatOptions.rosterType = GroupType.CHANNEL
                        chatOptions.access = ChannelPrivacy.PUBLIC
                    }
                    NewChatType.PRIVATE_CHANNELS -> {
                        chatOptions.rosterType = GroupType.CHANNEL
                        chatOptions.access = ChannelPrivacy.PRIVATE
                    }
                    else -> {}
                }

                // The view model keeps searchType and groupInfo, which CreateGroupObserver later
                // reads, so they outlive this click.
                fragment.viewModel.groupInfo.value = chatOptions
                val activity = fragment.activity as NewChatActivity
                activity.navigateToStep(NewChatActivity.Step.SELECT)

            }
        }
    }
}
