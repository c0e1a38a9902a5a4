/*
 * Holds map-screen state and drives a location-based search. Each new coordinate and radius goes
 * into searchRequest, and switchMap turns it into a fresh paged list from LocationSearchFactory,
 * exposed as addressResult. updateLocation throttles these requests, so panning the map restarts
 * the search only when the radius grows or the centre moves far enough.
 */
package app.ui.chat.location.tasks

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.contacts.listeners.ContactSearchState
import app.chat.search.LocationSearchFactory
import app.chat.system.AppExecutors
import app.prefs.PreferenceHelper
import app.roster.GroupInfo
import app.roster.dao.RosterDao
import app.xmpp.presence.ConnectionListener
import com.google.android.gms.maps.model.LatLng
import com.prirorio.messenger.ui.chat.location.LocationMapFragment
import user.model.BaseInfo
import java.util.concurrent.ConcurrentHashMap

class LocationMapViewModel(
    private val rosterRepository: ChatRepository,
    @JvmField val inSubConnection: ConnectionListener,
    private val appExecutors: AppExecutors,
    private val rosterDao: RosterDao,
    private val userRepository: ContactManager,
    private val customPreferenceHelper: PreferenceHelper,
    private val context: Application
) : AndroidViewModel(context) {

    @JvmField var viewMode = MutableLiveData(LocationMapFragment.Mode.VIEW)
    @JvmField var mapCallback: LocationMapFragment.OwnerType? = null
    @JvmField var mapState = LocationMapFragment.LocationInfo()
    var locationInfo: BaseInfo? = null
    @JvmField var locating = false

    val locationCache = mutableMapOf<LatLng, GroupInfo?>()
    @JvmField val imageCache = ConcurrentHashMap<String, ByteArray?>()
    @JvmField val imageCacheLive = MutableLiveData<Map<String, ByteArray?>?>()

    private var searchRequest = MutableLiveData<ContactSearchState>()
    /**
     * Each new searchRequest value drops the previous paged list and builds one for its location,
     * distance and query.
     */
    var addressResult = Transformations.switchMap(searchRequest) { (location1, distance1, query1) ->
        rosterRepository.createRosterPagedList(
            LocationSearchFactory(
                context,
                rosterDao,
                inSubConnection,
                appExecutors,
                location1,
                distance1,
                query1
            )
        )
    }

    var mapStyle = customPreferenceHelper.jidLiveData

    /**
     * Reuses and mutates the current state so its query is kept. Assigning value uses setValue, so
     * this must run on the main thread.
     */
    private fun postSearchRequest(location: LatLng, distance: Int) {
        val state = searchRequest.value ?: ContactSearchState()
        state.location = location
        state.distance = distance
        searchRequest.value = state
    }

    /**
     * Movement is measured with Location.distanceTo, in metres. With a current radius of 500, a
     * call with 500 after moving 300 m posts nothing, while moving 600 m posts; a call with 800
     * always posts.
     */
    fun updateLocation(latLng: LatLng, distance: Int) {
        if (distance > (searchRequest.value?.distance ?: 0)) {
            postSearchRequest(latLng, distance)
            return
        }

        val currentLocation = searchRequest.value?.location

        // With no previous request or location there is nothing to measure from, so this case
        // always posts.
        val start = if (searchRequest.value == null || currentLocation == null) {
            null
        } else {
            Location("").apply {
                latitude = currentLocation.latitude
                longitude = currentLocation.longitude
            }
        }

        val end = Location("").apply {
            latitude = latLng.latitude
            longitude = latLng.longitude
        }

        if (start == null) {
            postSearchRequest(latLng, distance)
            return
        }

        if (end.distanceTo(start) >= distance) {
            postSearchRequest(latLng, distance)
        }
    }
}
