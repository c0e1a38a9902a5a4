/*
 * Shows a chat's media messages in a grid, with download, full-screen preview and download
 * progress. onViewCreated passes the chat id from the arguments to the shared MaterialsViewModel
 * and wires a MediaAdapter whose listener sends actions by callback type. It then observes
 * rosterJidSwitch to fill the list. DownloadFragment calls onProgressChanged, which finds the
 * matching row by message id and redraws only that row.
 */
package com.prirorio.messenger.ui.materials.media

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chat.model.message.ChatMessageModel
import app.chat.entity.MediaItem
import app.ui.binding.FragmentMaterialsMediaBinding
import app.chat.adapter.ChatViewState.MediaCallback
import app.chat.system.DimensionUtils
import app.chat.ui2.GridSpacingDecoration as GridSpacingItemDecoration
import app.list.adapter.AttachmentHost
import app.materials.MaterialsViewModel
import app.media.ui.item.MediaAdapter
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.base.view.activity.DownloadFragment
import com.prirorio.messenger.ui.preview.PreviewActivity
import javax.inject.Inject

class MediaFragment : DownloadFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: MaterialsViewModel
    private lateinit var binding: FragmentMaterialsMediaBinding
    private lateinit var adapter : MediaAdapter

    private val spanCount = 4
    private val fragmentBridge = AttachmentHost(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this, viewModelFactory).get(MaterialsViewModel::class.java)
        viewModel.rosterJid.value = arguments?.getString("JID_key")

        // A reused fragment instance keeps its adapter and current list across view recreation;
        // only the binding is new.
        if (!this::adapter.isInitialized)
            adapter = MediaAdapter(fragmentBridge, object: MediaAdapter.MediaActionListener {
                override fun onMediaAction(item: ChatMessageModel, callback: MediaCallback, view: View?) {
                    when (callback) {
                        MediaCallback.DOWNLOAD -> {
                            (activity as? DownloadActivity)?.startDownload(item.media)
                        }
                        MediaCallback.PREVIEW -> {
                            item.media?.apply {
                                val intent = Intent(activity, PreviewActivity::class.java).apply {
                                    putExtra("JID_key", rosterJid)
                                    putExtra("message_id", messageId)
                                    putExtra("message_server_id", messageId)
                                }
                                // With a clicked view, its transitionName drives a shared-element
                                // animation into PreviewActivity; without one, the preview opens
                                // with no animation options.
                                if (null != view) {
                                    val options = ActivityOptions.makeSceneTransitionAnimation(activity,
                                        view, view.transitionName)
                                    startActivity(intent, options.toBundle())
                                } else {
                                    startActivity(intent, null)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
                override fun onSelectionModeChanged(isEmpty: Boolean) {
                }
                override fun onMediaClick(view: View) {
                }
            })
        binding.mediaList.adapter = adapter
        // The spacing is spanCount, 4, converted from dp to pixels.
        binding.mediaList.addItemDecoration(GridSpacingItemDecoration(DimensionUtils.dpToPx(spanCount)))

        viewModel.rosterJidSwitch.observe(viewLifecycleOwner, Observer {
            // An empty list is still submitted so stale items clear; the branches differ only in
            // the empty-state text.
            if (!it.isEmpty()) {
                binding.emptyText.visibility = View.GONE
                adapter.submitList(it)
            } else {
                binding.emptyText.visibility = View.VISIBLE
                binding.emptyText.text = requireContext().getString(R.string.materials_empty_state_media)
                adapter.submitList(it)
            }
        })
    }

    /**
     * Called with download progress. A null item is ignored.
     */
    override fun onProgressChanged(progress: Int, item: MediaItem?) {
        if (item != null) {
            val messageId: Long = item.messageId;
            // indexOfFirst gives -1 when no row matches, and position is null when the adapter has
            // no list yet; both skip the update. For example, messageId 42 at index 3 sets row 3's
            // progress.
            var position : Int? = adapter.currentList?.snapshot()?.indexOfFirst { (it as ChatMessageModel).media.messageId == messageId }
            if (position != null && position >= 0) {
                (adapter.currentList?.get(position) as ChatMessageModel?)?.progress = progress
                // Passing progress as the payload lets the adapter bind just the change instead of
                // rebinding the whole row.
                adapter.notifyItemChanged(position, progress)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before onViewCreated uses it; the fragment manager attaches the
        // returned root, hence false.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_materials_media, container, false)
        return binding.root
    }

    fun getBinding() : FragmentMaterialsMediaBinding {
        return binding
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
