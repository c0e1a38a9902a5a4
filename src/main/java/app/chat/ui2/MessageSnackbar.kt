/*
 * Shows an incoming chat message as a short-lived card pinned to the top of the screen. The
 * companion `create` walks up from a given view to choose a host container. It then inflates the
 * card layout and configures the bar. Next, `bind` fills the title, preview text and avatar from a
 * `MessageInfo` and wires the card click. `AnimatedContentCallback` supplies the vertical-scale
 * enter and exit animation. `bind` works on the content view inflated by `create`, so it only
 * makes sense on an instance returned from there.
 */
package app.chat.ui2

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.chat.system.DimensionUtils
import app.chat.system.DimensionUtils.dpToPx
import app.chat.util.ChatUtilsKt.findAvatarColor
import app.chat.util.ChatUtilsKt.getAvatarColor
import app.roster.GroupInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView

class MessageSnackbar private constructor(
    parent: ViewGroup,
    private val content: View,
    private val clickListener: View.OnClickListener,
    contentViewCallback: ContentViewCallback,
) :
    BaseTransientBottomBar<MessageSnackbar>(parent, content, contentViewCallback) {
    companion object {

        /**
         * Walks up the view tree from `view`. It stops at the first `CoordinatorLayout` or at the
         * `FrameLayout` whose id is `android.R.id.content`. Any other `FrameLayout` passed on the
         * way overwrites the fallback, so the one nearest the root wins. For example, a view
         * inside `FrameLayout` A inside `FrameLayout` B, neither qualifying, ends with B as
         * parent. If the root is reached with no `FrameLayout` seen, it throws
         * `IllegalArgumentException`.
         */
        @JvmStatic
        fun create(view: View, duration: Int, callback: View.OnClickListener): MessageSnackbar {
            var w: View? = view
            var f: ViewGroup? = null
            while (true) {
                if (w is CoordinatorLayout || (w is FrameLayout && (w as FrameLayout).id == android.R.id.content)) {
                    f = w as? ViewGroup
                    break
                }
                if (w is FrameLayout)
                    f =
                        w as? ViewGroup    // we will choose it as parent, if we won't find better option

                w = w!!.parent as? View
                if (w == null)
                    break
            }
            if (f == null)
                throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

            // Inflated against `f` so the layout params match the parent, but not attached; the
            // base bar class receives this view as its content and places it itself.
            val content: View =
                LayoutInflater.from(f.context).inflate(
                    R.layout.layout_item_notif_message,
                    f,
                    false
                )
            val contentCallback = AnimatedContentCallback(content)

            val result = MessageSnackbar(f!!, content, callback, contentCallback)
            result.setDuration(duration)

            result.setBehavior(BaseTransientBottomBar.Behavior().apply { setSwipeDirection(2) })
            result.setAnimationMode(1)
            result.view.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.transparent
                )
            )
            // The cast works only when the bar's view carries `CoordinatorLayout` params.
            // Otherwise the cast throws, the exception is only printed, and the view keeps its
            // default gravity instead of top-centre.
            try {
                val layoutParams = result.view.layoutParams as CoordinatorLayout.LayoutParams
                layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                result.view.layoutParams = layoutParams
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }
    }

    /**
     * Returns `this` so it can be chained after `create`. A message counts as a group message when
     * `groupSender` differs from `nameSender`. Then the subtitle is `notif_chats_author` formatted
     * with the sender and body, e.g. group "Team" and sender "Ann" prefix the body with Ann's
     * name. A direct message shows the body alone.
     */
    fun bind(data: MessageInfo): MessageSnackbar {
        val cardContentTitle = content.findViewById<TextView>(R.id.chatListItemNameTV)
        cardContentTitle.text = data.groupSender


        val cardContentSubTitle = content.findViewById<TextView>(R.id.chatListItemSubmesTV)
        cardContentSubTitle.text = if (data.groupSender != data.nameSender) {
            context.resources.getString(
                R.string.notif_chats_author, data.nameSender, data.body
            )
        } else data.body

        val avatarSizePx = dpToPx(56)

        val labelLetter = content.findViewById<ImageView>(R.id.anonymousAvatar)
        val chatAvatarIv = content.findViewById<PorterShapeImageView>(R.id.chatListItemAvatarIV)

        // Picks the avatar mask: group shape for group messages, anonymous shape plus a coloured
        // badge for anonymous direct messages, and direct shape otherwise. Group status is tested
        // first, so an anonymous group message still gets the group shape.
        when {
            data.groupSender != data.nameSender -> {
                labelLetter!!.visibility = View.GONE
                chatAvatarIv.setShape(R.drawable.ic_group_shape_56, avatarSizePx, avatarSizePx)
            }
            data.anonymous == true -> {
                chatAvatarIv.setShape(R.drawable.ic_anonymous_shape, avatarSizePx, avatarSizePx)
                // A null hash yields null, and a non-numeric hash makes `toInt` throw, which maps
                // to 0. When `findAvatarColor` returns null, the default colour drawable is used
                // instead.
                val avatarName = try {
                    data.avatarHash?.toInt()
                } catch (ex: Exception) {
                    0
                }
                if (labelLetter != null) {
                    labelLetter.visibility = android.view.View.VISIBLE
                    labelLetter.setImageResource(findAvatarColor(avatarName) ?: R.drawable.avatar_color_default)
                }
            }
            else -> {
                labelLetter!!.visibility = View.GONE
                chatAvatarIv.setShape(R.drawable.ic_direct_shape_56, avatarSizePx, avatarSizePx)
            }
        }

        val ctx = content.context
        // Chooses the image source. A non-empty `avatarPath` is loaded through Glide unless the
        // message is an anonymous direct one. Anonymous messages not loaded that way get the
        // static anonymous drawable, and all others get a letter avatar. In the last two cases
        // Glide is cleared first so a pending load cannot replace the drawable set here.
        when {
            !TextUtils.isEmpty(data.avatarPath) && !(data.anonymous == true && data.groupSender == data.nameSender) -> {
                Glide.with(ctx)
                    .load(data.avatarPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(chatAvatarIv)
            }
            data.anonymous == true -> {
                Glide.with(ctx).clear(chatAvatarIv)
                chatAvatarIv.setImageResource(R.drawable.ic_anonymous_shape)
            }
            else -> {
                // Group messages take the group's jid and name, direct ones the sender's; a null
                // jid becomes an empty string before the colour lookup.
                val jid = if (data.groupSender != data.nameSender)
                    data.groupJid ?: "" else data.senderJid ?: ""
                val displayName = if (data.groupSender != data.nameSender)
                    data.groupSender else data.nameSender
                Glide.with(ctx).clear(chatAvatarIv)
                chatAvatarIv.setImageDrawable(DimensionUtils.createLetterAvatar(
                    displayName,
                    getAvatarColor(GroupInfo(jid), ctx)
                ))
            }
        }

        val contentWrapper = content.findViewById<CardView>(R.id.cardContent)
        // The bar is dismissed before the caller's listener runs, and that listener receives the
        // clicked card view.
        contentWrapper.setOnClickListener {
            dispatchDismiss(3)
            clickListener.onClick(it)
        }
        return this
    }

    /**
     * `anonymous` is only compared with `== true` in `bind`, so null behaves like false.
     */
    data class MessageInfo(
        val senderJid: String?,
        val groupJid: String?,
        val nameSender: String?,
        val groupSender: String?,
        val body: String?,
        val avatar: ByteArray?,
        val avatarPath: String?,
        val avatarHash: String?,
        val anonymous: Boolean?
    )

    /**
     * Scales the card vertically from 0 to 1 on entry and from 1 to 0 on exit, using the delay and
     * duration passed by the base bar. The start scale is set explicitly so each animation begins
     * from a known value.
     */
    class AnimatedContentCallback(private val content: View) : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {
            content.scaleY = 0f
            ViewCompat
                .animate(content)
                .scaleY(1f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            content.scaleY = 1f
            ViewCompat
                .animate(content)
                .scaleY(0f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
        }

    }
}
