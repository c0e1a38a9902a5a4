/*
 * Backs the profile screen's list. Each ProfileElement row maps to one of four view types, each
 * view type maps to one of three layouts, and each binding is filled according to its binding
 * class. Clicks on any row go through a ClickForwarder built from that element. addElement and the
 * lookup helpers share the base adapter's items list, and addElement places username and phone
 * rows relative to the banner rows before notifying the insert.
 */
package app.profile.action

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.list.adapter.BaseRegionAdapter
import app.ui.binding.ConstraintItemBinding
import app.ui.binding.RoundedAvatarBinding
import app.ui.binding.SimpleIconBinding
import com.bumptech.glide.Glide
import com.prirorio.messenger.R

class ProfileAdapter : BaseRegionAdapter<ProfileAdapter.ProfileElement, ViewDataBinding>() {
    /**
     * When false, rows in section 4 get their own view type, 3.
     */
    var readOnly: Boolean = false

    /**
     * One row of the list. Its type, bannerType and section choose its view type, and bindItem
     * reads the other fields according to the binding it receives.
     */
    data class ProfileElement(
        @JvmField var text: String? = null,
        var textColor: Int? = null,
        var icon: Int? = null,
        var hasNext: Boolean = false,
        var nextIcon: Int = R.drawable.ic_next_right_24px,
        @JvmField var type: ProfileElementType,
        @JvmField var section: Int,
        var gravity: Int = Gravity.START,
        var bannerType: BannerType? = null,
        var bannerInfo: BannerInfo? = null,
        var callback: ElementCallback? = null
    ) {
        /**
         * The profile screen names the fields by their role in a row: title and its color, the
         * start icon, whether the row leads on (the next arrow), the section group, the row's
         * gravity (Gravity.CENTER for the centred sign-out row) and the click action.
         */
        constructor(
            title: String? = null,
            titleColor: Int? = null,
            drawable: Int? = null,
            isEnabled: Boolean = false,
            type: ProfileElementType,
            groupPosition: Int,
            dividerPosition: Int = Gravity.START,
            bannerType: BannerType? = null,
            bannerInfo: BannerInfo? = null,
            action: ElementCallback? = null
        ) : this(text = title, textColor = titleColor, icon = drawable, hasNext = isEnabled, type = type,
            section = groupPosition, gravity = dividerPosition, bannerType = bannerType, bannerInfo = bannerInfo,
            callback = action)
    }

    enum class BannerType {
        SHARE,
        SEND_MESSAGE,
        ANONYMOUS
    }

    enum class ProfileElementType {
        BANNER,
        TEXT,
        TEXT_PHONE,
        TEXT_USERNAME,
        NON
    }

    /**
     * Optional resource ids for a banner row. A null title hides the nick view, while a null text,
     * icon or background leaves that view unchanged.
     */
    data class BannerInfo(val title: Int? = null, val text: Int? = null, val icon: Int? = null, val background: Int? = null) {

    }

    /**
     * Out-of-range positions get 0. With readOnly false, a section 4 row gives 3 even if it is a
     * banner. Otherwise a SHARE banner gives 1, any other banner (including one with no
     * bannerType) gives 2, and every other type gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= 0 && itemCount > position) {
            val e = getItem(position)

            if (!readOnly && e?.section == 4) {
                3
            } else when (e?.type) {
                ProfileElementType.BANNER -> when (e?.bannerType) {
                    BannerType.SHARE -> 1
                    else -> 2
                }
                else -> 0
            }
        } else {
            0
        }
    }

    override fun areItemsTheSame(oldItem: ProfileElement, newItem: ProfileElement) = true

    override fun areContentsTheSame(oldItem: ProfileElement, newItem: ProfileElement) = true

    override fun bindItem(binding: ViewDataBinding, item: ProfileElement) {
        val tempData = item

        val context = binding.root.context
        // The listener is replaced on every bind, so a recycled view forwards clicks to its
        // current element.
        binding.root.setOnClickListener(ClickForwarder(tempData))
        if (binding is ConstraintItemBinding) {

            // In this branch only bannerInfo is read. Its null text, icon or background keep
            // whatever a previously bound row set.
            tempData.bannerInfo?.also { info ->
                info.title?.also {
                    binding.contactNick.text = context.getString(it)
                    binding.contactNick.visibility = View.VISIBLE
                } ?: run { binding.contactNick.visibility = View.GONE }

                info.text?.also {
                    binding.contactName.text = context.getString(it)
                }

                info.icon?.also {
                    binding.contactImage.setImageResource(it)
                }

                info.background?.also {
                    binding.container.setBackgroundResource(it)
                }
            }
        } else if (binding is SimpleIconBinding) {
            binding.icon.visibility = if (tempData.hasNext) View.VISIBLE else View.GONE
            binding.icon.setImageResource(tempData.nextIcon)

            tempData.text?.also {
                binding.label.text = it
            }

            // The color falls back to black text, and a null icon passes 0, which clears the start
            // drawable.
            binding.label.setTextColor(ContextCompat.getColor(context, tempData.textColor ?: R.color.textColorBlack))
            binding.label.setCompoundDrawablesWithIntrinsicBounds(tempData.icon ?: 0, 0, 0, 0)
            binding.label.gravity = tempData.gravity
        } else if (binding is RoundedAvatarBinding) {

            tempData.text?.also {
                binding.nameView.text = it
            }

            Glide.with(context).load(R.drawable.ic_share_background).into(binding.avatarView)
        }
    }

    override fun bindItemWithPayloads(binding: ViewDataBinding, item: ProfileElement, position: Int, payloads: MutableList<Any>) {
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {
        // View types 0 and 3 both inflate the text layout, but 3 keeps those rows in a separate
        // recycling pool.
        val layoutId = when (viewType) {
            1 -> R.layout.layout_share
            2 -> R.layout.layout_profile_banner
            else -> R.layout.layout_profile_text
        }
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
    }

    /**
     * These lookups treat a null items list as empty, returning a null element, index -1 and
     * missing true.
     */
    fun findElementByType(type: ProfileElementType) = items?.firstOrNull { it.type == type }

    fun indexOfType(type: ProfileElementType) = items?.indexOfFirst { it.type == type } ?: -1

    fun isTypeMissing(type: ProfileElementType) = items?.none { it.type == type } ?: true

    fun addElement(text: String?, type: ProfileElementType, callback: ElementCallback) {
        // The row goes right after the ANONYMOUS banner, else after the SEND_MESSAGE banner, else
        // at position 2. For example, ANONYMOUS at 1 gives 2. add throws IndexOutOfBoundsException
        // if the index exceeds the list size.
        var nextIndex = items?.indexOfFirst { it.bannerType == BannerType.ANONYMOUS } ?: -1
        if (nextIndex < 0) {
            nextIndex = items?.indexOfFirst { it.bannerType == BannerType.SEND_MESSAGE } ?: -1
        }
        if (nextIndex < 0) nextIndex = 2 else nextIndex += 1

        when (type) {
            ProfileElementType.TEXT_USERNAME -> {

                // Indexed add returns Unit, so this return runs only when items is null, which
                // also skips the notify.
                items?.add(
                    nextIndex,
                    ProfileElement(
                        text = text,
                        textColor = R.color.colorPrimary,
                        hasNext = true,
                        nextIcon = R.drawable.ic_uil_export,
                        type = ProfileElementType.TEXT_USERNAME,
                        section = 2,
                        callback = callback
                    )
                ) ?: return


            }
            ProfileElementType.TEXT_PHONE -> {
                // A phone row goes directly after an existing username row, overriding the
                // banner-based index.
                val index = items?.indexOfFirst { it.type == ProfileElementType.TEXT_USERNAME } ?: -1
                if (index >= 0) nextIndex = index + 1
                items?.add(
                    nextIndex,
                    ProfileElement(
                        text = text,
                        textColor = R.color.colorPrimary,
                        hasNext = true,
                        nextIcon = R.drawable.ic_uil_phone,
                        type = ProfileElementType.TEXT_PHONE,
                        section = 3,
                        callback = callback
                    )
                ) ?: return
            }
            else -> return
        }
        // Only the single inserted position is notified, since any other type has already
        // returned.
        notifyItemInserted(nextIndex)
    }

    /**
     * The click action each element carries. onClick takes no arguments, so it does not receive
     * the clicked row.
     */
    interface ElementCallback {
        fun onClick()
    }
}
