/*
 * Opens the preview on items already selected, read from the "state_selection" list inside the
 * intent's EXTRA_BUNDLE. After the base activity's onCreate runs, the items are added to the
 * selected collection, which is then notified. The check view is marked, and the previous position
 * is set to 0. View lookups use an id cache held by this activity.
 */
package com.prirorio.messenger.ui.chat.attachment

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.prirorio.messenger.R
import com.prirorio.messenger.ui.chat.CustomCheckView

import java.util.ArrayList
import java.util.HashMap

class CustomSelectedPreviewActivity : CustomBasePreviewActivity() {

    var viewCache: HashMap<Int, View?>? = null

    // Looks views up by id once and caches them.
    override fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![i]
        if (view == null) {
            view = findViewById<View>(i)
            viewCache!!.put(i, view)
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundleExtra = intent.getBundleExtra(CustomBasePreviewActivity.EXTRA_BUNDLE)
        val selected = bundleExtra?.getParcelableArrayList<Parcelable>("state_selection")

        selectedCollection().items.addAll(selected as ArrayList<com.zhihu.matisse.internal.entity.Item>)
        selectedCollection().notifyDataSetChanged()
        // Countable mode shows the number 1 on the check view; otherwise the view is simply set
        // checked.
        if (selectionSpec().countable) {
            (findCachedView(R.id.check_view) as CustomCheckView?)!!.setCheckedNum(1)
        } else {
            (findCachedView(R.id.check_view) as CustomCheckView?)!!.setChecked(true)
        }

        previousPosition = 0
    }


}
