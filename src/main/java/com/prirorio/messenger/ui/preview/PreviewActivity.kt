/*
 * Shows a chat's image and video attachments in a full-screen swipeable pager that opens with a
 * shared-element transition and, on leaving, returns the id of the item left on screen. onCreate
 * reads the roster JID and message ids from the intent and stores them in MediaViewModel. It then
 * selects the starting page from the first page list and keeps currentPosition and currentMediaId
 * in step as pages change. The lifecycle callbacks use currentMediaId to find the page view tagged
 * "view<id>" so they can play, pause or save its video. Download, share and delete come from the
 * adapter's listener or the bottom buttons, with download gated on storage permissions. Pulling
 * the page down fades the chrome, and a completed pull leaves the screen like back.
 */
package com.prirorio.messenger.ui.preview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.chat.adapter.ChatViewState.MediaCallback as ChatViewState
import app.chat.ui2.ViewBindingProperty
import app.chat.entity.MediaItem
import app.chat.model.message.ChatMessageModel
import app.chat.system.ChatNavigator
import app.chat.util.ChatUtilsKt.observeOnce
import app.media.player.ClearSharedElementsCallback
import app.media.player.LiveDataObserver
import app.media.player.MediaPagerAdapter
import app.media.player.MediaViewModel
import app.media.player.RemoveTagTask
import app.media.player.ActionClickListener as MediaActionClickListener
import app.media.ui.item.MediaAdapter
import app.permission.PermissionCallback
import app.permission.PermissionHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.prirorio.messenger.R
import app.ui.binding.ActivityPreviewBinding
import com.prirorio.messenger.ui.base.utils.view.PullDownLayout
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

class PreviewActivity : DownloadActivity(), PullDownLayout.Listener {

    private val bindingDelegate = ViewBindingProperty<PreviewActivity, ActivityPreviewBinding>(R.layout.activity_preview)
    val binding by bindingDelegate
    lateinit var adapter: MediaPagerAdapter
    /**
     * The ViewModel is fetched lazily on first access; here that first access is in onCreate,
     * after super.onCreate has run.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, viewModelFactory).get(MediaViewModel::class.java)
    }
    val viewModel by viewModelLazy

    /**
     * Pager index last handled by the page-change listener; a new position is compared with it to
     * detect a real change and to shift the counter by the difference.
     */
    private var currentPosition = 0
    /**
     * Id of the media on the current page, or 0 when there is none. Page views are tagged
     * "view<id>", so this id is how onPause, onStart, onStop and page changes reach the right
     * page.
     */
    private var currentMediaId = 0L
    val navigationHelper = NavigationHelper()

    /** Leaves the screen as back does, so finishAfterTransition sets the result and runs the exit transition. */
    inner class NavigationHelper {
        fun navigateBack() {
            supportFinishAfterTransition()
        }
    }


    /**
     * The result always carries "exit_message_id" for the page on screen, which is null when that
     * page has no media. A returned id is also used to pick the shared-element callback and to
     * stop a playing video before the exit transition runs.
     */
    override fun finishAfterTransition() {

        val currentPosition = binding.viewPager.currentItem
        val exitMessageId = adapter.getMediaAt(currentPosition)?.media?.id?.toLong()
        val exitMediaType = adapter.getMediaAt(currentPosition)?.media?.type
        val data = Intent()
        data.putExtra("exit_message_id", exitMessageId)
        setResult(Activity.RESULT_OK, data)

        if (exitMessageId != null) {
            val lastViewId = viewModel.lastMediaId
            val lastLastViewId = viewModel.lastRosterId

            // The shared element only returns to the item the preview was opened from
            if (exitMessageId != lastViewId && exitMessageId != lastLastViewId) {
                val view = binding.viewPager.findViewWithTag<View>("view$exitMessageId")
                if (view != null) {
                    when (exitMediaType) {
                        MediaItem.MediaType.VIDEO -> {
                            if (view.findViewById<View>(R.id.videoView) != null) {
                                setEnterSharedElementCallback(ClearSharedElementsCallback())
                            }
                        }
                        MediaItem.MediaType.IMAGE -> {
                            if (view.findViewById<View>(R.id.imageIV) != null) {
                                setEnterSharedElementCallback(ClearSharedElementsCallback())
                            }
                        }
                        else -> {
                        }
                    }
                }


            }


            // Pauses the video and hides its controller so it does not keep playing during the
            // exit animation.
            if (exitMediaType == MediaItem.MediaType.VIDEO) {
                val view = binding.viewPager.findViewWithTag<View>("view$exitMessageId")
                if (view != null) {
                    val videoView = view.findViewById<View>(R.id.videoView) as CustomVideoView?

                    if (videoView != null) {
                        videoView.pause()
                        videoView.mMediaController?.hide()
                    }
                }


            }
            super.finishAfterTransition()
        } else {
            super.finishAfterTransition()
        }

    }

    /**
     * Ties one message to a storage-permission callback. On grant, the message is posted as
     * mediaLive before the download starts, because onProgressChanged finds the item to update
     * through mediaLive. On denial, an indefinite snackbar appears whose OK button asks again.
     */
    inner class PermissionRequest(val item: ChatMessageModel) {

        val callback: PermissionCallback = object : PermissionCallback {
            override fun onDenied() {
                Snackbar.make(binding.rootLayout, R.string.permission_warning, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, MediaActionClickListener(::askPermissionsForMemory))
                    .show()
            }

            override fun onGranted() {


                viewModel.mediaLive.postValue(item)

                startDownload(item.media)
            }
        }

        fun askPermissionsForMemory() {
            PermissionHelper.requestPermissions(this@PreviewActivity,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                callback
            )
        }
    }

    /**
     * Progress is applied to the message held in mediaLive, not to the item argument. The method
     * returns early while mediaLive has no value, or when that message has no position in the
     * adapter. Otherwise it writes the progress into the adapter's own model at that position and
     * redraws the page tagged with the message's media id.
     */
    override fun onProgressChanged(progress: Int, item: MediaItem?) {
        val currentChatMessageModel = viewModel.mediaLive.value ?: return

        val position = adapter.getItemPosition(currentChatMessageModel)

        if (position != null && position >= 0) {
            val chatMessageModel = adapter.getMediaAt(position)
                ?: return
            chatMessageModel.progress = progress

            val view = binding.viewPager.findViewWithTag<View>("view" + currentChatMessageModel.media?.id)
            adapter.updateProgress(view, position, chatMessageModel)

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the enter transition until a page view exists; onMediaClick later starts it from a
        // pre-draw listener.
        postponeEnterTransition()
        val window = window
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)

        // The pages report their pulls to this activity through the adapter (MediaPagerAdapter below).
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        val intent = intent
        val rosterJID = intent.getStringExtra("JID_key")

        // A missing extra reads as 0 for either id.
        val lastMessageId = intent.getLongExtra("message_id", 0)
        val lastMediaMessageServerId = intent.getLongExtra("message_server_id", 0)

        // This activity feeds selectedType only when a JID is given. Without one, this activity
        // adds nothing to selectedType, so the start-page block in the mediaPages callback only
        // runs if selectedType has a value from elsewhere.
        if (rosterJID != null) {
            viewModel.rosterJidLive.value = rosterJID
            viewModel.lastRosterId = lastMessageId
            viewModel.lastMediaId = lastMediaMessageServerId
            // The value this query yields reaches updateCounter through selectedType and
            // PreviewObserver with flag 0, and is shown there plus one.
            val position = viewModel.rosterRepository.multimediaDao.countAttachmentsByMessage(
                lastMessageId, rosterJID,
                mutableListOf(MediaItem.MediaType.VIDEO, MediaItem.MediaType.IMAGE)
            )

            viewModel.selectedType.addSource(position, LiveDataObserver<Int>(viewModel, position))
        }

        // Flag 0 sends selectedType to updateCounter; flag 1 formats mediaCount into
        // totalCountText.
        viewModel.selectedType.observe(this, PreviewObserver(this, 0))
        viewModel.mediaCount.observe(this, PreviewObserver(this, 1))

        val actionListener = object : MediaAdapter.MediaActionListener {


           // When enabled, bottomContainer slides back to its resting place. When disabled, it
           // slides down by its own height. Alpha is set to 1 in both cases.
           override fun onSelectionModeChanged(enabled: Boolean) {
                if (enabled) {
                    binding.bottomContainer.animate().translationY(0f)
                        .alpha(1f).setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                } else binding.bottomContainer.animate().translationY(binding.bottomContainer.height.toFloat())
                    .alpha(1f).setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
            }



           // DOWNLOAD starts at once when both storage permissions are held. When neither
           // permission needs a rationale, the system dialog is requested. Otherwise the denial
           // snackbar is shown directly, and its OK button makes the request.
           override fun onMediaAction(item: ChatMessageModel, action: ChatViewState, view: View?) {
                when (action) {
                    ChatViewState.DOWNLOAD -> {
                        val permissionRequest = PermissionRequest(item)


                        if (PermissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionHelper.hasPermission(
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            viewModel.mediaLive.postValue(permissionRequest.item)
                            startDownload(permissionRequest.item.media)
                        } else if (!PermissionHelper.shouldShowRationale(this@PreviewActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) && !PermissionHelper.shouldShowRationale(this@PreviewActivity,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            permissionRequest.askPermissionsForMemory()
                        } else {
                            permissionRequest.callback.onDenied()
                        }
                    }
                    // Runs RemoveTagTask on the view model's executor and then leaves the screen.
                    // The bottom delete button runs the same task but stays on the screen.
                    ChatViewState.DELETE -> {
                        val id = item.media?.messageId ?: return
                        val task = RemoveTagTask(viewModel, id)
                        viewModel.appExecutors.execute(task)
                        navigationHelper.navigateBack()
                    }
                    // Opens the share sheet for the message, with the current roster JID, which
                    // stays null when the intent had none.
                    ChatViewState.SHARE -> {
                        val id = item.media?.messageId ?: return
                        ShareWithBottomFragment.newInstanceForMessage(viewModel.rosterJidLive.value, id)
                            .show(supportFragmentManager, "share_bottom_fragment")
                    }
                    else -> {
                    }
                }
            }

            // The one-shot pre-draw listener removes itself and starts the postponed enter
            // transition. Returning false skips that single frame, so drawing resumes with the
            // transition running.
            override fun onMediaClick(view: View) {
                view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                   override fun onPreDraw(): Boolean {
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                        startPostponedEnterTransition()
                        return false
                    }
                })
            }

        }

        val positionListener = object : MediaPagerAdapter.PositionListener {

           override fun onPageSelected(second: Int) {
                // The adapter reports an offset that is added to the pager's current item to give
                // currentPosition.
                currentPosition = binding.viewPager.currentItem + second
            }
        }

        val errorListener = object : MediaPagerAdapter.ErrorListener {
            // When a video cannot be shown in the page, a dialog offers to open its uri through
            // ChatNavigator instead.
            override fun onMediaError(media: MediaItem) {
                MaterialAlertDialogBuilder(this@PreviewActivity,
                    R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog).apply {
                    setMessage(R.string.preview_video_error_message)
                    setPositiveButton(R.string.preview_video_error_open) { dialog, _ ->
                        dialog.dismiss()
                        ChatNavigator.INSTANCE.openVideo(this@PreviewActivity, binding.rootLayout, media.uri)
                    }
                    setNegativeButton(R.string.cancel_button, null)
                    show()
                }
            }
        }


        adapter = MediaPagerAdapter(actionListener, positionListener, errorListener, lastMediaMessageServerId, this)

        // A null page list finishes the activity. Otherwise the list is submitted, and when
        // selectedType has a value the start page is chosen as described below.
        observeOnce(viewModel.mediaPages, this) {
            if (it != null) {
                adapter.submitList(it)
                if (viewModel.selectedType.value != null) {
                    // The start page is the first item whose messageId equals either id from the
                    // intent, or 0 when none matches. Example: a match at index 3 binds page 3 and
                    // stores 3 as currentPosition and currentIndex.
                    var position = it.indexOfFirst { item ->
                        item?.media?.messageId == viewModel.lastRosterId || item?.media?.messageId == viewModel.lastMediaId
                    }
                    position = if (position < 0) 0 else position

                    bindItem(position, adapter)
                    // currentPosition is set before setCurrentItem. As a result, when
                    // onPageSelected fires for this index it sees no change and neither pauses a
                    // video nor shifts the counter.
                    currentPosition = position
                    val media = adapter.items?.get(position)?.media
                    currentMediaId = media?.id?.toLong() ?: 0L

                    adapter.currentMediaId = currentMediaId

                    binding.viewPager.setCurrentItem(position, false)

                    adapter.currentIndex = position

                    binding.openButton.visibility = if (media?.type == MediaItem.MediaType.VIDEO) View.VISIBLE else View.GONE
                }
            } else {
                finish()
            }
        }

        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

           override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

           // Every selection binds the page. Only a real change pauses the previous video, which
           // is found through the old currentMediaId. Example: with lastIndex 4, moving from page
           // 2 to page 3 gives index 5, and the counter shows "6".
           override fun onPageSelected(position: Int) {

                adapter.currentIndex = position
                bindItem(position, adapter)

                if (currentPosition != position) {
                    val view = binding.viewPager.findViewWithTag<View>("view$currentMediaId")
                    adapter.pauseVideo(view, currentMediaId, true)

                    val index = adapter.lastIndex + (position - currentPosition)
                    updateCounter(index)
                    val media = adapter.items?.get(position)?.media
                    currentMediaId = media?.id?.toLong() ?: 0L
                    binding.openButton.visibility = if (media?.type == MediaItem.MediaType.VIDEO) View.VISIBLE else View.GONE
                }
                currentPosition = position
            }

           override fun onPageScrollStateChanged(state: Int) {}
        })

        // All three bottom buttons share one listener class that is keyed by an action constant.
        binding.openButton.setOnClickListener(ActionClickListener(this, OPEN))
        binding.shareButton.setOnClickListener(ActionClickListener(this, SHARE))
        binding.deleteButton.setOnClickListener(ActionClickListener(this, DELETE))
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home arrow leaves the screen the same way back does, so the result is set.
            android.R.id.home -> {
                navigationHelper.navigateBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Saves the playback position of the current video into its model. The method returns early
     * when the page has no videoView. Below API N it also pauses a playing video and hides the
     * controller; from N on, onStop does the pausing.
     */
    override fun onPause() {
        super.onPause()
        val view = binding.viewPager.findViewWithTag<View>("view$currentMediaId")

        val id = currentMediaId

        val videoView = view?.findViewById<View>(R.id.videoView) as CustomVideoView? ?: return

        val chatMessageModel = adapter.items?.firstOrNull { it?.media?.id?.toLong() == id }
        chatMessageModel?.playbackPosition = videoView.currentPosition

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return

        val lastMediaId = currentMediaId

        val videoView1 = view.findViewById<View>(R.id.videoView) as CustomVideoView? ?: return

        if (videoView1.isPlaying) {
            videoView1.pause()
            val chatMessageModel1 = adapter.items?.firstOrNull { it?.media?.id?.toLong() == lastMediaId }
            chatMessageModel1?.playbackPosition = videoView1.currentPosition

        }
        videoView1.mMediaController?.hide()
    }

    override fun onStart() {
        super.onStart()

        // Resumes the video on the current page through the adapter.
        val view = binding.viewPager.findViewWithTag<View>("view$currentMediaId")
        adapter.playVideo(view, currentMediaId)

    }

    override fun onStop() {
        // Pauses the current page's video before super.onStop.
        val view = binding.viewPager.findViewWithTag<View>("view$currentMediaId")

        adapter.pauseVideo(view, currentMediaId, false)
        super.onStop()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes every result to PermissionHelper, which received the callback from
        // askPermissionsForMemory.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A null index is ignored. The zero-based index is stored as adapter.lastIndex, which
     * onPageSelected shifts by page deltas, and is shown one-based, so 0 displays "1".
     */
    fun updateCounter(index: Int?) {
        if (index != null) {

            adapter.lastIndex = index
            binding.countText.text = (index + 1).toString()
        }
    }

    /**
     * Ignores an out-of-range position or a missing item. The first time an item is bound, it is
     * marked visible and the bottom container is shown through onSelectionModeChanged.
     */
    fun bindItem(position: Int, adapter: MediaPagerAdapter) {
        if (position < 0 || position >= adapter.count) return
        val item = adapter.items?.get(position)
            ?: return

        if (!item.visible) {
            item.visible = true
            adapter.actionListener.onSelectionModeChanged(item.visible)
        }

        // A video hides bottomBlock, starts playing and never shows its legend. An image shows
        // bottomBlock, and its legend is visible only when the legend is non-empty.
        val visibleLegend: Boolean = if (item.media?.type == MediaItem.MediaType.VIDEO) {
            binding.bottomBlock.visibility = View.GONE
            val view = binding.viewPager.findViewWithTag<View>("view" + item.media?.id)
            adapter.playVideo(view, item.media?.id?.toLong())
            false
        } else {
            binding.bottomBlock.visibility = View.VISIBLE
            !TextUtils.isEmpty(item.legend)
        }

        binding.bottomVisible = visibleLegend

        binding.authorName.text = item.author
        binding.dateText.text = item.messageDate?.let {
            // The date is formatted as d.MM.yyyy in the default locale; a null date leaves the
            // text null.
            SimpleDateFormat("d.MM.yyyy", Locale.getDefault()).format(it)
        }
        if (!TextUtils.isEmpty(item.legend)) binding.legendText.text = item.legend
        // The delete button is shown only when owner is exactly true; a null owner counts as not
        // the owner.
        binding.deleteButton.visibility = if (item.owner == true) View.VISIBLE else View.GONE
    }

    /**
     * One observer class serves two LiveData sources, and flag picks the handling. With flag 1, a
     * null count is ignored and any other count is formatted with the preview_count string.
     */
    private class PreviewObserver(private val activity: PreviewActivity, private val flag: Int) : Observer<Any?> {
      override  fun onChanged(t: Any?) {
            if (flag == 0) activity.updateCounter(t as Int?)
            else {
                val count = t as Int? ?: return
                val format = activity.resources.getString(R.string.preview_count)
                activity.binding.totalCountText.text = String.format(format, count)
            }
        }
    }

    private class ActionClickListener(private val activity: PreviewActivity, private val action: Int) : View.OnClickListener {
       /**
        * Acts on the pager's current item at click time; missing media or a missing id makes the
        * click do nothing.
        */
       override fun onClick(v: View) {
            when (action) {
                OPEN -> {
                    val message = activity.adapter.getMediaAt(activity.binding.viewPager.currentItem)?.media
                        ?: return
                    ChatNavigator.INSTANCE.openVideo(activity, activity.binding.rootLayout, message.uri)
                }
                SHARE -> {
                    val id = activity.adapter.getMediaAt(activity.binding.viewPager.currentItem)?.media?.messageId
                        ?: return
                    ShareWithBottomFragment.newInstanceForMessage(activity.viewModel.rosterJidLive.value, id)
                        .show(activity.supportFragmentManager, "share_bottom_fragment")
                }
                DELETE -> {
                    val id = activity.adapter.getMediaAt(activity.binding.viewPager.currentItem)?.media?.messageId
                        ?: return
                    val task = RemoveTagTask(activity.viewModel, id)
                    activity.viewModel.appExecutors.execute(task)
                }
            }
        }

    }

    companion object {

        /**
         * These constants are compared only with each other in ActionClickListener, so they only
         * need to differ.
         */
        private const val OPEN = 1
        private const val SHARE = 2
        private const val DELETE = 0
    }

    override fun onPullComplete() {
        // A completed pull leaves the screen like back, so the exit result and transition still
        // apply.
        navigationHelper.navigateBack()
    }

    override fun onPullStart() {
        // Backgrounds turn transparent while pulling so what lies beneath shows through;
        // onPullCancel restores black.
        binding.pagerBlock.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
    }

    override fun onPullCancel() {
        // Restores the black backgrounds that onPullStart made transparent.
        binding.pagerBlock.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
        binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
    }

    override fun onPull(progress: Float) {
        // abs makes a pull in either direction fade the chrome. Example: progress 0.1 gives alpha
        // 0.5, and progress 0.2 gives 0.
        val alpha = 1f - abs(progress) * 5f
        binding.appBar.alpha = alpha
        binding.contentLayout.alpha = alpha
        binding.bottomBlock.alpha = alpha


    }


}
