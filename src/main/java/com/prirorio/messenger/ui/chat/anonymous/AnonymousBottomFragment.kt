/*
 * Shows a bottom sheet dialog whose content area holds an AnonymousBottomListFragment, and in
 * portrait adds a separate avatar view above the sheet. The fragment flags from newInstance are
 * read back when the dialog shows. The AnonymousViewModel is shared with the activity, and its
 * events drive the avatar observers. The call order is: onCreate sets the style, onCreateView
 * inflates the layout and gets the view model, onCreateDialog attaches ShowListener, and
 * onViewCreated adds the child fragment. ShowListener.onShow then builds the avatar, registers the
 * observers and configures the BottomSheetBehavior.
 */
package com.prirorio.messenger.ui.chat.anonymous

import android.app.Dialog
import android.content.DialogInterface
import android.content.DialogInterface.OnShowListener
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousAvatarFragment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.chat.system.DimensionUtils
import com.prirorio.messenger.common.observeOnce
import app.ui.binding.AvatarBinding
import app.chat.ui.AnonymousViewModel
import app.chat.anonymous.bottom.AvatarChangeObserver
import app.chat.anonymous.bottom.AvatarEventObserver
import app.chat.anonymous.bottom.AvatarSelectObserver
import app.chat.anonymous.bottom.AvatarObserver as InitialAvatarObserver
import app.chat.anonymous.bottom.OutsideClickListener
import app.chat.anonymous.bottom.ShowAvatarObserver
import app.chat.anonymous.avatar.AvatarSelection
import app.roster.GroupType
import app.di.component.AnonymousSheetHost

class AnonymousBottomFragment : BottomSheetDialogFragment(), AnonymousSheetHost {
    companion object {
        /**
         * The three flags travel in the arguments Bundle so they survive fragment recreation.
         * ShowListener.onShow reads them back: IS_ANONYMOUS and DEFAULT_ANONYMOUS go to the
         * initial avatar observer, and CREATE_ANONYMOUS decides whether a random selection is
         * made.
         */
        fun newInstance(isAnonymous: Boolean, defaultAnonymous: Boolean, createAnonymous: Boolean): AnonymousBottomFragment {
            val fragment = AnonymousBottomFragment()
            val args = Bundle().apply {
                putBoolean(DEFAULT_ANONYMOUS, defaultAnonymous)
                putBoolean(IS_ANONYMOUS, isAnonymous)
                putBoolean(CREATE_ANONYMOUS, createAnonymous)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Direct rosters load user info and observe it with AvatarSelectObserver, which also
         * receives the selection; all other rosters load the avatar instead. Both observations use
         * viewLifecycleOwner, so this must only run while the fragment has a view. With no view
         * model, nothing happens.
         */
        fun onAvatarChanged(f: AnonymousBottomFragment, selection: AvatarSelection) {
            if (f.viewModel?.viewState?.value?.roster?.rosterType == GroupType.DIRECT) {
                f.viewModel?.loadUserInfo(selection.info)?.observe(f.viewLifecycleOwner,
                    AvatarSelectObserver<Any>(f, selection))
            } else {
                f.viewModel?.loadAvatar(selection.info)?.observe(f.viewLifecycleOwner,
                    AvatarChangeObserver<Any>(f)
                )
            }
        }

        private const val IS_ANONYMOUS: String = "IS_ANONYMOUS"

        private const val CREATE_ANONYMOUS: String = "CREATE_ANONYMOUS"

        private const val DEFAULT_ANONYMOUS: String = "DEFAULT_ANONYMOUS"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @JvmField var viewModel: AnonymousViewModel? = null

    @JvmField var actionButton: MaterialButton? = null

    @JvmField var avatarView: View? = null

    /**
     * Assigned only in onShow, so it stays null until the dialog has been shown.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Keyed by view id and cleared in onDestroyView, so views from a destroyed hierarchy are not
     * handed out after the view is recreated.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list fragment goes into contentBlock through the child fragment manager and is
        // pushed on the child back stack.
        val fragment: Fragment = AnonymousBottomListFragment()
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.contentBlock, fragment, null)
        transaction.addToBackStack(null)
        transaction.commit()

        findCachedView(R.id.closeIcon)!!.setOnClickListener({ view -> dismissSheet() })
    }

    /**
     * Lookups are lazy: a miss falls back to findViewById on the current root. A null result is
     * stored, but it reads as a miss, so the next call looks the view up again. Returns null while
     * the fragment has no view.
     */
    private fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            val root: View = this.view ?: return null
            view = root.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View {

        val view: View = inflater.inflate(R.layout.layout_anonymous_bottom_sheet, container, false)
        actionButton = view.findViewById<MaterialButton>(R.id.actionBtn)
        activity?.let {
            // Scoped to the activity, so other fragments of the same activity get the same view
            // model instance. It stays null if the fragment has no activity yet.
            viewModel = ViewModelProvider(it, viewModelFactory)[AnonymousViewModel::class.java]
        }

        return view
    }
    /**
     * Hiding goes through the behavior, so nothing is hidden if the sheet was never shown. The
     * dismiss event is cleared in either case.
     */
    fun dismissSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        viewModel?.dismissEvent?.value = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * Clears the shared selection when the dialog is cancelled.
     */
    override fun onCancel(dialog: DialogInterface) {
        viewModel?.avatarSelection?.value = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener gets both the fragment and the dialog, since onShow needs the fragment's
        // view and the dialog's design_bottom_sheet container.
        d.setOnShowListener(ShowListener(this, d))
        return d
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before onCreateDialog builds the dialog, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.AnonymousBottomSheetDialog)
    }

    internal class ShowListener(private val fragment: AnonymousBottomFragment,
                                private val dialog: BottomSheetDialog
    ) : OnShowListener {

        override fun onShow(dialogInterface: DialogInterface?) {

            // Without a view, avatar creation and observer setup are skipped, but the behavior
            // setup below still runs.
            fragment.view?.let { view ->
                if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // The coroutine waits about 200 ms before touching the dialog hierarchy.
                        // It is launched in GlobalScope, so it returns early if the fragment's
                        // view went away during the delay.
                        delay(200)
                        // A reference check: a recreated view counts as gone, as does a null view.
                        if (fragment.view !== view) return@launch
                        val isAnonymous = fragment.arguments?.getBoolean(IS_ANONYMOUS) ?: false
                        val defaultAnonymous = fragment.arguments?.getBoolean(DEFAULT_ANONYMOUS) ?: false
                        // In the BottomSheetDialog hierarchy the fragment view sits in the sheet
                        // FrameLayout, whose parent is the CoordinatorLayout; the cast fails under
                        // any other layout.
                        val coordinator = view.parent.parent as CoordinatorLayout

                        val inflater: LayoutInflater = LayoutInflater.from(view.context)

                        val binding: AvatarBinding = DataBindingUtil.inflate(inflater,
                            R.layout.layout_anonymous_bottom_avatar,
                            null,
                            false
                        )

                        val avatarView: View? = binding.root
                        fragment.avatarView = avatarView
                        if (avatarView != null) {
                            // observeOnce hands only the first showAvatarEvent to the observer
                            // that sets up the avatar binding.
                            fragment.viewModel?.showAvatarEvent?.observeOnce(fragment.viewLifecycleOwner,
                                InitialAvatarObserver<Any>(fragment, isAnonymous, binding,  defaultAnonymous
                                ))

                            // The avatar is anchored top-end in the coordinator, with a 48 dp end
                            // margin and a 12 dp top margin.
                            val params = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                            params.gravity = Gravity.END
                            params.setMarginEnd(DimensionUtils.dpToPx(48))
                            params.topMargin = DimensionUtils.dpToPx(12)
                            fragment.avatarView?.layoutParams = params
                            val bottomSheet = view.parent as View
                            // Matching the sheet's Z puts both on one layer, and the avatar is
                            // added to the coordinator later, so it draws over the sheet.
                            ViewCompat.setTranslationZ(avatarView, ViewCompat.getZ(bottomSheet))
                            ViewCompat.setAlpha(avatarView, 1.0f)
                            coordinator.addView(fragment.avatarView, ViewGroup.LayoutParams.WRAP_CONTENT)
                            // touch_outside is the dialog's area outside the sheet; replacing its
                            // click listener sends outside taps to OutsideClickListener.
                            val dummy = fragment.dialog?.window?.decorView?.findViewById<View>(R.id.touch_outside)
                            dummy?.setOnClickListener(OutsideClickListener(fragment))
                        }
                    }
                }
                if (fragment.arguments?.getBoolean(CREATE_ANONYMOUS) == true) {
                    fragment.viewModel?.avatarSelection?.let { vw ->
                        val avatarId = (0 until (AnonymousAvatarFragment.MALE_AVATARS.size + AnonymousAvatarFragment.FEMALE_AVATARS.size)).random()
                        // The value is set before AvatarEventObserver is registered below.
                        vw.value = AvatarSelection(null, false, false, "Anonymous", null, avatarId.toString(), 0)
                    }
                }
                // In portrait the avatar is created about 200 ms later, so on the first show this
                // line may find no view to update.
                fragment.avatarView?.visibility = View.VISIBLE
                fragment.viewModel?.showAvatarEvent?.observe(fragment.viewLifecycleOwner, ShowAvatarObserver.instance)
                fragment.viewModel?.avatarSelection?.observe(fragment.viewLifecycleOwner,
                    AvatarEventObserver<Any>(fragment)
                )
            }

            // design_bottom_sheet is the Material dialog's container for the sheet, and the
            // behavior is taken from it.
            val bottomSheet: FrameLayout? = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                fragment.bottomSheetBehavior = BottomSheetBehavior.from(it)
                // The sheet starts collapsed at a 524 dp peek height.
                fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                fragment.bottomSheetBehavior?.peekHeight =
                    DimensionUtils.dpToPx(524)
                fragment.bottomSheetBehavior?.addBottomSheetCallback(SheetCallback(this))
            }
        }

        private class SheetCallback(private val showListener: ShowListener) : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            /**
             * slideOffset runs from 0 when collapsed to -1 when hidden. At -0.85 the absolute
             * value 0.85 is at least 0.8, so the avatar becomes GONE; at -0.5 it stays visible.
             */
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

                // Hide the avatar once the sheet is dragged most of the way down
                if (slideOffset < 0) {
                    if (Math.abs(slideOffset).toDouble() >= 0.8) {
                        showListener.fragment.avatarView?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
