/*
 * Keeps its own ordered list of chosen media items and lets the user toggle the item on the
 * pager's current page in or out of it. The list is seeded from saved state or from the launching
 * intent's bundle. The check view is redrawn from that list on every page change and every toggle,
 * showing either the item's 1-based place in the list or a plain mark, depending on
 * SelectionSpec.countable. Both exits write a result: back with apply false, send with apply true
 * before finishing. Every view is fetched through findCachedView, so it must return a view of the
 * cast type for each id used here.
 */
package com.prirorio.messenger.ui.chat.attachment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.chat.attach.CustomPreviewPagerAdapter
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.chat.CustomCheckView
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.listener.OnFragmentInteractionListener
import com.zhihu.matisse.ui.MatisseActivity
import java.util.ArrayList

/**
 * The full-screen preview of picked media, the app's form of Matisse's preview base: a pager of
 * CustomPreviewItemFragment pages (layout activity_select_image_preview), a check view that takes the shown
 * item out of the selection or back in, a caption field, back (navigationIcon) and send (chatViewSendIV).
 * The picker (MatisseActivity, request 23) starts it with the selection under EXTRA_BUNDLE/"state_selection"
 * and the caption under "extra_legend_text"; it answers with the selection it kept under
 * "extra_result_bundle", the caption, and "extra_result_apply" when it was sent from here. A subclass fills
 * the pages (selectedCollection()) and sets the first check state.
 */
abstract class CustomBasePreviewActivity : AppCompatActivity(), OnFragmentInteractionListener,
    ViewPager.OnPageChangeListener {

    private lateinit var adapter: CustomPreviewPagerAdapter

    /** The items still chosen, in the order they were chosen. */
    private val selection = ArrayList<Item>()

    /** The page shown last; -1 before the pager has shown one. */
    var previousPosition = -1

    abstract fun findCachedView(i: Int): View?

    /** The pages: one per item, filled by the subclass. */
    fun selectedCollection(): CustomPreviewPagerAdapter = adapter

    fun selectionSpec(): SelectionSpec = SelectionSpec.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_image_preview)
        // Saved state takes priority, so toggles made before a recreation are kept. The intent's
        // list is filtered to Item, which drops any other Parcelable entries.
        val kept = savedInstanceState?.getParcelableArrayList<Item>(STATE_SELECTION)
            ?: intent.getBundleExtra(EXTRA_BUNDLE)?.getParcelableArrayList<Parcelable>(STATE_SELECTION)
                ?.filterIsInstance<Item>()
        if (kept != null) {
            selection.addAll(kept)
        }
        adapter = CustomPreviewPagerAdapter(supportFragmentManager)
        val pager = findCachedView(R.id.pager) as ViewPager
        pager.adapter = adapter
        pager.addOnPageChangeListener(this)
        // The caption is copied from the intent only on first creation. After a recreation the
        // field is left as it is.
        if (savedInstanceState == null) {
            (findCachedView(R.id.messageTextEdit) as TextView).text = intent.getStringExtra(EXTRA_LEGEND_TEXT)
        }
        findCachedView(R.id.check_view)!!.setOnClickListener { toggleCurrent() }
        findCachedView(R.id.navigationIcon)!!.setOnClickListener { onBackPressed() }
        findCachedView(R.id.chatViewSendIV)!!.setOnClickListener {
            // The result is set before finish, so the caller receives apply true.
            sendBackResult(true)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(STATE_SELECTION, selection)
    }

    override fun onBackPressed() {
        // Back also returns the edited list and caption, with apply false. setResult must come
        // before super, because super finishes the activity.
        sendBackResult(false)
        super.onBackPressed()
    }

    /** A tap on a page shows or hides the bars around it. */
    override fun onClick() {
        for (id in intArrayOf(R.id.top_toolbar, R.id.bottom_toolbar)) {
            val bar = findCachedView(id) ?: continue
            // Each bar flips on its own, and a missing bar is skipped.
            bar.visibility = if (bar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        previousPosition = position
        // Both the page number and the check state follow the page the pager settles on.
        showCheckState(adapter.getMediaItem(position))
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    private fun toggleCurrent() {
        val position = (findCachedView(R.id.pager) as ViewPager).currentItem
        // Guards a tap before the adapter has pages, e.g. count 0 with currentItem 0.
        if (position >= adapter.count) return
        val item = adapter.getMediaItem(position)
        // remove returns false when the item was not chosen, so one tap either takes the item out
        // or appends it at the end. For example, chosen [A,B,C] becomes [A,C] after tapping B,
        // then [A,C,B] after tapping B again, so B's number goes from 2 to 3.
        if (!selection.remove(item)) {
            selection.add(item)
        }
        showCheckState(item)
    }

    /** With numbered selection the check shows the item's place in it, otherwise a plain check mark. */
    private fun showCheckState(item: Item) {
        val checkView = findCachedView(R.id.check_view) as CustomCheckView
        val index = selection.indexOf(item)
        if (selectionSpec().countable) {
            // indexOf is 0-based, so the first chosen item shows 1. An item not chosen gets
            // UNCHECKED, which draws the empty ring.
            checkView.setCheckedNum(if (index >= 0) index + 1 else CustomCheckView.UNCHECKED)
        } else {
            checkView.setChecked(index >= 0)
        }
    }

    private fun sendBackResult(apply: Boolean) {
        val bundle = Bundle()
        // A copy goes into the bundle, so later toggles don't change a result that was already
        // set.
        bundle.putParcelableArrayList(STATE_SELECTION, ArrayList(selection))
        val data = Intent()
        data.putExtra(EXTRA_RESULT_BUNDLE, bundle)
        data.putExtra(EXTRA_RESULT_APPLY, apply)
        data.putExtra(EXTRA_LEGEND_TEXT, (findCachedView(R.id.messageTextEdit) as TextView).text?.toString())
        // The result code is always RESULT_OK, and the caller tells send from back by
        // EXTRA_RESULT_APPLY.
        setResult(Activity.RESULT_OK, data)
    }

    companion object {
        /** The bundle the picker's intent carries, holding the selection under "state_selection". */
        const val EXTRA_BUNDLE = MatisseActivity.EXTRA_PREVIEW_BUNDLE
        const val EXTRA_RESULT_BUNDLE = MatisseActivity.EXTRA_RESULT_BUNDLE
        const val EXTRA_RESULT_APPLY = MatisseActivity.EXTRA_RESULT_APPLY
        const val EXTRA_LEGEND_TEXT = MatisseActivity.EXTRA_LEGEND_TEXT
        const val STATE_SELECTION = MatisseActivity.STATE_SELECTION
    }
}
