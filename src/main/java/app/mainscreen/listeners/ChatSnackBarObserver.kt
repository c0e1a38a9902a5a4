/*
 * Pops up a message snackbar each time the observed value changes. The value is taken as the chat
 * item. The observer finds a host layout and builds the snackbar with a click listener and an
 * optional button anchor. It then fills the snackbar from the owner's current message event, this
 * item and the avatar state given at construction, and shows it.
 */
package app.mainscreen.listeners

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity
import app.chat.system.DimensionUtils
import app.chat.system.isAnonymous
import app.chat.ui2.MessageSnackbar
import app.chat.util.ChatUtilsKt.resolveNickName
import app.chat.util.ChatUtilsKt.resolveParticipantName
import app.roster.AvatarViewState
import app.roster.ChatItem

class ChatSnackBarObserver<T>(@JvmField val tag: String?, @JvmField val owner: MainScreenActivity.IncomingMessageHandler, val chatInfo: AvatarViewState?) : Observer<T> {
    override fun onChanged(it: T) {
        val activity = owner.activity
        val supportFragmentManager = activity.supportFragmentManager
        // The cast accepts only a ChatItem or null, and any other value type throws
        // ClassCastException before anything is shown.
        val item = it as ChatItem?
        val navigationFragment = supportFragmentManager.primaryNavigationFragment
        // A coordinator layout found from the navigation fragment's view comes first. With no
        // fragment, no view or no match, the search starts from the content view's root instead,
        // and if that finds nothing the root itself is used.
        val cl = navigationFragment?.view?.let { activity.findCoordinatorLayout(it) } ?: (activity.findViewById<View>(android.R.id.content)?.rootView)
            ?.let { t -> activity.findCoordinatorLayout(t) ?: t }

        val coordinatorLayout = cl
        if (coordinatorLayout != null) {
            val snackbar = MessageSnackbar.create(coordinatorLayout, 0, ChatItemClickListener(this, coordinatorLayout, item, navigationFragment))
            if (navigationFragment != null) {
                navigationFragment.view?.findViewById<FloatingActionButton>(R.id.createChatFB)?.let { view ->
                    // setAnchorView moves its own layout listener from the old anchor to the new one.
                    snackbar.anchorView = view
                }
            }
            // The cast fails when the snackbar view is not laid out in a CoordinatorLayout. The
            // catch then skips only the 36dp top margin, and the snackbar is still shown.
            try {
                (snackbar.view.layoutParams as CoordinatorLayout.LayoutParams).let { params ->
                    params.topMargin = DimensionUtils.dpToPx(36)
                    snackbar.view.layoutParams = params
                }
            } catch (throwable: Exception) {
                throwable.printStackTrace()
            }
            val messageEvent = owner.event
            // Each id falls back to the other. With senderJid null and rosterJid set, both take
            // rosterJid; with rosterJid null, both take senderJid.
            val sender: String? = messageEvent.senderJid ?: messageEvent.rosterJid
            val inviteCode: String? = messageEvent.rosterJid ?: sender
            val senderName = chatInfo?.let { resolveParticipantName(it) } ?: messageEvent.senderName
            // An item whose roster jid equals this fixed literal gets the localized nearby-list
            // title. Otherwise the item's resolved nick is used, or the event's sender name when
            // there is no item.
            val groupName =
                if (item?.roster?.jid == "near.chat.messenger.example") owner.activity.resources.getString(R.string.chat_list_nearby) else item?.let { resolveNickName(it) } ?: messageEvent.senderName
            snackbar.bind(
                MessageSnackbar.MessageInfo(
                    senderJid = sender,
                    groupJid = inviteCode,
                    groupSender = groupName,
                    body = messageEvent.text,
                    avatar = item?.photo,
                    avatarPath = if (messageEvent.senderJid == messageEvent.rosterJid) {
                        // Equal jids, including both being null, take the avatar file from
                        // chatInfo, using the alternate contact when the event is anonymous.
                        if (messageEvent.anonymous == true) chatInfo?.firstAltContact?.avatarFile else chatInfo?.firstContact?.avatarFile
                    } else {
                        item?.roster?.inviteCode
                    },
                    avatarHash = if (messageEvent.senderJid != messageEvent.rosterJid) {
                        if (messageEvent.rosterJid?.isAnonymous() == true) item?.firstContact?.avatarHash else item?.roster?.statusText
                    } else {
                        chatInfo?.roster?.statusText
                    },
                    nameSender = senderName,
                    anonymous = messageEvent.anonymous
                )
            )
            snackbar.show()
        }
    }

}
