/*
 * Fills a list widget with rows built from `items`, each drawn through a data-bound layout whose
 * flags and views are set from the entry's AnonymousUser. `getView` reuses a recycled row's
 * binding or inflates a new one, then picks one of two displays. With no user attached, the row
 * shows the first contact's nickname, a fixed anonymous image and a colored badge from the
 * contact's avatar hash. Otherwise it shows the user's given name with a Glide avatar, or a letter
 * avatar when there is no URL. An entry's own icon and text are applied last.
 */
package app.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import app.chat.system.DimensionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.chat.util.ChatUtilsKt.findAvatarColor
import app.chat.model.AnonymousUser
import app.roster.GroupInfo as ChatEntity
import app.ui.binding.LayoutItemChatAnonMenuBinding
import com.prirorio.messenger.R
import app.util.Strings

class AnonymousMenuAdapter(context: Context) : BaseAdapter() {
    /**
     * One row's data: `id` becomes the stable item id, a null `info` renders a disabled row with
     * no user content, and `icon` and `text` are optional overrides applied after the user-based
     * content.
     */
    data class AnonymousInfo(
        val id: Int,
        val info: AnonymousUser? = null,
        @DrawableRes val icon: Int? = null,
        val text: String? = null
    )

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Read directly by position in every accessor, so a position outside the list throws; callers
     * fill it and the adapter never notifies on its own.
     */
    val items: MutableList<AnonymousInfo> = mutableListOf()

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Widens the entry id to Long; duplicate ids are not rejected.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        // A new row gets a fresh binding from inflation, while a recycled row returns the binding
        // attached when it was inflated, so both paths reach the same binding code below.
        var binding: LayoutItemChatAnonMenuBinding? = null
        var viewInflated = view
        if (view == null) {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_item_chat_anon_menu,
                parent,
                false
            )
            viewInflated = binding?.root
        } else {
            binding = DataBindingUtil.getBinding(view)
        }

        items[position].let {
            binding?.let { binding ->
                val enabled:Boolean = it.info!=null
                // A row is enabled only when `info` exists; `selected` needs a non-null
                // `anonymous`, and `pinned` needs `info.selected` to be exactly true, so null
                // counts as false.
                binding.enabled = enabled
                binding.selected = it.info?.anonymous!=null
                binding.pinned = it.info?.selected==true
                if (enabled) {
                    // True when `info` has no user, which selects the contact-based anonymous
                    // display; the user-based branch reads names and avatars from `info.user`
                    // instead.
                    val userTag = it.info?.user==null

                    binding.titleTV.text = if (userTag) it.info?.firstContact()?.nickName
                        else it.info?.user?.user?.givenName

                    val url: String? = if (userTag) it.info?.firstContact()?.avatarFile
                        else it.info?.user?.firstBaseInfo?.avatarFile
                    // 32dp converted to pixels, used as both placeholder width and height in
                    // either branch.
                    val size = DimensionUtils.dpToPx(32)
                    if (userTag) {
                        binding.avatarIV.setPlaceholder(R.drawable.ic_anonymous_shape_32, size, size)
                        Strings.requestManagerFor(binding.avatarIV, "binding.avatarIV")
                            .load(R.drawable.ic_anonymous_shape_32).into(binding.avatarIV)

                        binding.anonymousAvatar.visibility = View.VISIBLE
                        var badgeNumberValue: Int? = null
                        // The badge number comes from the contact's avatar hash: a missing hash
                        // leaves it null, so the elvis below picks the default drawable; a hash
                        // whose conversion throws falls back to 0, which still goes through
                        // `findAvatarColor`.
                        try {
                            val hash = it.info?.firstContact()?.avatarHash
                            if (hash != null) {
                                badgeNumberValue = hash.toInt()
                            }
                        } catch (e: Exception) {
                            badgeNumberValue = 0
                        }
                        // Falls back to the default badge drawable when no color matches.
                        binding.anonymousAvatar.setImageResource(
                            badgeNumberValue?.let { number -> findAvatarColor(number) } ?: R.drawable.avatar_color_default
                        )

                    } else {
                        // Non-anonymous rows hide the badge and use the direct-chat placeholder at
                        // the same 32dp size.
                        binding.anonymousAvatar.visibility = View.GONE
                        binding.avatarIV.setPlaceholder(R.drawable.ic_direct_shape_56, size, size)

                        if (!url.isNullOrEmpty()) {
                            Glide.with(binding.avatarIV.context).load(url)
                                .apply(RequestOptions.circleCropTransform())
                                .into(binding.avatarIV)
                        } else { // no avatar URL: draw a letter avatar from the user's name
                            // The letter avatar is drawn only when a jid exists; without one the
                            // view keeps its placeholder.
                            val userName:String? = it.info?.user?.user?.fullName
                            val from = it.info?.user?.firstBaseInfo?.jid
                            if (from != null) {
                                val c = Strings.fromContext(binding.avatarIV, "binding.avatarIV", "binding.avatarIV.context", ChatEntity(from))
                                // Cancels any Glide load still targeting this view, such as one
                                // started for this recycled row's previous URL, so it cannot later
                                // replace the letter drawable.
                                Glide.with(binding.avatarIV.context).clear(binding.avatarIV)
                                binding.avatarIV.setImageDrawable(
                                    DimensionUtils.createLetterAvatar(userName, c, false, DimensionUtils.dpToPx(8))
                                )
                            }
                        }
                    }
                }

                // A null icon or text leaves the view as set before; a non-null text replaces the
                // name chosen above.
                val icon = it.icon
                if (icon!=null) {
                    binding.onlineImage.setImageResource(icon)
                }
                val text = it.text
                if (text!=null) {
                    binding.titleTV.text = text
                }
            }
        }

        // Either the newly inflated root or the recycled view passed in.
        return viewInflated!!
    }
}
