/*
 * Edits the name of the identity held in the activity-scoped AnonymousViewModel and shows its
 * avatar tabs. Typing goes from the bound ObservableText into avatarSelection's label and clears
 * nameError, and nameError goes back out to the input's error text. A header row shows only when
 * the "CAN_REVEAL" argument is true. Tapping it asks the hosting ChatViewActivity's executor to
 * run a SendRosterIqAction for the selection's jid.
 */
package com.prirorio.messenger.ui.chat.anonymous.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chat.anonymous.avatar.AvatarPagerAdapter
import app.chat.anonymous.avatar.ObservableText
import app.chat.ui.AnonymousViewModel
import app.chat.ui.SendRosterIqAction
import com.prirorio.messenger.ui.chat.ChatViewActivity
import app.di.component.AnonymousSheetHost
import app.ui.binding.LayoutAnonymousBottomSettingsBinding
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import javax.inject.Inject

/**
 * The anonymous sheet's page of an identity (missing in the first commit; written from its caller,
 * AvatarEventObserver, which puts it into the sheet's contentBlock with CAN_REVEAL, and from its
 * layout's binding): the identity's name (the input is bound to an ObservableText whose edits
 * become the selection's label, which the sheet's create button sends), the error under it
 * (AnonymousViewModel.nameError), and the avatar tabs (AvatarPagerAdapter: AnonymousAvatarFragment's
 * pages, which post the settled avatar into the selection). The reveal row shows when CAN_REVEAL
 * (the chat's own identity is picked in the list) and sends the reveal from that identity.
 */
class AnonymousBottomSettingsFragment : BaseFragment(), AnonymousSheetHost {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Stays null when there is no activity in onCreateView, and onViewCreated then skips all
     * setup.
     */
    private var viewModel: AnonymousViewModel? = null

    lateinit var binding: LayoutAnonymousBottomSettingsBinding

    /** The name being typed (the binding's selectedTab). */
    private val name = ObservableText()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_anonymous_bottom_settings, container, false)
        activity?.let {
            // The view model is keyed to the activity, not this fragment, so the selection and
            // error are shared with other fragments of that activity.
            viewModel = ViewModelProvider(it, viewModelFactory)[AnonymousViewModel::class.java]
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val model = viewModel ?: return
        // The input is seeded before the callback is added, so this first setText neither writes
        // back nor clears the error. A missing selection seeds an empty name.
        name.setText(model.avatarSelection.value?.label ?: "")
        binding.setSelectedTab(name)
        name.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Each edit goes straight into the selection object. If there is no selection, the
                // text lives only in name.
                model.avatarSelection.value?.label = name.text
                // Any error clears as soon as the user types.
                model.nameError.value = null
            }
        })
        // The observer is tied to the view lifecycle, so it stops together with the view.
        model.nameError.observe(viewLifecycleOwner, Observer { error -> binding.searchLayout.error = error })
        binding.pager.adapter = AvatarPagerAdapter(childFragmentManager, requireContext())
        // The tabs take their count and titles from the pager, so the adapter must be set first.
        binding.tabs.setupWithViewPager(binding.pager)
        binding.headerBlock.visibility =
            if (arguments?.getBoolean("CAN_REVEAL") == true) View.VISIBLE else View.GONE
        binding.headerBlock.setOnClickListener {
            // the reveal, sent from the identity (SendRosterIqAction, on the chat screen's view model)
            val identity = model.avatarSelection.value?.info?.anonymous?.jid
            val screen = activity as? ChatViewActivity
            // Does nothing when no identity jid is selected or when the host is not
            // ChatViewActivity.
            if (identity != null && screen != null) {
                screen.viewModel.executor.execute(SendRosterIqAction(identity, screen.viewModel))
            }
        }
    }
}
