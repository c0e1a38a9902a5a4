/*
 * Shows a bottom-sheet dialog for sharing a message, a roster's media or incoming URI content into
 * chats picked from a searchable grid, or out through the system copy and share actions. The
 * factory methods write the share target into the fragment's arguments. onActivityCreated reads
 * them back into a ShareViewModel obtained from the injected factory, builds a MessageDraft for
 * URI shares and feeds the view model's holders. onViewCreated wires the search view, header icons
 * and copy/more buttons, whose listeners test viewModel only when they fire, because
 * onActivityCreated assigns it after onViewCreated has run. The adapter's check callback, set up
 * in onCreateView, slides a multi-selection bar in or out and animates the list's bottom padding
 * to match.
 */
package com.prirorio.messenger.ui.profile.share

import android.Manifest
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.materials.media.AutofitRecyclerView

import d1.r.v

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import app.chat.entity.MediaItem
import app.roster.GroupType
import app.chat.model.attachment.MediaType
import app.chat.util.ChatUtilsKt.observeOnce
import app.di.component.AnonymousSheetHost as PermissionCallbacks
import app.chat.system.AppExecutors
import app.chat.system.DimensionUtils
import app.media.files.FileUtils
import app.chat.ui2.SpacingItemDecoration
import app.list.adapter.AttachmentHost
import app.message.share.ResultObserver as ChatListObserver
import app.message.share.DismissObserver as ChooserObserver
import app.message.share.GalleryModeListener as DialogShowListener
import app.message.share.SharePermissionListener as PermissionRequester
import app.message.share.ShareMediaObserver as PermissionResultObserver
import app.message.share.ContactLinkTask as ResultLoader
import app.message.share.ShareListPaddingUpdater as ScrollAnimatorListener
import app.message.share.ShareClickListener as SendClickListener
import app.message.share.ShareWithAdapter as ShareAdapter
import app.message.share.ProfileViewModel as ShareViewModel
import app.message.share.ShareAnimationListener as SlideAnimationListener

import unnamed.ShareCopyBlockObserver
import javax.inject.Inject

/**
 * Must be shown through a BottomSheetDialog: collapseSheet casts the dialog to that type and looks
 * up its design_bottom_sheet frame.
 */
class ShareWithBottomFragment :   BottomSheetDialogFragment(), PermissionCallbacks {

    /**
     * Must be injected before onActivityCreated, which reads it to build the view model; reading a
     * lateinit before assignment throws.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject @JvmField var appExecutors: AppExecutors? = null

    /**
     * Stays null until onActivityCreated, and stays null there too if no activity is attached at
     * that point, so every use checks it first.
     */
    @JvmField var viewModel: ShareViewModel? = null
    /**
     * Created in onCreateView before onViewCreated attaches it to the chat list; search results
     * are submitted into it.
     */
    @JvmField var adapter: ShareAdapter? = null
    /**
     * Inflated in onActivityCreated into the CoordinatorLayout two levels above the fragment's
     * view rather than into the sheet's own layout, so it can sit over the sheet's lower edge;
     * starts GONE.
     */
    @JvmField var multiSelectionBar: View? = null

    /**
     * Maps a view id to the view found for it, or to null when the lookup found nothing; created
     * lazily and cleared in onDestroyView.
     */
    var viewCache: HashMap<Int, View?>? = null
    /**
     * Built once with this fragment at construction and handed to the adapter in onCreateView.
     */
    val presenter =  AttachmentHost(this)

    companion object{
        // Bundle keys shared by the factory methods and onActivityCreated; long keys that are
        // absent read back as 0L, which the share-icon checks treat as nothing to share.
        private const val JID_key = "JID_key"
        private const val ROSTER_TYPE = "ROSTER_TYPE"
        private const val ROSTER_NICK = "ROSTER_NICK"
        private const val ROSTER_NAME = "ROSTER_NAME"
        private const val ROSTER_MEDIA_ID = "ROSTER_MEDIA_ID"
        private const val MESSAGE_ID = "MESSAGE_ID"
        private const val URI_DATA = "URI_DATA"
        private const val SHARE_TYPE = "SHARE_TYPE"
        private const val SHARE_TEXT = "SHARE_TEXT"
        private const val URI_LIST_DATA = "URI_LIST_DATA"
        // With a null jid no bundle is attached at all, so the type, nick and name are dropped as
        // well; the autokick value is stored under ROSTER_NICK and ends up in the view model's
        // rosterJid.
        fun newInstanceForRoster(
            jid: String?,
            autokick: String?,
            roster_type: GroupType?,
            roster_name: String?,
        ): ShareWithBottomFragment {
            val fragment = ShareWithBottomFragment()
            if (jid != null) {
                val args = Bundle()
                args.putString(JID_key, jid)
                if(roster_type != null)
                    args.putSerializable(ROSTER_TYPE, roster_type)
                if (autokick != null)
                    args.putString(ROSTER_NICK, autokick)
                // A null or empty name is not stored, so onActivityCreated reads null for it.
                if (!TextUtils.isEmpty(roster_name))
                    args.putString(ROSTER_NAME, roster_name)

                fragment.arguments = args
            }
            return fragment
        }
        // The id is stored even when it is 0; as in the roster factory, a null jid leaves the
        // fragment without arguments.
        fun newInstanceForMessage(jid: String?, messageId: Long): ShareWithBottomFragment {
            val dialog =
                ShareWithBottomFragment()
            if (jid != null) {
                val args = Bundle()
                args.putString(JID_key, jid)
                args.putLong(MESSAGE_ID, messageId)
                dialog.arguments = args
            }
            return dialog
        }

        // Always attaches arguments; SHARE_TYPE is always present, and that presence is what makes
        // onActivityCreated build a MessageDraft.
        fun newInstanceFromUri(
            uri: Uri?,
            text: String?, type: MediaType
        ): ShareWithBottomFragment {
            val fragment =
                ShareWithBottomFragment()
            val b = Bundle()
            if (uri != null) {
                b.putParcelable(URI_DATA, uri)
            }
            b.putSerializable(SHARE_TYPE, type)
            if (text != null) {
                b.putString(SHARE_TEXT, text)
            }

            fragment.arguments = b
            return fragment
        }
        // Stores the list as given, even when null; onActivityCreated turns each entry into a Uri.
        fun newInstanceFromUriList(
            arrayList: ArrayList<Parcelable>?,
            text: String?, type: MediaType
        ): ShareWithBottomFragment {
            val fragment =
                ShareWithBottomFragment()
            val b = Bundle()

            b.putParcelableArrayList(URI_LIST_DATA, arrayList)
            b.putSerializable(SHARE_TYPE, type)

            fragment.arguments = b
            return fragment
        }

        // Collapsing drops the sheet back to its peek height; the !! throws when the dialog has no
        // design_bottom_sheet view.
        fun collapseSheet(fragment: ShareWithBottomFragment) {
            val dialog = fragment.dialog as BottomSheetDialog
            val bottomSheet = dialog.findViewById(R.id.design_bottom_sheet) as FrameLayout?
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }

        @JvmStatic
        fun checkStoragePermission(fragment: ShareWithBottomFragment) {
            val context = fragment.context!!
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                fragment.viewModel?.findMedia()?.observe(
                    fragment.viewLifecycleOwner,
                    PermissionResultObserver<Any>(fragment)
                )
            } else {
                o1.b.a.a.c(
                    fragment,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    PermissionRequester(fragment)
                )
            }
        }
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, hence the version check; the
     * flag draws dark navigation-bar icons over a light background.
     */
    override fun onStart() {
        super.onStart()
        if (dialog?.window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            val window = dialog?.window
            val statusBarView = window?.findViewById<View>(R.id.container)
            // Stops the container from padding itself for the system bars.
            statusBarView?.fitsSystemWindows = false
            val decorView = window?.decorView
            // OR-ing keeps the flags already set on the decor view.
            decorView?.systemUiVisibility =
                decorView!!.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    /**
     * Runs after Y, so messageId and rosterMediaId are already set here. visible is evaluated each
     * time it is called, so it sees later changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // true when a message or a roster media item is being shared
        val visible = { if (viewModel?.messageId?.e() != null && viewModel?.messageId?.e() != 0L) {
            true
        } else {
            viewModel?.rosterMediaId?.e() != null && viewModel?.rosterMediaId?.e() != 0L
        } }
        // Fetched through the cache so later lookups of chatList return this same instance.
        val chatList = findCachedViewById(R.id.chatList) as AutofitRecyclerView
        chatList.setAdapter(adapter)
        (findCachedViewById(R.id.chatList) as AutofitRecyclerView).addItemDecoration(
            SpacingItemDecoration(
                DimensionUtils.dpToPx(12),
                DimensionUtils.dpToPx(16), true, false
            )
        )
        // Without this the expanded SearchView is capped at its default maximum width instead of
        // filling the header.
        val searchView = findCachedViewById(R.id.searchView) as SearchView
        searchView.setMaxWidth(Int.MAX_VALUE)
        // Reverses what opening search did: the title comes back and the share icon reappears only
        // when visible() holds. Returning false lets SearchView run its own close handling as
        // well.
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                (findCachedViewById(R.id.titleTV) as TextView)!!.setVisibility(View.VISIBLE)
                if (visible()) (findCachedViewById(R.id.shareIcon) as ImageButton)!!.setVisibility(View.VISIBLE)
                (findCachedViewById(R.id.collapseIcon) as ImageButton)!!.setVisibility(View.GONE)
                (findCachedViewById(R.id.closeIcon) as ImageButton)!!.setVisibility(View.GONE)
                return false
            }
        })
        // Opening search swaps the title and share icon for the collapse icon.
        searchView.setOnSearchClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (findCachedViewById(R.id.titleTV) as TextView)!!.setVisibility(View.GONE)
                (findCachedViewById(R.id.shareIcon) as ImageButton)!!.setVisibility(View.GONE)
                (findCachedViewById(R.id.collapseIcon) as ImageButton)!!.setVisibility(View.VISIBLE)
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled, so SearchView does not start its default
            // search action; the only effect is hiding the keyboard.
            override fun onQueryTextSubmit(query: String?): Boolean {
                //hide keyboard
                val searchView = findCachedViewById(R.id.searchView) as SearchView?
                if (searchView != null) {
                    val imm = searchView!!.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    if (imm is InputMethodManager) {
                        (imm as InputMethodManager).hideSoftInputFromWindow(
                            searchView.windowToken,
                            0
                        )
                    }
                }
                return true
            }

            // The close icon shows only while the query has at least one character, e.g. "a" shows
            // it and "" hides it.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null && newText.length > 0) {
                    (findCachedViewById(R.id.closeIcon) as ImageButton)!!.setVisibility(View.VISIBLE)
                } else {
                    (findCachedViewById(R.id.closeIcon) as ImageButton)!!.setVisibility(View.GONE)
                }
                if (viewModel != null) {
                    // Every text change starts a new repository search with the text as given,
                    // null included, and the first result list observed replaces the adapter's
                    // contents.
                    val searchedViewList = viewModel!!.rosterRepository.search(newText)
                    observeOnce(
                        searchedViewList,
                        viewLifecycleOwner
                    ) { chatViews ->
                        if (adapter != null) {
                            adapter!!.submitList(chatViews)
                        }
                    }
                }
                return true
            }
        })
        (findCachedViewById(R.id.closeIcon) as ImageButton)!!.setOnClickListener(View.OnClickListener {
            // Clearing the query fires onQueryTextChange with empty text, which hides this close
            // icon and reruns the search for "".
            collapseSheet(this@ShareWithBottomFragment)
            (findCachedViewById(R.id.searchView) as SearchView)!!.setQuery(null, true)
        })

        (findCachedViewById(R.id.collapseIcon) as ImageButton)!!.setOnClickListener(View.OnClickListener {
            collapseSheet(this@ShareWithBottomFragment)
            (findCachedViewById(R.id.searchView) as SearchView)!!.setIconified(true)
        })
        (findCachedViewById(R.id.shareIcon) as ImageButton)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Shares the first media item as a file: builds an ACTION_SEND intent carrying the
                // file as a stream and closes the sheet. Nothing happens when viewModel is null at
                // click time.
                if (viewModel != null) viewModel!!.findMedia().observe(
                    viewLifecycleOwner
                ) { item: MediaItem? ->
                    if (item != null) {
                        val context = activity
                        if (context != null) {
                            val filePath = item.uri
                            if (filePath != null) {
                                val imageUri =
                                    Intent(Intent.ACTION_SEND)
                                val imagePath = File(
                                    filePath
                                )
                                val fileUri: Uri?
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    fileUri = FileProvider.getUriForFile(context,context.packageName+".provider",imagePath)

                                } else {
                                    fileUri = Uri.fromFile(imagePath)
                                }
                                // The MIME type is derived from the final URI, so the receiving
                                // app sees the file's real type.
                                imageUri.setType(
                                    FileUtils.getMimeType(
                                        context,
                                        fileUri
                                    )
                                )
                                imageUri.putExtra(Intent.EXTRA_STREAM, fileUri)
                                // Lets the receiving app open the content URI without holding
                                // storage permission itself.
                                imageUri.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                context.startActivity(imageUri)
                            }
                            // Runs even when the item has no path, so the sheet closes without
                            // sharing anything in that case.
                            dismiss()
                        }
                    }
                }
            }
        })
        (findCachedViewById(R.id.btnCopy) as FloatingActionButton)!!.setOnClickListener(object :
            View.OnClickListener {
            // A ResultLoader runs on the view model's executor and delivers a Pair into liveData;
            // its first element is copied to the clipboard as plain text and the sheet closes.
            override fun onClick(clicked: View) {
                if (viewModel != null) {
                    val result = viewModel!!.appExecutors
                    val liveData = v<Pair<*, *>>()
                    result.execute(ResultLoader(viewModel!!, liveData))
                    liveData.g(
                        viewLifecycleOwner
                    ) { result: Pair<*, *> ->
                        val context =
                            requireContext()
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        val clip = ClipData.newPlainText("label", result.first as CharSequence?)
                        clipboard?.setPrimaryClip(clip)
                        dismiss()
                    }
                }
            }
        })
        (findCachedViewById(R.id.btnMore) as FloatingActionButton)!!.setOnClickListener(object :
            View.OnClickListener {
            // Uses the same loader as the copy button but sends the first element as text/plain
            // through the system chooser.
            override fun onClick(clicked: View) {
                if (viewModel != null) {
                    val result = viewModel!!.appExecutors
                    val liveData = v<Pair<*, *>>()
                    result.execute(ResultLoader(viewModel!!, liveData))
                    liveData.g(
                        viewLifecycleOwner
                    ) { result: Pair<*, *> ->
                        val sendIntent = Intent()
                        sendIntent.setAction(Intent.ACTION_SEND)
                        sendIntent.putExtra(Intent.EXTRA_TEXT, result.first as String?)
                        sendIntent.setType("text/plain")
                        val shareIntent =
                            Intent.createChooser(sendIntent, null)
                        startActivity(shareIntent, null)
                        dismiss()
                    }
                }
            }
        })
    }

    /**
     * Order matters here: the view model must exist before arguments are copied into it, the draft
     * must exist before the copy block check, and the holders must be filled before inRoster is
     * computed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        if (view != null) {
            // Assumes the sheet's view sits inside the dialog's CoordinatorLayout two levels up;
            // the cast throws for any other parent.
            val container = view!!.parent.parent as CoordinatorLayout
            multiSelectionBar = LayoutInflater.from(context)
                .inflate(R.layout.item_picker_multiselection_bar, container, false)
            // Matching the sheet's elevation keeps the bar from being drawn underneath the sheet.
            multiSelectionBar!!.setTranslationZ((view!!.parent as View).z)
            container.addView(multiSelectionBar, -2)
            multiSelectionBar!!.setVisibility(View.GONE)
            val sendButton = multiSelectionBar!!.findViewById<Button>(R.id.sendBtn)
            if (sendButton != null) {
                sendButton.setOnClickListener(SendClickListener(this))
            }
        }
        if (activity != null) {
            // Scoped to this fragment, so the view model lives as long as the fragment does.
            viewModel = ViewModelProvider(
                this,
                viewModelFactory
            )[ShareViewModel::class.java]
        }
        if (viewModel != null) {
            viewModel!!.rosterList.observe(
                viewLifecycleOwner,
                ChatListObserver<Any>(this)
            )
        }
        if (viewModel != null) {
            // The safe cast yields null both when the key is absent and when it holds some other
            // type.
            viewModel!!.roster = arguments?.getSerializable(ROSTER_TYPE) as? GroupType
        }
        if (viewModel != null) {
            viewModel!!.rosterJid = arguments?.getString(ROSTER_NICK)
        }
        if (viewModel != null) {
            viewModel!!.name = arguments?.getString(ROSTER_NAME)
        }
        if (arguments != null) {
            // SHARE_TYPE is only written by the two URI factories, so only URI shares get a draft.
            val type = arguments!!.getSerializable(SHARE_TYPE)
            if (type != null && viewModel != null) {
                val b = ShareViewModel.MessageDraft()
                    .apply {
                        if (arguments != null) {
                            val uri = arguments!!.getParcelable<Uri>(URI_DATA)
                            if(uri != null) {
                                uris.add(uri)
                            }
                        }

                        if (arguments != null) {
                            // Entries that are not already Uri objects are turned into one by
                            // parsing their toString() value.
                            val uris = arguments!!.getParcelableArrayList<Parcelable>(URI_LIST_DATA)
                            if(uris != null) this@apply.uris.addAll(
                                uris.map {
                                    if(it is Uri) it else Uri.parse(it.toString())
                                }
                            )
                        }

                        // Any type that is not a MediaType falls back to TEXT.
                        this.type = if (type is MediaType) type else MediaType.TEXT
                        caption = arguments?.getString(SHARE_TEXT)
                    }
                viewModel!!.draft = b
            }
        }
        // URI shares hide the copy block; the !! throws if the layout has no copyBlock.
        if (viewModel != null && viewModel!!.draft != null) {
            val copyBlock = findCachedViewById(R.id.copyBlock) as RelativeLayout?
            copyBlock!!.setVisibility(View.GONE)
        }
        if (viewModel != null) {
            // A missing jid is passed on as an empty string rather than null.
            val jid = arguments?.getString(JID_key) ?: ""
            viewModel!!.jidLive.l(jid)
        }
        if (arguments != null) {
            // Without a MESSAGE_ID entry getLong returns 0L, which is still passed to the holder.
            val localMessageId = arguments!!.getLong(MESSAGE_ID)
            viewModel?.messageId?.l(localMessageId)
        }
        if(arguments!=null) {
            val ROSTER_MEDIA_ID = arguments!!.getLong(ROSTER_MEDIA_ID)
            viewModel?.rosterMediaId?.l(ROSTER_MEDIA_ID)
        }
        if (viewModel != null && viewModel!!.mediator != null) {
            // Observed only once; the ChooserObserver built with this fragment is what ends up
            // calling refreshSelection.
            observeOnce(
                viewModel!!.mediator!! as androidx.lifecycle.LiveData<Any>,
                viewLifecycleOwner,
                ChooserObserver<Any>(this)
            )
        }

        // Each holder gets its own ShareCopyBlockObserver, built with 0 for messageId and with 1
        // for rosterMediaId.
        viewModel?.messageId?.g(viewLifecycleOwner,ShareCopyBlockObserver<Long>(0,this))
        viewModel?.rosterMediaId?.g(viewLifecycleOwner,ShareCopyBlockObserver<Long>(1,this))

        // Same test as visible() in onViewCreated, but evaluated once: the share icon shows when
        // either holder gives a non-null, non-zero value, and with both 0 or null it stays hidden.
        val inRoster = if (viewModel?.messageId?.e() != null && viewModel?.messageId?.e() != 0L) {
            true
        } else {
            viewModel?.rosterMediaId?.e() != null && viewModel?.rosterMediaId?.e() != 0L
        }

        (findCachedViewById(R.id.shareIcon) as ImageButton)!!.setVisibility(
            if(inRoster) View.VISIBLE else View.GONE
        )

        // The show listener receives the flag as computed now, not a live check.
        dialog?.setOnShowListener(DialogShowListener(this,inRoster))
    }

    // Looks up views of the root view once and keeps them by id
    fun findCachedViewById(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![i]
        if (view == null) {
            view = this.view ?: return null
            view = view.findViewById(i)
            viewCache!![i] = view
        }
        return view
    }

    /**
     * The cached views belong to the destroyed hierarchy; clearing makes the next view look
     * everything up afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * Called by DismissObserver once the shares queued on the view model's mediator went out: the
     * sheet has done its job and closes.
     */
    fun refreshSelection() {
        // The allowing-state-loss variant does not throw when it runs after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run before the dialog is created, which happens after onCreate, so it
        // belongs here.
        setStyle(STYLE_NORMAL, R.style.ShareWithBottomSheetDialog)


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.layout_share_with_bottom_sheet, container, false)
        // The callback reacts only when its selected argument is true; false calls change nothing.
        adapter = ShareAdapter(
            presenter,
            object:ShareAdapter.CheckedCallback {
                // The second argument is true when the selection switched between empty and
                // non-empty, so deselecting the last chat hides the bar too.
                override fun onCheckChanged(position: Int, selected: Boolean) {
                    if (selected) {
                        // For a message or media share the bar is not animated; only the send
                        // button's label changes: the gallery label with nothing selected, the
                        // send label otherwise.
                        val inRoster = if (viewModel?.messageId?.e() != null && viewModel?.messageId?.e() != 0L) {
                            true
                        } else {
                            viewModel?.rosterMediaId?.e() != null && viewModel?.rosterMediaId?.e() != 0L
                        }
                        if (inRoster) {
                            val btnSend =
                                multiSelectionBar!!.findViewById<Button>(R.id.sendBtn)
                            if (btnSend != null) {
                                val textButton =
                                if (adapter?.selectedItems.isNullOrEmpty()) R.string.profile_share_with_gallery
                                else R.string.profile_share_with_send
                                btnSend.setText(textButton)
                            }
                        } else if (multiSelectionBar != null) {
                            // With an empty selection the bar slides down by its own height over
                            // 400 ms, fillAfter keeping it there. Meanwhile the list's bottom
                            // padding animates from its current value to 18 dp over 500 ms, e.g.
                            // from the 80 dp set by showMultiSelectionBar.
                            if (adapter == null || adapter!!.selectedItems.isNullOrEmpty()) {
                                val animation = TranslateAnimation(
                                    0F,
                                    0F,
                                    0F,
                                    multiSelectionBar!!.getHeight().toFloat()
                                )
                                animation.duration = 400
                                animation.fillAfter = true
                                animation.setAnimationListener(SlideAnimationListener(this@ShareWithBottomFragment))
                                multiSelectionBar!!.startAnimation(animation)

                                val bottomPadding = DimensionUtils.dpToPx(18)
                                val animator = ValueAnimator.ofInt(
                                    (findCachedViewById(R.id.chatList) as ViewGroup?)!!.getPaddingBottom(),
                                    bottomPadding
                                )
                                animator.addUpdateListener(
                                    ScrollAnimatorListener(
                                        this@ShareWithBottomFragment,
                                        multiSelectionBar!!
                                    )
                                )
                                animator.duration = 500
                                animator.start()
                            } else {
                                // A non-empty selection on a URI or plain share brings the bar in.
                                showMultiSelectionBar(multiSelectionBar!!, position)
                            }
                        }
                    }
                }
            })


        return view
    }

    /**
     * Makes the bar visible and slides it up from 80 dp below its place over 400 ms, while the
     * list's bottom padding animates to the same 80 dp over 500 ms. On each frame the tapped item
     * is scrolled so the bar does not cover it.
     */
    fun showMultiSelectionBar(bar: View, position: Int) {
        bar.setVisibility(View.VISIBLE)

        val newPaddingBottom = DimensionUtils.dpToPx(80).toFloat()
        val animation =
            TranslateAnimation(0F, 0F, newPaddingBottom, 0F)
        animation.duration = 400
        animation.fillAfter = true
        animation.setAnimationListener(object :
            Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
                if (view != null && view!!.getParent() is View) {
                    // The elevation is matched again when the animation starts, since the sheet's
                    // z may have changed since onActivityCreated.
                    multiSelectionBar!!.setTranslationZ((view!!.parent as View).z)
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        bar.startAnimation(animation)

        val view2: View? = (findCachedViewById(R.id.chatList) as RecyclerView)!!.getLayoutManager()?.findViewByPosition(position)
        val view = (findCachedViewById(R.id.chatList) as RecyclerView)!!.getLayoutManager()?.findViewByPosition(position)
        // Falls back to 0 when the tapped item is not currently laid out.
        val viewTop = view?.getTop() ?: 0

        // The line an item must end above to stay clear of the bar: the CoordinatorLayout's bottom
        // minus 104 dp, e.g. 2000 − 273 = 1727 px if dpToPx(104) gives 273 px.
        val viewBottom = ((bar.parent as? CoordinatorLayout)?.bottom ?: 0) - DimensionUtils.dpToPx(104)

        // get the location of the triggered clicking item
        val location = IntArray(2)
        view2?.getLocationOnScreen(location)
        // The item's bottom edge on screen; if the item is not laid out the location stays 0 and
        // the height counts as 0, so the value is 0 and no scroll happens.
        val viewBottom2 = location[1] + (view2?.height?.toFloat() ?: 0f)

        // Animates the list's bottom padding up to the height of the bar
        val animator = ValueAnimator.ofInt(
            (findCachedViewById(R.id.chatList) as ViewGroup?)!!.getPaddingBottom(),
            newPaddingBottom.toInt()
        )
        val finalViewTop = viewTop
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator?) {
                (findCachedViewById(R.id.chatList) as ViewGroup?)!!.setPadding(
                    bar.getPaddingLeft(),
                    (findCachedViewById(R.id.chatList) as ViewGroup?)!!.getPaddingTop(),
                    (findCachedViewById(R.id.chatList) as ViewGroup?)!!.getPaddingRight(),
                    (valueAnimator?.animatedValue as? Int) ?: 0
                )


                // scrolls the clicked item above the bar while it would be covered
                if (newPaddingBottom > ((valueAnimator?.animatedValue as? Int)?:0) - 20 && viewBottom2 > viewBottom) {
                    val layoutManager =
                        (findCachedViewById(R.id.chatList) as RecyclerView)!!.getLayoutManager()!! as GridLayoutManager

                    val moveBy = finalViewTop - (viewBottom2 - viewBottom).toInt()


                    layoutManager.scrollToPositionWithOffset(position, moveBy)
                }
            }
        })

        animator.duration = 500
        animator.start()
    }

    /**
     * Passes the request code, permissions and grant results unchanged to o1.b.a.a.g.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        o1.b.a.a.g(
            requestCode,
            permissions,
            grantResults
        )
    }
}
