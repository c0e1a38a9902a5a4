/*
 * Shows a screen for editing a group's description inside a host activity, using the layout's own
 * toolbar as the action bar. onCreateView inflates the layout through data binding. onViewCreated
 * restyles the status bar and fetches the activity-scoped GroupProfileViewModel. onActivityCreated
 * then wires the toolbar and starts watching rosterLive. That last step needs both binding and
 * viewModel, which the lifecycle sets in the two earlier callbacks.
 */
package com.prirorio.messenger.ui.profile_group.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.group.profile.GroupProfileViewModel
import app.group.observers.DescriptionObserver
import com.prirorio.messenger.R
import app.ui.binding.FragmentEditDescriptionBinding
import com.prirorio.messenger.ui.base.view.activity.BaseActivity
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import javax.inject.Inject

class EditGroupDescriptionFragment : BaseFragment() {
    lateinit var binding: FragmentEditDescriptionBinding
    lateinit var viewModel: GroupProfileViewModel

    @Inject lateinit var viewModelFactory:ViewModelProvider.Factory

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = DataBindingUtil.inflate<FragmentEditDescriptionBinding>(
        LayoutInflater.from(activity),
        R.layout.fragment_edit_description,
        null,
        false
    ).also {
        // The binding is kept so that onActivityCreated can reach its toolbar.
        binding = it
        setHasOptionsMenu(false)
    }.root

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.run {
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Together with clearing translucency and allowing system bar backgrounds, this
                // paints the status bar grey_alpha40, and the layout flags let content extend
                // beneath it.
                statusBarColor = ContextCompat.getColor(
                        this@run, R.color.grey_alpha40
                )
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
            // The provider is keyed to the activity, not the fragment, so the model is shared
            // within that activity; it is assigned only when activity is non-null.
            viewModel = ViewModelProvider(this, viewModelFactory)[GroupProfileViewModel::class.java]
        }

    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_group_menu, menu)
    }
     override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity).setSupportActionBar(binding.toolbar)
        (activity as BaseActivity).supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeButtonEnabled(true)
        }
        // Tied to viewLifecycleOwner, so the DescriptionObserver stops receiving updates once the
        // view is destroyed.
        viewModel.rosterLive.observe(viewLifecycleOwner,DescriptionObserver<app.roster.ChatItem>(this@EditGroupDescriptionFragment))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as back; any other item returns false, leaving it to other handlers.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }

        return false
    }

}
