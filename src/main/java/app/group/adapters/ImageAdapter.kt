/*
 * Feeds a ViewPager with one image page per ImageItem, inflating one of two layouts depending on
 * isMapGroup. setItems replaces the whole list and calls notifyDataSetChanged. The pager then asks
 * getItemPosition about each live page, which finds the page again through the avatar hash stored
 * in its tag. A page keeps its view when its hash is still present and is rebuilt when the hash is
 * gone. Each page loads either a bundled resource or the item's data or bytes through Glide, and
 * taps report the item to ImageClickCallback.
 */
package app.group.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.prirorio.messenger.R

class ImageAdapter(
    private val isMapGroup: Boolean,
    private val context: Context,
    private val callback: ImageClickCallback
) :
    PagerAdapter() {

    interface ImageClickCallback {
        fun onImageClick(image: ImageItem, position: Int)
    }

    /**
     * Equality and hashCode use only avatarHash, so two items with the same hash but different
     * data count as equal, and any two items with null hashes are equal too.
     */
    class ImageItem @JvmOverloads constructor(
        var data: String? = null,
        val avatarHash: String? = null,
        val avatarData: ByteArray? = null,
        val avatarResource: Int? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ImageItem

            if (avatarHash != other.avatarHash) return false

            return true
        }

        override fun hashCode(): Int {
            return avatarHash?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ImageInfo(data=$data, avatarHash=$avatarHash, avatarData=${avatarData?.contentToString()}, avatarResource=$avatarResource)"
        }
    }

    private val items: MutableList<ImageItem> = ArrayList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Example: a tag of "viewabc" yields hash "abc". If items hold that hash at index 2, the page
     * stays at index 2; if the hash is absent, POSITION_NONE makes the pager destroy the page.
     */
    override fun getItemPosition(obj: Any): Int {
        // pages are tagged with "view" followed by the avatar hash
        val tag = (obj as View).tag ?: return POSITION_NONE
        val avatarHash = (tag as String).removePrefix("view")
        val index = items.indexOfFirst { it.avatarHash == avatarHash }
        return if (index == -1) POSITION_NONE else index
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]

        val view = inflater.inflate(
            if (isMapGroup) R.layout.item_map_group_image else R.layout.item_group_image,
            container,
            false
        )
        val imageView = view.findViewById<ImageView>(R.id.imageView)!!
        imageView.tag = "view${item.avatarHash}"

        val defaultImageView = view.findViewById<ImageView>(R.id.defaultImageView)!!
        val defaultBlock = view.findViewById<RelativeLayout>(R.id.defaultBlock)!!

        // A non-null avatarResource wins over data and avatarData and is shown in the default
        // block instead of the main image.
        if (item.avatarResource != null) {
            defaultBlock.visibility = View.VISIBLE
            imageView.visibility = View.GONE

            Glide.with(container.context)
                .load(item.avatarResource)
                .into(defaultImageView)
        } else {
            imageView.visibility = View.VISIBLE
            defaultBlock.visibility = View.GONE

            // The data string is preferred, and the raw bytes are used only when data is null.
            Glide.with(container.context)
                .load(item.data ?: item.avatarData)
                .into(imageView)
        }

        // The index is looked up at click time rather than captured from position, so after
        // setItems it matches the new order. It is -1 if the hash has since disappeared.
        imageView.setOnClickListener {
            // The position is this page's current index in items.
            callback.onImageClick(item, items.indexOfFirst { it.avatarHash == item.avatarHash })
        }
        view.tag = "view${item.avatarHash}"
        // The returned view itself is the page key that isViewFromObject and destroyItem compare
        // against.
        container.addView(view, 0)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item as View
    }

    /**
     * Elements are copied into the adapter's own list, so later changes to itemList itself are not
     * seen until setItems is called again.
     */
    fun setItems(itemList: List<ImageItem>) {
        if (items.isNotEmpty()) items.clear()

        items.addAll(itemList)

        notifyDataSetChanged()
    }
}
