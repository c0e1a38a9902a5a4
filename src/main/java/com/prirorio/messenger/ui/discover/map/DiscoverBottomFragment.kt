/*
 * Shows a bottom sheet for one roster item read from the arguments under "ROSTER_DATA". The sheet
 * lists its name, member or subscriber count, address, distance, images, tags and a map
 * attribution link. All view population happens in the dialog's show listener, and is skipped when
 * the fragment has no view at that moment. Background work runs through the activity-scoped
 * DiscoverViewModel's executors, and its LiveData results reach the sheet through observer classes
 * that are handed this fragment. When the sheet is swiped hidden or cancelled, the item is
 * reported as deselected, to a parent LocationMapFragment first and otherwise to a
 * DiscoverMapActivity host.
 */
package com.prirorio.messenger.ui.discover.map

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.chat.util.ChatUtilsKt
import app.insub.service.tasks.LocationHelper
import app.roster.GroupType
import app.roster.MemberRole
import app.di.component.AnonymousSheetHost
import app.discover.DiscoverViewModel
import app.discover.HashtagView
import app.discover.TagLoadTask
import app.discover.ViewModelLoader
import app.discover.map.ActionClickListener
import app.discover.map.AddressClickListener
import app.discover.map.RosterItem
import app.discover.map.ImageObserver
import app.discover.map.ImageSelectionListener
import app.discover.map.LocationCallback
import app.discover.map.PageChangeListener
import app.discover.map.RosterObserver
import app.group.adapters.ImageAdapter
import app.chat.ui2.SpaceItemDecoration
import app.chat.system.DimensionUtils
import app.chat.system.StringUtilsKt.getStringSpanned
import app.chat.system.StringUtilsKt.makeLinkSpan
import unnamed.MapClickListener
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.chat.location.LocationMapFragment
import javax.inject.Inject

class DiscoverBottomFragment : BottomSheetDialogFragment(), AnonymousSheetHost {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance that other users
     * of that activity and factory receive. It stays null if no activity was attached when the
     * view was created, and every use below tolerates that.
     */
    @JvmField var viewModel: DiscoverViewModel? = null

    /**
     * Assigned in the show listener, and stays null if the dialog has no design_bottom_sheet
     * frame.
     */
    @JvmField var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    @Inject
    lateinit var locationHelper: LocationHelper

    @JvmField var imageAdapter: ImageAdapter? = null
    private var tagsAdapter: HashtagView? = null
    /**
     * Remembered once the arguments are parsed so that notifyItemDismissed can report it. While it
     * is null, a dismissal reports nothing.
     */
    private var item: RosterItem? = null

    /** The view of the sheet with this id, or null while the sheet has no view. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Installed as the dialog's dismiss listener and deliberately does nothing.
     */
    private object EmptyDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {}
    }

    /**
     * Runs on API 26 and above only. The light-navigation-bar flag is OR-ed into the current flags
     * so that flags already set on the decor view are kept.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                findViewById<View>(R.id.container)?.fitsSystemWindows = false
                val flags = decorView.systemUiVisibility
                decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }

    /**
     * This method only inflates the layout and fetches the shared view model. Filling the views is
     * left to the dialog's show listener.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.layout_bottom_discover, container, false)
        activity?.let {
            viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(DiscoverViewModel::class.java)
        }
        return view
    }

    /**
     * A LocationMapFragment parent takes priority over the host activity. If neither matches the
     * expected type, or no item was shown, nothing is notified.
     */
    private fun notifyItemDismissed() {
        this.item?.let { item ->
            if (this.parentFragment is LocationMapFragment) {
                (parentFragment as LocationMapFragment).setItemSelected(item, false)
            } else {
                val activity = activity
                if (activity is DiscoverMapActivity) {
                    activity.setItemSelected(item, false)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnDismissListener(EmptyDismissListener)
        dialog.setOnShowListener {
            // The show listener can fire when the fragment has no view, and then no content is
            // bound. The bottom-sheet callback below is still attached.
            if (view != null) {
                val v = requireView()
                v.findViewById<ImageButton>(R.id.closeIcon)
                    .setOnClickListener {
                        dismiss()
                    }
                arguments?.apply {
                    getParcelable<RosterItem>("ROSTER_DATA")?.let { item ->
                        this@DiscoverBottomFragment.item = item
                        val roster = item.roster
                        v.findViewById<TextView>(R.id.groupName).text = roster.name
                        val role = roster.role
                        // The subscribed label is hidden when the role is null or NONE, and shown
                        // for any other role.
                        var visible = View.GONE
                        if (role != null) {
                            visible =
                                if (role == MemberRole.NONE) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                        }

                        v.findViewById<TextView>(R.id.subscibedTV).visibility = visible
                        v.findViewById<MaterialButton>(R.id.actionBtn)
                            .also { btn ->
                                btn.text = getString(R.string.group_profile_title_action_group)
                            }.setOnClickListener(
                                ActionClickListener(roster, item, this@DiscoverBottomFragment),
                            )

                        // The count picks a plural by its Int value and formats the original
                        // value. For example, a GROUP with priority 3 gives the members plural
                        // with quantity 3, wrapped in roster_search_members. A null count falls
                        // back to the group or subscriber "empty number" string.
                        val count = roster.priority
                        val countText =
                            if (count != null) {
                                val text =
                                    if (roster.rosterType == GroupType.GROUP) {
                                        resources.getQuantityString(
                                            R.plurals.members,
                                            count.toInt(),
                                            count,
                                        )
                                    } else {
                                        resources.getQuantityString(
                                            R.plurals.subscribers,
                                            count.toInt(),
                                            count,
                                        )
                                    }
                                getString(R.string.roster_search_members, text)
                            } else {
                                if (roster.rosterType == GroupType.GROUP) {
                                    getString(R.string.group_profile_members_empty_number)
                                } else {
                                    getString(R.string.group_profile_subscribers_empty_number)
                                }
                            }
                        v.findViewById<TextView>(R.id.countMembers).text = countText
                        v.findViewById<RelativeLayout>(R.id.addressBlock).setOnClickListener(
                            AddressClickListener(roster, this@DiscoverBottomFragment),
                        )
                        v.findViewById<TextView>(R.id.address).text = roster.avatarUrl
                        // Only when avatarUrl is empty, a new live data object is filled on the
                        // disk executor by ViewModelLoader. It is observed with the view's
                        // lifecycle, so updates stop once the sheet's view is destroyed.
                        if (TextUtils.isEmpty(roster.avatarUrl)) {
                            viewModel?.apply {
                                d1.r.v<Any?>()
                                    .also { liveData ->
                                        appExecutors.executeOnDisk(ViewModelLoader(roster, this, liveData))
                                        liveData.observe(viewLifecycleOwner, RosterObserver(this@DiscoverBottomFragment))
                                    }
                            }
                        }
                        // The distance arrives asynchronously through LocationCallback, measured
                        // from the last known location to the roster's coordinates.
                        locationHelper.getDistanceFromLastLocation(
                            LatLng(roster.latitude, roster.longitude),
                            LocationCallback(this@DiscoverBottomFragment),
                        )
                        val thumbnail = item.avatar

                        // A new adapter is created on every show, so items set below replace those
                        // of any earlier show.
                        imageAdapter =
                            ImageAdapter(
                                isMapGroup = true,
                                context = requireContext(),
                                callback =
                                    ImageSelectionListener(
                                        this@DiscoverBottomFragment,
                                        roster,
                                        thumbnail,
                                    ),
                            )
                        v.findViewById<ViewPager>(R.id.imagePager).addOnPageChangeListener(
                            PageChangeListener(this@DiscoverBottomFragment),
                        )
                        v.findViewById<ViewPager>(R.id.imagePager).adapter = imageAdapter
                        // This visibility rule matches the inviteCode branch below, which is the
                        // only branch that writes the counter text.
                        v.findViewById<TextView>(R.id.counterText).visibility =
                            if (roster.inviteCode == null) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        // There are three cases. If statusText and avatar are both null, the pager
                        // shows one default drawable. Otherwise, a non-null inviteCode gives one
                        // image item built from inviteCode, statusText and avatar, with counter
                        // text formatted as 1 and the adapter count (1 here). Otherwise, it again
                        // shows the default drawable.
                        val id = roster.statusText
                        if (id == null && thumbnail == null) {
                            imageAdapter?.setItems(
                                listOf(
                                    ImageAdapter.ImageItem(
                                        avatarResource = R.drawable.ic_discover_default,
                                    ),
                                ),
                            )
                        } else if (roster.inviteCode != null) {
                            imageAdapter?.setItems(
                                listOf(
                                    ImageAdapter.ImageItem(
                                        data = roster.inviteCode,
                                        avatarHash = id,
                                        avatarData = thumbnail,
                                    ),
                                ),
                            )
                            v.findViewById<TextView>(R.id.counterText).text =
                                getString(R.string.group_profile_image_count, 1, imageAdapter?.count ?: 0)
                        } else {
                            imageAdapter?.setItems(
                                listOf(
                                    ImageAdapter.ImageItem(
                                        avatarResource = R.drawable.ic_discover_default,
                                    ),
                                ),
                            )
                        }
                        // Tag loading for this roster's jid runs on the network executor, while
                        // the view model's history is observed with the view lifecycle.
                        viewModel?.apply {
                            appExecutors.executeOnNetwork(TagLoadTask(this, roster.jid))
                        }

                        viewModel?.apply {
                            history.observe(viewLifecycleOwner, ImageObserver(this@DiscoverBottomFragment))
                        }

                        // The tags adapter is created once and reused by later shows of the same
                        // fragment instance.
                        if (tagsAdapter == null) {
                            tagsAdapter = HashtagView(true, null)
                        }

                        v.findViewById<RecyclerView>(R.id.tagsRV).adapter = tagsAdapter
                        // A null groups collection leaves whatever items the adapter already
                        // holds.
                        roster.groups?.let {
                            tagsAdapter?.setItems(it.toList())
                        }

                        // Stays null when the fragment has no context. The span's clicks go to
                        // MapClickListener with this fragment.
                        v.findViewById<TextView>(R.id.contributors).text =
                            context?.let { ctx ->
                                getStringSpanned(
                                    ctx,
                                    R.string.discober_map_contributors,
                                    makeLinkSpan(
                                        getString(R.string.discober_map_contributors_osm),
                                        requireContext(),
                                        MapClickListener(0, this@DiscoverBottomFragment),
                                    ),
                                )
                            }
                        ChatUtilsKt.enableLinkMovement(v.findViewById<TextView>(R.id.contributors))
                    }
                }
                // Adds 8 dp item spacing to the tags list whenever the view exists, even when the
                // arguments carry no item.
                v.findViewById<RecyclerView>(R.id.tagsRV).addItemDecoration(
                    SpaceItemDecoration(DimensionUtils.dp(8), false),
                )
            }
            // Swiping the sheet fully hidden reports the deselection before dismissing. All other
            // states and slide offsets are ignored.
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also { bottomSheet ->
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior?.addBottomSheetCallback(
                    object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(
                            bottomSheet: View,
                            newState: Int,
                        ) {
                            when (newState) {
                                BottomSheetBehavior.STATE_HIDDEN -> {
                                    notifyItemDismissed()
                                    dismiss()
                                }
                            }
                        }

                        override fun onSlide(
                            bottomSheet: View,
                            slideOffset: Float,
                        ) {
                        }
                    },
                )
            }
        }

        return dialog
    }

    /**
     * The style must be set here because onCreateDialog, which reads it, runs later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    /**
     * A back press or an outside touch reports the deselection here. A hidden-state swipe does so
     * in the bottom-sheet callback instead.
     */
    override fun onCancel(dialog: DialogInterface) {
        notifyItemDismissed()
    }

    companion object {
        const val DEFAULT_ROW = 0
    }
}
