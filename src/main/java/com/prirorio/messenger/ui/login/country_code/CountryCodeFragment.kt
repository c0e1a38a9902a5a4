/*
 * Shows a searchable list of regions and reports the user's pick to the host. onAttach stores the
 * host as the listener. onViewCreated gets the view model, connects the adapter to its regions,
 * and sends typed text to searchQuery. A tap sends the item's ccpCountry through onResult, hides
 * the keyboard and then calls onCancel.
 */
package com.prirorio.messenger.ui.login.country_code

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import app.ui.binding.RegionFragmentBinding
import app.list.adapter.AttachmentHost
import app.roster.viewmodel2.RegionSelectionListener
import app.country.RegionViewModel
import app.country.select.ui.RegionAdapter
import app.country.select.ui.RegionItem
import javax.inject.Inject
import com.hbb20.CountryCodePicker as l

class CountryCodeFragment : BaseFragment() {
    /**
     * Set only when the host context implements RegionSelectionListener; otherwise it stays null
     * and every callback is silently dropped.
     */
    private var listener: RegionSelectionListener? = null
    private lateinit var binding: RegionFragmentBinding
    private lateinit var viewModel: RegionViewModel
    /**
     * Survives view recreation: it is built only while null, so a recreated view reuses the same
     * adapter.
     */
    private var regionAdapter: RegionAdapter? = null

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val regionHost = AttachmentHost(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_region, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this, viewModelFactory).get(RegionViewModel::class.java)

        if (regionAdapter == null) {
            regionAdapter = RegionAdapter(regionHost, object : RegionAdapter.RegionClickListener {
                override fun onItemClick(item: RegionItem) {
                    item.ccpCountry?.let {
                        listener?.onResult(it)
                    }

                    // Hide keyboard if we've selected a region
                    activity?.let {
                        it.currentFocus?.let { focus ->
                            (focus.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                ?.hideSoftInputFromWindow(focus.windowToken, 0)
                        }
                    }

                    // Runs on every tap, right after onResult, and also when ccpCountry is null
                    // and no result was sent.
                    listener?.onCancel()
                }
            })
        }

        binding.regionList.adapter = regionAdapter
        binding.toolbar.setNavigationOnClickListener { listener?.onCancel() }

        // Tied to viewLifecycleOwner so the observer goes away with the view, even though the
        // adapter outlives it.
        viewModel.regions.observe(viewLifecycleOwner, Observer {
            regionAdapter?.submitList(it)
        })

        arguments?.getString("LANGUAGE", null)?.let { langStr ->
            val language = l.Language.valueOf(langStr)
            viewModel.language = language
        }

        // Clears the query each time the view is created, before the search listener begins
        // writing to it.
        viewModel.searchQuery.value = null

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Hide keyboard if focused
                activity?.let {
                    it.currentFocus?.let { focus ->
                        (focus.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                            ?.hideSoftInputFromWindow(focus.windowToken, 0)
                    }
                }

                // Returning true marks the submit as handled, so SearchView skips its default
                // action.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every keystroke replaces the query, including with null or empty text, and
                // filtering is left to the view model.
                viewModel.searchQuery.value = newText
                return true
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? RegionSelectionListener
    }
}
