/*
 * Renders a list of ShareItem values as rows from one layout. Each row's label and background are
 * tinted from the item's color resources, and a row click goes to a ShareItemClickListener built
 * from that item. Every override casts its Any item to ShareItem, so the list must hold only
 * ShareItem values. The type field alone picks the view type, and the diff callbacks never report
 * two items as equal.
 */
package app.message.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.list.adapter.BaseRegionAdapter
import app.ui.binding.ConstraintItemBinding
import com.prirorio.messenger.R

class ProfileBannerAdapter : BaseRegionAdapter<Any, ViewDataBinding>() {

    enum class ShareType {
        COPY,
        APP
    }

    /**
     * text, icon, backgroundColor and textColor are resource ids, which bindItem resolves as a
     * string, a drawable, a color state list and a color.
     */
    data class ShareItem(
        val text: Int,
        val icon: Int,
        val backgroundColor: Int,
        val textColor: Int,
        val type: ShareType,
        val callback: ShareCallback
    )
    interface ShareCallback {
        fun onClick(item: ShareItem)
    }

    /**
     * Returns false for every pair once the casts pass, and any argument that is not a ShareItem
     * throws ClassCastException.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as ShareItem
        newItem as ShareItem
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as ShareItem
        newItem as ShareItem
        return false
    }

    /**
     * layoutType is ignored, so both view types inflate the same layout.
     */
    override fun createBinding(parent: ViewGroup, layoutType: Int): ViewDataBinding {
        return DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.layout_profile_banner, parent, false
        )
    }

    override fun bindItem(binding: ViewDataBinding, item: Any) {
        item as ShareItem
        // A binding of any other class is left unbound.
        if (binding is ConstraintItemBinding) {
            binding.apply {
                contactNick.visibility = View.GONE
                contactImage.setImageResource(item.icon)

                contactName.setText(item.text)
                contactName.setTextColor(ContextCompat.getColor(root.context, item.textColor))

                container.setBackgroundResource(R.drawable.ic_profile_back_send_mess)
                container.backgroundTintList =
                    ContextCompat.getColorStateList(root.context, item.backgroundColor)

                root.setOnClickListener(ShareItemClickListener(item))
            }
        }
    }

    override fun bindItemWithPayloads(binding: ViewDataBinding, item: Any?, position: Int, payloads: MutableList<Any>) {
        item as ShareItem?
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions and null items map to type 0, the same as COPY. For example,
        // position 3 in a 3-item list returns 0.
        if (position < 0 || position >= itemCount) {
            return 0
        }
        return when ((getItem(position) as ShareItem?)?.type ?: return 0) {
            ShareType.COPY -> 0
            ShareType.APP -> 1
        }
    }
}
