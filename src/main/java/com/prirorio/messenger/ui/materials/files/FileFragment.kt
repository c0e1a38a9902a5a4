/*
 * Lists the file messages of one conversation, whose id comes from the "JID_key" argument, with
 * download controls on each row. MaterialsViewModel loads the items and its fileItems LiveData
 * feeds MaterialFileAdapter, showing an empty-state text when nothing is there. Row actions go
 * back to the host DownloadActivity to start or cancel downloads, or to ChatNavigator to open a
 * file. The host calls onProgressChanged to update one row's progress in place.
 */
package com.prirorio.messenger.ui.materials.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.prirorio.messenger.R
import app.chat.model.message.ChatMessageModel
import app.chat.entity.MediaItem
import app.ui.binding.FragmentMaterialsLinearBinding
import app.chat.adapter.ChatViewState
import app.chat.system.ChatNavigator
import app.chat.system.DimensionUtils
import javax.inject.Inject
import app.chat.ui2.SpaceItemDecoration
import app.list.adapter.AttachmentHost
import app.materials.MaterialsViewModel
import app.media.ui.file.MaterialFileAdapter
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.base.view.activity.DownloadFragment

class FileFragment : DownloadFragment() {

    /**
     * Must be injected before onViewCreated, because the view model is built from it there.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MaterialsViewModel
    private lateinit var binding: FragmentMaterialsLinearBinding
    private lateinit var adapter: MaterialFileAdapter
    private val contentHelper = AttachmentHost(this)
    /**
     * Gap between rows in dp, turned into pixels when the item decoration is added.
     */
    private val spacing = 8

    override fun onProgressChanged(progress: Int, media: MediaItem?) {
        if (media == null) { return }
        val messageId = media.messageId
        // Every list item must be a ChatMessageModel; the row is matched by media.messageId, and a
        // null list or no match gives -1, so nothing changes.
        val position = adapter.currentList?.indexOfFirst {
            (it as ChatMessageModel).media.messageId == messageId
        } ?: -1
        if (position >= 0) {
            val item = adapter.currentList?.get(position) as ChatMessageModel?
            item?.progress = progress
            // Passing progress as the payload lets the adapter rebind only that part of the row
            // rather than the whole item.
            adapter.notifyItemChanged(position, progress)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_materials_linear, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this, viewModelFactory)[MaterialsViewModel::class.java]
        // Tells the view model which conversation to load files for; with no argument it gets
        // null.
        viewModel.rosterJid.value = arguments?.getString("JID_key")

        // The adapter outlives a recreated view, so its list survives moving back to this page.
        if (!::adapter.isInitialized) {
            adapter = MaterialFileAdapter(contentHelper, object : MaterialFileAdapter.FileActionListener {
                override fun onFileAction(item: ChatMessageModel, type: ChatViewState.MediaCallback) {
                    when (type) {
                        ChatViewState.MediaCallback.STOP_DOWNLOAD -> {
                            // Rows without media are ignored, as is a host that is not a
                            // DownloadActivity.
                            val media = item.media ?: return
                            (activity as? DownloadActivity)?.cancelDownload(media)
                        }
                        ChatViewState.MediaCallback.DOWNLOAD -> {
                            val media = item.media ?: return
                            (activity as? DownloadActivity)?.startDownload(media)
                        }
                        ChatViewState.MediaCallback.OPEN_FILE -> {
                            val media = item.media ?: return
                            activity?.let {
                                // The root layout is passed along with the file's uri for the
                                // navigator's use.
                                ChatNavigator.INSTANCE.openFile(it, binding.rootLayout, media.uri)
                            }
                        }
                        else -> {}
                    }
                }
            })
        }

        binding.contentList.adapter = adapter
        // Added on each onViewCreated, which suits the fresh RecyclerView that each new binding
        // brings.
        binding.contentList.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(spacing), true))

        // Tied to the view's lifecycle, so updates stop when the view is destroyed even though the
        // fragment lives on.
        viewModel.fileItems.observe(viewLifecycleOwner) { items ->
            if (items.isNotEmpty()) {
                binding.emptyText.visibility = View.GONE
                adapter.submitList(items)
            } else {
                binding.emptyText.visibility = View.VISIBLE
                binding.emptyText.setText(R.string.materials_empty_state_file)
                // An empty list is still submitted so rows left from earlier data are cleared.
                adapter.submitList(items)
            }
        }
    }
}
