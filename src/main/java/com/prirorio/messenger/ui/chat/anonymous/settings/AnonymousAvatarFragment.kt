/*
 * Shows one avatar tab (men or women) as a cover-flow ViewPager of OverlapFragment pages, and
 * reports the avatar that settles in the centre to an activity-scoped AnonymousViewModel.
 * onCreateView must run before onViewCreated, since it sets binding, the view model and the tab
 * type that onViewCreated reads. The nested adapter wraps each AvatarVectorInfo in an AvatarInfo
 * page argument and caches page fragments by position. The page listener reads that cache to
 * unselect the previous page, selects the current one, and writes the current avatar id as a
 * string into the view model's avatarSelection wrapper.
 */
package com.prirorio.messenger.ui.chat.anonymous.settings

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ui.binding.BottomAvatarTabBinding
import app.chat.ui.AnonymousViewModel
import app.chat.anonymous.avatar.CoverFlowTransformer
import app.chat.anonymous.avatar.AvatarPagerAdapter.AvatarTabType
import app.chat.system.DimensionUtils.dpToPx as dp
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import kotlinx.android.parcel.Parcelize
import java.io.ByteArrayOutputStream
import javax.inject.Inject

class AnonymousAvatarFragment : BaseFragment() {

    companion object {
        /** The page of one avatar tab; onCreateView reads the tab back from "TYPE_TAB". */
        @JvmStatic
        fun newInstance(type: AvatarTabType): AnonymousAvatarFragment = AnonymousAvatarFragment().apply {
            arguments = Bundle().apply { putSerializable("TYPE_TAB", type) }
        }

        /**
         * Pairs each drawable with a numeric avatar id; map over the map's entries gives a list in
         * insertion order, which becomes the page order. Ids here run 0–9 and 11–16, while id 10
         * is the last entry of FEMALE_AVATARS. A repeated drawable key would collapse to one
         * entry.
         */
        @JvmField
        val MALE_AVATARS = mapOf(
            R.drawable.ic_men_avatar_1 to 0,
            R.drawable.ic_men_avatar_2 to 1,
            R.drawable.ic_men_avatar_3 to 2,
            R.drawable.ic_men_avatar_4 to 3,
            R.drawable.ic_men_avatar_5 to 4,
            R.drawable.ic_men_avatar_6 to 5,
            R.drawable.ic_men_avatar_7 to 6,
            R.drawable.ic_men_avatar_8 to 7,
            R.drawable.ic_men_avatar_9 to 8,
            R.drawable.ic_men_avatar_10 to 9,
            R.drawable.ic_men_avatar_12 to 11,
            R.drawable.ic_men_avatar_13 to 12,
            R.drawable.ic_men_avatar_14 to 13,
            R.drawable.ic_men_avatar_15 to 14,
            R.drawable.ic_men_avatar_16 to 15,
            R.drawable.ic_men_avatar_17 to 16,
        ).map {
            AvatarVectorInfo(it.key, it.value)
        }
        /**
         * Ids 17–32 in order, then id 10 on the last page, so findPositionById(10) on this list
         * returns 16.
         */
        @JvmField
        val FEMALE_AVATARS = mapOf(
            R.drawable.ic_women_avatar_1 to 17,
            R.drawable.ic_women_avatar_2 to 18,
            R.drawable.ic_women_avatar_3 to 19,
            R.drawable.ic_women_avatar_4 to 20,
            R.drawable.ic_women_avatar_5 to 21,
            R.drawable.ic_women_avatar_6 to 22,
            R.drawable.ic_women_avatar_7 to 23,
            R.drawable.ic_women_avatar_8 to 24,
            R.drawable.ic_women_avatar_9 to 25,
            R.drawable.ic_women_avatar_10 to 26,
            R.drawable.ic_women_avatar_11 to 27,
            R.drawable.ic_women_avatar_12 to 28,
            R.drawable.ic_women_avatar_13 to 29,
            R.drawable.ic_women_avatar_14 to 30,
            R.drawable.ic_women_avatar_15 to 31,
            R.drawable.ic_women_avatar_16 to 32,
            R.drawable.ic_men_avatar_11 to 10,
        ).map {
            AvatarVectorInfo(it.key, it.value)
        }

    }

    /**
     * Parcelled as drawableId, then id. The Parcelable members are written out here: the parcelize
     * compiler plugin runs only under Gradle.
     */
    data class AvatarVectorInfo(@JvmField val drawableId: Int, @JvmField val id: Int) : Parcelable {
        /**
         * Returns 0, declaring no file descriptors among the parcelled fields.
         */
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(drawableId)
            parcel.writeInt(id)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AvatarVectorInfo> {
                // Constructor arguments are evaluated left to right, so the first readInt becomes
                // drawableId, matching the write order in writeToParcel.
                override fun createFromParcel(parcel: Parcel) = AvatarVectorInfo(parcel.readInt(), parcel.readInt())
                override fun newArray(size: Int) = arrayOfNulls<AvatarVectorInfo>(size)
            }
        }
    }

    /**
     * Page order is the order of items. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the
     * current page reach the resumed state.
     */
    class AvatarPagerAdapter(fm: FragmentManager, private val items: List<AvatarInfo>) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /** Parcelled as the nullable data (written out by hand, as AvatarVectorInfo is). */
        data class AvatarInfo(var data: AvatarVectorInfo? = null) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A null data is written as a null marker, and readParcelable returns null for it,
                // so an empty AvatarInfo round-trips.
                parcel.writeParcelable(data, flags)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AvatarInfo> {
                    override fun createFromParcel(parcel: Parcel) =
                        AvatarInfo(parcel.readParcelable(AvatarVectorInfo::class.java.classLoader))
                    override fun newArray(size: Int) = arrayOfNulls<AvatarInfo>(size)
                }
            }
        }

        /**
         * Position-to-fragment cache filled by getItem and emptied by destroyItem; the page
         * listener reads it to unselect the previously settled page.
         */
        val fragments = mutableMapOf<Int, Fragment>()

        /**
         * The pager calls this only when it has no fragment under its own tag for the position.
         * Each new page starts unselected ("SELECT_EXTRA" false), and the scroll listener sets
         * selection afterwards. A position outside items throws from items[position].
         */
        override fun getItem(position: Int): Fragment {
            val frag: Fragment
            if (fragments.containsKey(position).not()) {
                val item = items[position]
                frag = OverlapFragment()
                val args = Bundle()
                args.putParcelable("ITEM_EXTRA", item)
                args.putBoolean("SELECT_EXTRA", false)
                frag.arguments = args
                fragments[position] = frag
            } else {
                frag = fragments[position]!!
            }
            return frag
        }

        /**
         * Linear scan returning the first index whose data id matches; -1 when no item matches,
         * and items with null data never match.
         */
        fun findPositionById(id: Int): Int {
            items.forEachIndexed { index, item ->
                if (item.data?.id == id) {
                    return index
                }
            }
            return -1
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
            // Dropping the entry makes the next getItem for this position build a fresh
            // OverlapFragment instead of returning one the pager has discarded.
            fragments.remove(position)
        }

        override fun getCount() = items.size
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Stays null when no activity is attached during onCreateView; later calls go through ?. and
     * then do nothing.
     */
    private var avatarViewModel: AnonymousViewModel? = null
    private var avatarType: AvatarTabType? = null

    private lateinit var binding: BottomAvatarTabBinding

    private var pagerAdapter: AvatarPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = DataBindingUtil.inflate<BottomAvatarTabBinding>(LayoutInflater.from(activity),
        R.layout.layout_anonymous_bottom_avatar_tab,
        null, false).also {
        binding = it

        // view model shared through the activity
        activity?.let { owner ->
            avatarViewModel = ViewModelProvider(owner, viewModelFactory).get(AnonymousViewModel::class.java)
        }
        // The as? cast yields null when the argument is missing or of another type; onViewCreated
        // then falls back to the male list.
        avatarType = arguments?.getSerializable("TYPE_TAB") as? AvatarTabType
    }.root


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            mPagerContainer.setOverlapEnabled(true)
            val vp = mPagerContainer.viewPager

            // The else branch covers a null tab type and any other AvatarTabType value, showing
            // the male avatars.
            pagerAdapter = AvatarPagerAdapter(childFragmentManager,
                when (avatarType) {
                    AvatarTabType.MEN -> MALE_AVATARS
                    AvatarTabType.WOMEN -> FEMALE_AVATARS
                    else -> MALE_AVATARS
                }.map { AvatarPagerAdapter.AvatarInfo(it) }
            )

            vp.apply {
                vp.adapter = pagerAdapter
                // Limit equals the page count, so with 16 avatars every page is kept created and
                // cached fragments stay attached while the user scrolls.
                offscreenPageLimit = pagerAdapter?.count ?: 0
                setPageTransformer(false, CoverFlowTransformer(
                    0.4f,
                    dp(-40).toFloat(),
                    dp(8).toFloat(),
                    dp(32).toFloat()
                ))
                // -1 means no page has settled yet; the closure keeps this value across scroll
                // events.
                var lastPosition = -1
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {}

                    override fun onPageSelected(position: Int) {}

                    override fun onPageScrollStateChanged(state: Int) {
                        // The tag combines the pager's id with the current item index, so the
                        // lookup follows whichever page is current.
                        val frag = childFragmentManager.findFragmentByTag("android:switcher:${vp.id}:${vp.currentItem}")
                        // Idle and settling both count as a landing, so one swipe can run this
                        // block twice; the second run finds lastPosition equal to the current item
                        // and unselects, then reselects, the same page.
                        if(state != ViewPager.SCROLL_STATE_DRAGGING) {

                            if(lastPosition != -1) {
                                // Null when the cached fragment was removed by destroyItem; the
                                // safe cast then skips the unselect.
                                val lastFrag = pagerAdapter?.fragments?.get(lastPosition)
                                (lastFrag as? OverlapFragment)?.setSelected(false)
                            }

                            (frag as? OverlapFragment)?.setSelected(true)

                            val viewModel = avatarViewModel
                            val old = viewModel?.avatarSelection?.value
                            // Captured before the wrapper is changed in place below, so the later
                            // comparison still sees the value from before this scroll.
                            val previous = old?.value

                            val currentFrag = frag as? OverlapFragment

                            val dat = currentFrag?.item?.data
                            if (dat != null) {
                                // renders the avatar drawable to JPEG bytes; the bytes are not used further
                                val ctx = this@AnonymousAvatarFragment.context!!
                                val width = dp(150)
                                val height = dp(150)
                                // When the drawable can't be loaded the bitmap is null, compress
                                // is skipped and the byte array comes out empty.
                                val drawable = ContextCompat.getDrawable(ctx, dat.drawableId)
                                val bitmap = if (drawable != null) {
                                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { target ->
                                        val canvas = Canvas(target)
                                        canvas.scale(
                                            target.width.toFloat() / drawable.intrinsicWidth,
                                            target.height.toFloat() / drawable.intrinsicHeight
                                        )
                                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                                        drawable.draw(canvas)
                                    }
                                } else {
                                    null
                                }
                                val byteArray = ByteArrayOutputStream().let {
                                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, it)
                                    it.toByteArray()
                                }
                            }

                            old?.let {
                                // The shared wrapper is changed in place on every landing, e.g. a
                                // settled page with id 27 sets "27", and a page with no data sets
                                // null.
                                it.value = currentFrag?.item?.data?.id?.toString()
                                // update avatar when user scroll
                                if(it.changed.not() && previous != it.value) {
                                    it.changed = true
                                    avatarViewModel?.avatarSelection?.postValue(it)
                                }
                            }
                            // Stored so the next landing can unselect this page through the
                            // adapter cache.
                            lastPosition = vp.currentItem
                        }
                        else {
                            (frag as? OverlapFragment)?.setSelected(false)
                        }
                    }
                })
            }
        }
    }
}
