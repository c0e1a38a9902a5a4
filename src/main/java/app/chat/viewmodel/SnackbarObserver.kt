/*
 * Turns each observed chat item into an in-app message snackbar. On every change it picks a host
 * view (the nearest coordinator parent, or else the root view) and creates a MessageSnackbar whose
 * clicks go to MediaClickListener. It pushes the snackbar down 36dp when the activity uses a
 * coordinator. It then merges the activity's current event, the observed chat item and the
 * conversation given at construction into one MessageInfo before showing it.
 */
package app.chat.viewmodel

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import app.chat.system.DimensionUtils
import app.chat.system.isAnonymous
import app.chat.ui2.MessageSnackbar
import app.chat.util.ChatUtilsKt.resolveNickName
import app.chat.util.ChatUtilsKt.resolveParticipantName
import app.roster.AvatarViewState
import app.roster.ChatItem
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.BaseActivity
import com.prirorio.messenger.ui.base.view.activity.BaseActivityHolder

class SnackbarObserver<T>(
    private val activity: BaseActivityHolder,
    private val conversation: AvatarViewState?
) : Observer<Any?> {
    /** The activity and the event this snackbar is for (MediaClickListener reads it). */
    @JvmField val parent: BaseActivityHolder = activity

    override fun onChanged(o: Any?) {
        // A null value is allowed and leaves every field taken from the chat item to its fallback;
        // a value of any other type throws here.
        val chatItem = o as ChatItem?

        val baseActivity: BaseActivity = activity.baseActivity
        val view = baseActivity.findViewById<View>(android.R.id.content)

        var target: View? = view.rootView
        target = baseActivity.findCoordinatorParent(target)
        // With no coordinator parent found, the snackbar attaches to the root view instead.
        if (target == null) {
            target = view.rootView
        }

        val snackbar = MessageSnackbar.create(target!!, 0, MediaClickListener(this, chatItem))
        if (baseActivity.coordinatorEnabled) {
            try {
                // The cast fails when the host is not a coordinator layout; the catch then only
                // logs it, and the snackbar shows without the margin.
                val lp = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
                lp.topMargin = DimensionUtils.dpToPx(36)
                snackbar.view.layoutParams = lp
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val event = activity.event

        // Each jid falls back to the other, so a single missing jid still fills both fields.
        val senderJid = event.senderJid ?: event.rosterJid
        val rosterJid = event.rosterJid ?: event.senderJid

        val participantAltName = conversation?.let { resolveParticipantName(it) } ?: event.senderName

        // The nearby chat room gets a localized title instead of a nick name
        var title: String? = when (chatItem?.roster?.jid) {
            "near.chat.messenger.example" -> baseActivity.resources.getString(R.string.chat_list_nearby)
            else -> chatItem?.let { resolveNickName(it) }
        }
        title = title ?: event.senderName

        val message = event.text

        val altAvatar = chatItem?.photo

        // When sender and roster jid match (also when both are null), the avatar path comes from
        // the conversation, using the alternate contact for anonymous events; otherwise it is the
        // chat item's invite code.
        val contact =
            if (event.senderJid == event.rosterJid) if (event.anonymous == true) conversation?.firstAltContact?.avatarFile else conversation?.firstContact?.avatarFile else chatItem?.roster?.inviteCode

        val participantAltContact =
            if (event.senderJid == event.rosterJid) conversation?.roster?.statusText else if (event.rosterJid?.isAnonymous() == true) chatItem?.firstContact?.avatarHash else chatItem?.roster?.statusText

        snackbar.bind(
            MessageSnackbar.MessageInfo(
                groupJid = rosterJid,
                senderJid = senderJid,
                groupSender = title,
                nameSender = participantAltName,
                body = message,
                avatar = altAvatar,
                avatarPath = contact,
                avatarHash = participantAltContact,
                anonymous = event.anonymous
            )
        )
        snackbar.show()
    }
}
