/*
 * Shows one avatar image, drawn full size when selected and shrunk and faded otherwise. The
 * selected flag comes from the arguments in onCreate and can change later through setSelected.
 * showSelected applies the flag only while the view exists, and onCreateView calls it again, so a
 * change made before the view is built is not lost. The image reference is dropped in
 * onDestroyView.
 */
package com.prirorio.messenger.ui.chat.anonymous.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * One page of the anonymous avatar pager (missing in the first commit; written from
 * AnonymousAvatarFragment and PageSelectRunnable): it shows the avatar of its AvatarInfo
 * ("ITEM_EXTRA") and marks it selected or not ("SELECT_EXTRA" at first, then setSelected as the
 * pager settles). A selected avatar is drawn at full size and opacity, the others smaller and
 * faded, so the settled page stands out in the cover flow.
 */
class OverlapFragment : Fragment() {

    var item: AnonymousAvatarFragment.AvatarPagerAdapter.AvatarInfo? = null

    private var selected = false

    private var imageView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        item = arguments?.getParcelable("ITEM_EXTRA")
        // A missing argument means the page is not selected.
        selected = arguments?.getBoolean("SELECT_EXTRA", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).also { image ->
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            // Without an item or its data the image stays empty.
            item?.data?.let { image.setImageResource(it.drawableId) }
            imageView = image
            showSelected()
        }

    override fun onDestroyView() {
        super.onDestroyView()
        imageView = null
    }

    /** Kept until the view exists when the pager calls this before the page is laid out. */
    fun setSelected(selected: Boolean) {
        this.selected = selected
        showSelected()
    }

    private fun showSelected() {
        imageView?.apply {
            // Unselected pages draw at 80% size and 60% opacity. Selected pages draw at 100% for
            // both.
            val scale = if (selected) 1f else 0.8f
            scaleX = scale
            scaleY = scale
            alpha = if (selected) 1f else 0.6f
        }
    }
}
