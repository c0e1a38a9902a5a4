/*
 * Reacts to taps in the anonymous chat UI. A row listener only forwards its user and flag to the
 * adapter callback. An avatar-choice listener either applies the choice at once, or runs an
 * UpdateContactAction on the host fragment's view model. In the observer it registers on that
 * action's result, it refreshes the matching chat list rows through payload updates. A choice with
 * an empty label sets a name error instead.
 */
package app.chat.anonymous.bottom

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.chat.anonymous.avatar.AvatarOption
import app.chat.anonymous.avatar.AvatarSelection
import app.chat.anonymous.avatar.TextHolder
import app.chat.model.AnonymousUser
import app.chat.model.message.ChatMessageItem
import app.chat.ui.UpdateContactAction
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.chat.ChatViewActivity
import com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment

/**
 * Click handler for one avatar choice in the anonymous bottom sheet, or for one row of the
 * anonymous list.
 */
class AnonymousItemClickListener private constructor(
    private val host: AvatarEventObserver<*>?,
    private val item: AvatarSelection?,
    private val adapter: AnonymousAdapter?,
    private val user: AnonymousUser?,
    private val anonymous: Boolean
) : View.OnClickListener {

    /**
     * Avatar-choice form. onClick relies on host and item being non-null, which only this
     * constructor guarantees.
     */
    constructor(host: AvatarEventObserver<*>, item: AvatarSelection) : this(host, item, null, null, false)

    /**
     * Click handler for one row of the anonymous list. The user and anonymous flag are fixed when
     * the row is bound; each rebind installs a new listener.
     */
    constructor(adapter: AnonymousAdapter, user: AnonymousUser, anonymous: Boolean) : this(null, null, adapter, user, anonymous)

    override fun onClick(v: View) {
        // Row listeners are recognized by their non-null adapter and never reach the avatar logic
        // below.
        if (adapter != null) {
            adapter.callback.onItemClick(user, anonymous)
            return
        }
        val host = host!!
        val item = item!!
        // A choice that is neither enabled nor changed needs no contact update, so it is applied
        // at once. Otherwise the label must be non-empty: for example, enabled false, changed true
        // and an empty label end in the name error.
        if (!item.enabled && !item.changed) {
            AnonymousBottomFragment.onAvatarChanged(host.getFragment(), item)
        } else if (!TextUtils.isEmpty(item.label)) {
            host.getFragment().viewModel?.apply model@{
                val result: d1.r.v<Boolean> = d1.r.v()
                selectedAvatar?.value?.apply {
                    // The update runs only when a selected avatar exists, but the observer below
                    // is registered either way.
                    actions.execute(UpdateContactAction(this, this@model, result))
                }
                result.observe(host.getFragment().viewLifecycleOwner, Observer<Boolean> {
                    AnonymousBottomFragment.onAvatarChanged(host.getFragment(), item)
                    host.getFragment().viewModel?.apply {
                        selectedAvatar?.value?.apply {
                            if (item.enabled) {
                                // For an enabled choice, each list row whose first contact matches
                                // the anonymous jid and starts a group gets a TextHolder payload,
                                // so only its name is rebound rather than the whole row. The host
                                // activity must be a ChatViewActivity for this cast.
                                val activity = host.getFragment().activity as ChatViewActivity
                                val name = label
                                val jid = info?.anonymous?.jid
                                if (name != null && jid != null) {
                                    activity.chatAdapter.currentList?.snapshot()?.forEachIndexed { index, chatMessageItem ->
                                        val local = (chatMessageItem as ChatMessageItem?)
                                        val userJid = local?.firstContact()?.jid
                                        if (userJid == jid && local?.isStartGroup() == true) {
                                            activity.chatAdapter.notifyItemChanged(index, TextHolder(userJid, name))
                                        }
                                    }
                                }
                            }
                            // A changed choice refreshes the avatar picture instead, on the rows
                            // that end a group for the same jid, passing the new path in an
                            // AvatarOption.
                            if (item.changed) {
                                val activity = host.getFragment().activity as ChatViewActivity
                                val path = value
                                val jid = info?.anonymous?.jid
                                if (path != null && jid != null) {
                                    activity.chatAdapter.currentList?.snapshot()?.forEachIndexed { index, chatMessageItem ->
                                        val local = (chatMessageItem as ChatMessageItem?)
                                        val userJid = local?.firstContact()?.jid
                                        if (userJid == jid && local?.isEndGroup() == true) {
                                            activity.chatAdapter.notifyItemChanged(index, AvatarOption(userJid, null, path, 0))
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
            }
        } else {
            host.getFragment().viewModel?.nameError?.value = host.getFragment().getString(R.string.chats_anonymous_bottom_name_error)
        }
    }
}
