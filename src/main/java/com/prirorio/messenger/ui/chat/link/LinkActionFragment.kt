/*
 * Shows a bottom sheet for one link passed in the arguments under "URL_EXTRA", and offers to open
 * it in another app or copy it to the clipboard. onCreateView inflates the layout and reads the
 * link into url. onViewCreated then builds the two-item action list, connects the listener and
 * shows the link text. A tapped action runs only when url is non-null, and the sheet is dismissed
 * either way.
 */
package com.prirorio.messenger.ui.chat.link

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.component.AnonymousSheetHost
import com.prirorio.messenger.ui.base.extensions.dpToPx
import app.chat.ui2.SpaceItemDecoration
import app.list.adapter.AttachmentHost
import app.ui.chat.menu.LinkActionAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirorio.messenger.R

class LinkActionFragment : BottomSheetDialogFragment(), AnonymousSheetHost {

    /**
     * Stays null until onCreateView runs, and also when the argument is missing; onViewCreated and
     * the action listener both read it afterwards.
     */
    var url: String? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_link_action_sheet, container, false)
        // Read here, before onViewCreated, so the adapter listener and the link TextView see the
        // value.
        url = arguments?.getString("URL_EXTRA")
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val linkActionAdapter = LinkActionAdapter(helper, object : LinkActionAdapter.LinkActionListener {
            override fun onAction(item: LinkActionAdapter.LinkAction) {
                // With a null url neither action runs, but the dismiss call below still closes the
                // sheet.
                url?.let { urls->
                    when(item) {
                        LinkActionAdapter.LinkAction.OPEN -> {
                            val activity = this@LinkActionFragment.activity

                            try {
                                val baseIntent = Intent()
                                baseIntent.action = Intent.ACTION_VIEW
                                baseIntent.data = Uri.parse(urls)
                                // The catch below absorbs both the NullPointerException from
                                // activity!! on a detached fragment and the
                                // ActivityNotFoundException when no app handles the URI, so a
                                // failed open is only logged.
                                activity!!.startActivity(baseIntent)
                                // The custom transition applies to the launch that was just
                                // started.
                                activity.overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left)
                            }
                            catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                        LinkActionAdapter.LinkAction.COPY -> {
                            val context = this@LinkActionFragment.context!!
                            // This is a nullable cast, so if the service comes back null,
                            // setPrimaryClip is skipped and nothing is copied.
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                            val clip = ClipData.newPlainText("link", urls)
                            clipboard?.setPrimaryClip(clip)
                        }
                    }
                }

                // Reached after either action and also when url is null.
                dismiss()
            }
        })

        requireView().findViewById<RecyclerView>(R.id.actionRV).run {
            adapter = linkActionAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.actionRV).run {
            addItemDecoration(SpaceItemDecoration(8.dpToPx(), true))
        }
        // The list order sets the on-screen order: OPEN first, then COPY.
        linkActionAdapter.setItems(listOf(LinkActionAdapter.LinkAction.OPEN, LinkActionAdapter.LinkAction.COPY))
        requireView().findViewById<TextView>(R.id.linkTV).run {
            text = url
        }

    }

    /**
     * Initialised at construction, so it already exists when onViewCreated passes it to the
     * adapter.
     */
    val helper: AttachmentHost = AttachmentHost(this)
}
