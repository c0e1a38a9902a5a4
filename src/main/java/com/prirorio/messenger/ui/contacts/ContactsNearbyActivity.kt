/*
 * Runs the nearby contacts screen: a list bound to the NEARBY LiveData of a view model scoped to
 * this activity, a refresh button, and a MapView. Both the refresh tap and onCreate assign a new
 * ContactSearchState to filterQuery. The map is stored once getMapAsync delivers it, and only then
 * is the last location requested. Every lifecycle call is forwarded to the MapView, which needs
 * them to draw and to release its resources.
 */
package com.prirorio.messenger.ui.contacts

import android.os.Bundle
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.contacts.listeners.ContactAdapter
import app.chat.contacts.listeners.ContactSearchState
import app.chat.contacts.listeners.ContactViewModel
import app.chat.contacts.listeners.ContactsNearbyItemListener
import app.chat.contacts.listeners.NearbyKeyboardHider
import app.chat.contacts.listeners.NearbyLiveDataObserver
import app.chat.contacts.listeners.NearbyLocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.BaseActivity

/**
 * The people near the user, opened from the nearby entry of the contacts tab once location is on:
 * a map centred on the user's position with the search circle (NearbyLocationListener), and the
 * nearby contacts of [ContactViewModel] below it (its NEARBY list). A contact opens its chat
 * (ContactsNearbyItemListener); the refresh button spins until the reloaded list arrives
 * (NearbyLiveDataObserver).
 */
class ContactsNearbyActivity : BaseActivity() {

    lateinit var contactsViewModel: ContactViewModel

    @JvmField
    var listAdapter: ContactAdapter? = null

    @JvmField
    var refreshImage: ImageView? = null

    /** Set once the map view has its map; the location callback draws on it. */
    var map: GoogleMap? = null

    private var mapView: MapView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nearby_contacts)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Scoped to this activity, so it is a different instance from the one the contacts tab
        // shares with its parent fragment.
        contactsViewModel = ViewModelProvider(this, viewModelFactory).get(ContactViewModel::class.java)
        val adapter = ContactAdapter(object : DataBindingComponent {}, ContactsNearbyItemListener(this))
        listAdapter = adapter
        val list = findViewById<RecyclerView>(R.id.contactsList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.setOnTouchListener(NearbyKeyboardHider(this))
        contactsViewModel.nearbyContacts.observe(this, NearbyLiveDataObserver<PagedList<ContactAdapter.ContactItem>>(this))

        refreshImage = findViewById<ImageView>(R.id.refreshImage).also { image ->
            image.setOnClickListener {
                // Taps while it spins are ignored; the next list stops the spin.
                if (image.animation == null) {
                    // The pivot is the image centre in pixels, for example 24, 24 for a 48 px
                    // icon. One turn takes 1500 ms and repeats until the animation is cleared.
                    val rotation = RotateAnimation(0.0f, 360.0f, image.width / 2f, image.height / 2f)
                    rotation.repeatCount = RotateAnimation.INFINITE
                    rotation.duration = 1500L
                    image.startAnimation(rotation)
                    contactsViewModel.filterQuery.value = ContactSearchState()
                }
            }
        }

        // MapView.onCreate must receive the saved state before getMapAsync. The callback may run
        // after onCreate returns, so map stays null until then.
        mapView = findViewById<MapView>(R.id.nearbyMap).also { view ->
            view.onCreate(savedInstanceState)
            view.getMapAsync { googleMap ->
                map = googleMap
                // The location is asked for only when the contacts tab found it switched on.
                if (intent.getBooleanExtra(KEY_LOCATION_READY, false)) {
                    locationHelper.getLastLocation(NearbyLocationListener(this))
                }
            }
        }
        // Set once at start, the same step the refresh button repeats.
        contactsViewModel.filterQuery.value = ContactSearchState()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    /**
     * Pause, stop and destroy reach the map before the activity's own handling, the reverse of
     * start and resume, which reach it after.
     */
    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * The map's state is saved into the same Bundle that onCreate later passes back to it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * super finishes the activity first; the transition then replaces the default exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    companion object {
        const val KEY_LOCATION_READY = "LOCATION_READY"

        /**
         * Static accessor for Java callers; the result is null until getMapAsync has delivered the
         * map.
         */
        @JvmStatic
        fun getMap(activity: ContactsNearbyActivity): GoogleMap? = activity.map
    }
}
