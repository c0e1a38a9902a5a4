/*
 * Shows one tab's contacts in a paged list. onViewCreated reads the tab from the arguments set by
 * newInstance and takes the ContactViewModel shared with the parent fragment. It then observes the
 * LiveData that matches the tab, and hands this fragment to the item listener and the touch
 * helper. checkLocationReady and openContactsNearby let the nearby entry start
 * ContactsNearbyActivity with the current location state.
 */
package com.prirorio.messenger.ui.contacts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.contacts.listeners.ContactAdapter
import app.chat.contacts.listeners.ContactPagerAdapter.ContactTab
import app.chat.contacts.listeners.ContactTabItemListener
import app.chat.contacts.listeners.ContactTabKeyboardHider
import app.chat.contacts.listeners.ContactViewModel
import app.insub.service.tasks.LocationHelper
import app.list.adapter.AttachmentHost
import app.prefs.PreferenceHelper
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import javax.inject.Inject
import unnamed.ContactObserver

/**
 * One page of the contacts tab: the contacts of one [ContactTab] (all phone contacts, or those on
 * the messenger), filtered by the search of the parent ContactFragment, whose view model it shares.
 * A contact opens its chat; the nearby entry opens ContactsNearbyActivity once location is ready.
 */
class ContactTabFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var customPreferenceHelper: PreferenceHelper

    lateinit var viewModel: ContactViewModel

    @JvmField
    var adapter: ContactAdapter? = null

    var tabType: ContactTab = ContactTab.ALL

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or wrongly typed argument falls back to ALL, so a fragment built without
        // newInstance still shows every contact.
        tabType = arguments?.getSerializable(KEY_TAB_TYPE) as? ContactTab ?: ContactTab.ALL
        // The parent's view model, so the parent's search drives this page's list.
        viewModel = ViewModelProvider(parentFragment ?: this, viewModelFactory).get(ContactViewModel::class.java)

        adapter = ContactAdapter(AttachmentHost(this), ContactTabItemListener(this))
        val list = view.findViewById<RecyclerView>(R.id.contactsRV)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.setOnTouchListener(ContactTabKeyboardHider(this))

        // The when covers every ContactTab, so adding a tab forces a new branch here. Each page
        // observes only its own list.
        val contacts: LiveData<PagedList<ContactAdapter.ContactItem>> = when (tabType) {
            ContactTab.ALL -> viewModel.allContacts
            ContactTab.INSUB -> viewModel.insubContacts
            ContactTab.NEARBY -> viewModel.nearbyContacts
        }
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed, and a
        // recreated view registers a fresh one.
        contacts.observe(viewLifecycleOwner, ContactObserver<PagedList<ContactAdapter.ContactItem>>(0, this))
    }

    override fun onResume() {
        super.onResume()
        // Reloads the lists when the page comes back (a contact may have been added or synced
        // meanwhile); from then on their loaders follow the contact tables.
        viewModel.cancelSearches()
    }

    /** Whether the device location is on, so the nearby contacts can be looked up. */
    fun checkLocationReady(): Boolean {
        // A fragment no longer attached has no context and reports location as not ready.
        val context = context ?: return false
        return locationHelper.isGpsEnabled(context)
    }

    fun openContactsNearby(locationReady: Boolean) {
        // A detached fragment does nothing. The flag travels as an extra, and the nearby screen
        // only asks for the last location when it is true.
        val activity = activity ?: return
        val intent = Intent(activity, ContactsNearbyActivity::class.java)
        intent.putExtra(ContactsNearbyActivity.KEY_LOCATION_READY, locationReady)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    companion object {
        private const val KEY_TAB_TYPE = "TAB_TYPE"

        @JvmField
        val LOG: n1.f.e = n1.f.f.a(ContactTabFragment::class.simpleName)

        @JvmField
        val logWriter: n1.f.b = n1.f.c.d(ContactTabFragment::class.java)

        @JvmStatic
        fun newInstance(tabType: ContactTab): ContactTabFragment {
            val fragment = ContactTabFragment()
            // The tab goes into the arguments Bundle rather than a field. That way it is restored
            // with the fragment after recreation and read back in onViewCreated.
            fragment.arguments = Bundle().apply { putSerializable(KEY_TAB_TYPE, tabType) }
            return fragment
        }
    }
}
