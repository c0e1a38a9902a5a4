package com.prirorio.messenger.ui.contacts

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.contacts.listeners.ContactAdapter
import app.chat.contacts.listeners.ContactSearchState
import app.chat.contacts.listeners.ContactViewModel
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.BaseActivity

/**
 * The contacts near the user, opened from the nearby entry of the contacts tab once location is
 * on. Only the members its built callers use are here yet: it lists the nearby contacts of
 * [ContactViewModel] under its toolbar.
 */
class ContactsNearbyActivity : BaseActivity() {

    lateinit var contactsViewModel: ContactViewModel

    var listAdapter: ContactAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nearby_contacts)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        contactsViewModel = ViewModelProvider(this, viewModelFactory).get(ContactViewModel::class.java)
        val adapter = ContactAdapter(object : DataBindingComponent {}, null)
        listAdapter = adapter
        val list = findViewById<RecyclerView>(R.id.contactsList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        contactsViewModel.nearbyContacts.observe(this, Observer { adapter.submitList(it) })
        contactsViewModel.filterQuery.value = ContactSearchState()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    companion object {
        const val KEY_LOCATION_READY = "LOCATION_READY"
    }
}
