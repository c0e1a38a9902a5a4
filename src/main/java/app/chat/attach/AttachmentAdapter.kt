/*
 * Shows the attachment choices as cells. Each AttachmentItemType entry binds its string and icon
 * into one inflated ImageTextBinding, and a tap on the cell goes to an ItemClickListener built
 * from the adapter and that item.
 */
package app.chat.attach

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.list.adapter.BaseRegionAdapter
import app.ui.binding.ImageTextBinding
import com.prirorio.messenger.R

class AttachmentAdapter(private val dataBindingComponent: DataBindingComponent,
                        val listener: AttachmentItemListener) : BaseRegionAdapter<AttachmentAdapter.AttachmentItemType, ViewDataBinding>() {

    /**
     * Both diff checks return false, so no old entry is ever matched to a new one.
     */
    override fun areItemsTheSame(oldItem: AttachmentItemType, newItem: AttachmentItemType): Boolean { return false }

    override fun areContentsTheSame(oldItem: AttachmentItemType, newItem: AttachmentItemType): Boolean { return false }

    override fun bindItem(binding: ViewDataBinding, item: AttachmentItemType) {
        (binding as ImageTextBinding).apply {
            gridText.setText(item.title)
            gridImage.setImageResource(item.icon)
            root.setOnClickListener(ItemClickListener(this@AttachmentAdapter, item))
        }
    }

    override fun bindItemWithPayloads(binding: ViewDataBinding, item: AttachmentItemType, position: Int, payloads: List<Any>) {
        (binding as ImageTextBinding).apply {

        }
    }

    /**
     * viewType is ignored because every cell uses the same layout. The view is inflated without
     * attaching it to parent, and the supplied component serves the layout's binding adapters.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {
        return DataBindingUtil.inflate<ImageTextBinding>(LayoutInflater.from(parent.context),
            R.layout.item_attach_bottom_sheet, parent, false, dataBindingComponent)
    }

    /**
     * Entry order sets display order. title and icon hold resource ids, not the text or image
     * themselves.
     */
    enum class AttachmentItemType(var title: Int, var icon: Int) {
        PING(R.string.attach_ping, R.drawable.ic_bottom_ping),
        CAMERA(R.string.attach_camera, R.drawable.ic_bottom_camera),
        PHOTO(R.string.attach_photo, R.drawable.ic_bottom_photo),
        FILE(R.string.attach_file, R.drawable.ic_bottom_file),
        LOCATION(R.string.attach_location, R.drawable.ic_bottom_location),
        CONTACT(R.string.attach_contact, R.drawable.ic_bottom_contact)
    }

    interface AttachmentItemListener {
        fun onItemClick(item: AttachmentItemType)
    }


}
