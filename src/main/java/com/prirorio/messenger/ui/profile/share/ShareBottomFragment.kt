/*
 * Shows a bottom sheet with two ways to share a profile link: copy it to the clipboard, or send it
 * through the system chooser. onCreateView gets the view model and puts the JID argument into
 * jidLive before onViewCreated attaches the handlers. Both handlers work the same way: they make a
 * new MutableLiveData, pass it with the view model to ShareLinkAction on the network executor, and
 * act once a string arrives, then dismiss the sheet. onStart changes the dialog window's system UI
 * flags on Android O and later.
 */
package com.prirorio.messenger.ui.profile.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import app.chat.system.DimensionUtils
import app.chat.ui2.SpaceItemDecoration
import app.message.share.ProfileBannerAdapter
import app.profile.action.EditProfileNameViewModel
import app.profile.action.ShareLinkAction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirorio.messenger.R
import app.di.component.AnonymousSheetHost

import javax.inject.Inject

import kotlin.collections.listOf

class ShareBottomFragment  : BottomSheetDialogFragment(), AnonymousSheetHost {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set only when the fragment has an activity; every use goes through ?. so that clicks do
     * nothing while it is null.
     */
    var viewModel: EditProfileNameViewModel? = null

    override fun onStart() {
        super.onStart()

        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, hence the version check;
        // the dialog window is available here because onStart runs after the dialog is created.
        if (dialog?.window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog?.window?.findViewById<View>(R.id.container)?.fitsSystemWindows =
                false
            // OR-ing keeps the flags already set on the decor view and adds only the light
            // navigation bar flag.
            dialog?.window?.decorView?.systemUiVisibility =
                dialog?.window?.decorView?.systemUiVisibility!! or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_share_my_bottom_sheet, container, false)
        activity?.let {
            // Scoped to this fragment rather than the activity, so it is a separate instance from
            // any view model the host holds.
            viewModel = ViewModelProvider(this, viewModelFactory)[EditProfileNameViewModel::class.java]
        }
        val jid =  arguments?.getString("JID_key")
        if (jid != null) {
            // jidLive is left untouched when the argument is missing.
            viewModel?.jidLive?.value = jid
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ProfileBannerAdapter()
        requireView().findViewById<RecyclerView>(R.id.shareRV).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.shareRV).addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(16) , true))
        // One item, the copy action; the image view below handles sending.
        adapter.submitList(listOf(
            ProfileBannerAdapter.ShareItem(
                R.string.profile_share_copy_link,
                R.drawable.ic_copy_link,
                R.color.dark_snow,
                R.color.textColorBlack,
                ProfileBannerAdapter.ShareType.COPY,
                object : ProfileBannerAdapter.ShareCallback{
                    override fun onClick(item: ProfileBannerAdapter.ShareItem) {
                        viewModel?.apply {
                            // A new LiveData per click, so each click starts its own request and
                            // observer.
                            val liveData = MutableLiveData<String>()
                            appExecutors.executeOnNetwork(ShareLinkAction(this, liveData))

                            // Observing on viewLifecycleOwner drops the observer when the view is
                            // destroyed; the callback dereferences context with !!, so it needs
                            // the fragment to still be attached.
                            liveData.observe(viewLifecycleOwner, Observer {
                                val linkLabel = "link"
                                val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                                val clip = ClipData.newPlainText(linkLabel, it)

                                clipboard?.setPrimaryClip(clip)
                                dismiss()
                            })
                        }
                    }
                }

            )
        ))
        requireView().findViewById<ImageView>(R.id.shareIV).setOnClickListener {
            viewModel?.apply {
                val liveData = MutableLiveData<String>()
                appExecutors.executeOnNetwork(ShareLinkAction(this, liveData))

                liveData.observe(viewLifecycleOwner, Observer  {
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, it)
                        type = "text/plain"
                    }
                    // A null title lets the system use its default chooser heading.
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    startActivity(shareIntent)
                    dismiss()
                })
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called before the dialog is created, which is why it is done in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.ShareBottomSheetDialog)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Forwards the three arguments unchanged; super is not called.
        o1.b.a.a.g(requestCode, permissions, grantResults)
    }
}
