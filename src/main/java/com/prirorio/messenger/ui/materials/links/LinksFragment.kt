/*
 * Lists the link messages of one chat and opens a tapped link outside the app. onCreateView
 * inflates the binding, then onViewCreated hands the chat id from the arguments to the view model,
 * attaches a LinksAdapter and observes linkItems.
 */
package com.prirorio.messenger.ui.materials.links

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chat.model.message.ChatMessageModel
import app.ui.binding.FragmentMaterialsLinearBinding
import app.list.adapter.AttachmentHost
import app.materials.MaterialsViewModel
import app.media.ui.link.LinksAdapter
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import javax.inject.Inject

class LinksFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: MaterialsViewModel
    private lateinit var binding: FragmentMaterialsLinearBinding
    private lateinit var adapter : LinksAdapter

    private val fragmentBridge = AttachmentHost(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this, viewModelFactory).get(MaterialsViewModel::class.java)
        viewModel.rosterJid.value = arguments?.getString("JID_key")

        // The fragment can outlive its view, so a second onViewCreated keeps the existing adapter
        // and only reattaches it to the new list.
        if (!this::adapter.isInitialized)
            adapter = LinksAdapter(fragmentBridge, object: LinksAdapter.LinkActionListener {
                override fun onLinkAction(item: ChatMessageModel) {
                    val activity = this@LinksFragment.activity
                    val link: String = item.media.url
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        // activity is null once the fragment is detached, so !! throws here; that,
                        // and a URL no installed app can open, land in the catch and are only
                        // logged.
                        activity!!.startActivity(intent)
                        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        binding.contentList.adapter = adapter

        viewModel.linkItems.observe(viewLifecycleOwner, Observer {
            // An empty list is still submitted so that earlier rows are cleared; only the
            // empty-state text differs between branches.
            if (!it.isEmpty()) {
                binding.emptyText.visibility = View.GONE
                adapter.submitList(it)
            } else {
                binding.emptyText.visibility = View.VISIBLE
                binding.emptyText.setText(R.string.materials_empty_state_link)
                adapter.submitList(it)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be set here, because onViewCreated reads it right after; attachToRoot
        // is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_materials_linear, container, false)
        return binding.root
    }

    fun getBinding() : FragmentMaterialsLinearBinding {
        return binding
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
