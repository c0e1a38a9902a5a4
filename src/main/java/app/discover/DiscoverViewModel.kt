/*
 * Drives a discover screen in which one search filter in `searchParams` feeds two paged results:
 * `rosterList`, built through the repository from the filter's center, radius and query, and
 * `pagedResults`, built from a `RosterPageFactory` kept in `listDataSource`. `updateQuery`,
 * `saveLocation` and `updateLocationIfMoved` change that filter and assign it back, so both
 * switchMaps rebuild their paging sources. Separately, a jid from preferences drives `rosterLive`,
 * and `fetchTrigger` starts or drops the paged `countryRequests`.
 */
package app.discover

import android.app.Application
import android.location.Location
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat.ChatRepository
import app.chat.search.IdPageFactory
import app.chat.search.LocationSearchFactory
import app.chat.search.RosterPageFactory
import app.chat.system.AddressResolver
import app.chat.system.AppExecutors
import app.chat.viewmodel.factory.NullLiveData as AbsentLiveData
import app.discover.map.RosterItem
import app.gallery.items.GalleryMediaItem
import app.insub.service.tasks.LocationHelper
import app.prefs.PreferenceHelper
import app.roster.DistanceInfo
import app.roster.GroupInfo
import app.roster.dao.RosterDao
import app.xmpp.presence.ConnectionListener
import com.google.android.gms.maps.model.LatLng
import com.prirorio.messenger.core.database.AppDatabase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.abs
import kotlin.math.max

class DiscoverViewModel(
    @JvmField val application: Application,
    @JvmField val appExecutors: AppExecutors,
    private val db: AppDatabase,
    @JvmField val rosterRepository: ChatRepository,
    private val rosterDao: RosterDao,
    @JvmField val inSubConnection: ConnectionListener,
    private val customPreferenceHelper: PreferenceHelper,
    @JvmField val geocoderUtil: AddressResolver,
    @JvmField val locationHelper: LocationHelper
) : AndroidViewModel(application) {

    /**
     * Only `updateQuery` sets this, and `saveLocation` copies it into every filter it stores, so a
     * map move keeps the current text query.
     */
    var lastQuery: String? = null
    /**
     * A new factory replaces this one each time `pagedResults` rebuilds, and the field stays null
     * until that first happens.
     */
    @JvmField var listDataSource: RosterPageFactory? = null
    @JvmField var searchParams = MutableLiveData<DiscoverFilter>()
    val locationCache =
        LinkedHashMap<LatLng, GroupInfo>()
    @JvmField val statusCache =
        ConcurrentHashMap<String, DistanceInfo>()
    @JvmField val nearbyList = MutableLiveData<List<ClusterItemRenderer>>()
    val otherList = MutableLiveData<List<ClusterItemRenderer>>()
    @JvmField val pendingAction = MutableLiveData<AvatarInfo>()
    @JvmField val uiState = MutableLiveData<MapAvatarInfo>()
    @JvmField val history = MutableLiveData<List<GalleryMediaItem>>()
    private val savedQuery = customPreferenceHelper.jidLiveData
    @JvmField val pendingQueue =
        ConcurrentLinkedQueue<AvatarInfo>()

    /**
     * A null or empty jid maps to an absent LiveData, so observers receive no chat until a jid is
     * saved.
     */
    val rosterLive = Transformations.switchMap(savedQuery) { jid ->
        if (jid != null && !TextUtils.isEmpty(jid)) rosterRepository.observeChat(
            jid
        )
        else AbsentLiveData.create()
    }
    /**
     * Each filter assignment creates a fresh `LocationSearchFactory`, which restarts the paging
     * from scratch.
     */
    var rosterList = Transformations.switchMap(
        searchParams
    ) { filter ->
        rosterRepository.createRosterPagedList(
            LocationSearchFactory(
                application, rosterDao,
                inSubConnection, appExecutors,
                filter.latLng, filter.distance,
                filter.query
            )
        )
    }
    /**
     * This reacts to the same `searchParams` as `rosterList`, so one assignment rebuilds both
     * lists; each page passes through `RosterRefreshMapper` with this view model.
     */
    var pagedResults = Transformations.switchMap(
        searchParams
    ) { filter ->
        listDataSource = RosterPageFactory(
            application,
            db,
            rosterDao,
            inSubConnection,
            appExecutors,
            locationHelper,
            filter.query,
            filter.key
        )
        // Pages hold 50 items and the first load is also 50; the next page is requested 15 items
        // before the end, and without placeholders the list size counts loaded items only.
        LivePagedListBuilder(
            listDataSource!!.mapByPage(RosterRefreshMapper(this)), PagedList.Config.Builder()
                .setPageSize(50)
                .setPrefetchDistance(15)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(50).build()
        )
            .build()
    }
    val fetchTrigger = MutableLiveData<Boolean>()
    /**
     * Each true value builds a new `IdPageFactory`, so paging restarts: the first load is 30 and
     * later pages are 10. A false value gives an absent LiveData.
     */
    var countryRequests = Transformations.switchMap(
        fetchTrigger
    ) { start ->
        if (start) {
            val sourceFactory = IdPageFactory(
                application,
                inSubConnection
            )
            val pagedListBuilder =
                LivePagedListBuilder(
                    sourceFactory,
                    PagedList.Config.Builder()
                        .setPageSize(10)
                        .setPrefetchDistance(10)
                        .setEnablePlaceholders(false)
                        .setInitialLoadSizeHint(30).build()
                )
            pagedListBuilder.build()
        } else {
            AbsentLiveData.create<PagedList<String>>()
        }
    }

    fun hasQuery(): Boolean {
        val query: String? = searchParams.value?.query
        // This is false both when no filter is set yet and when the query is null or empty.
        return !TextUtils.isEmpty(query)
    }

    /**
     * Loads the avatars still missing for the map markers of one cluster, on the network executor;
     * RostersUpdateAction posts them through uiState.
     */
    fun loadRosterIcons(rosters: List<RosterItem>) {
        appExecutors.executeOnNetwork(RostersUpdateAction(this, rosters))
    }

    fun updateQuery(query: String?) {
        val current = searchParams.value
        // Nothing happens until `saveLocation` has created a filter, so a query typed before any
        // location is not stored, not even in `lastQuery`.
        if (current != null) {
            if (current.query != query) {
                // The filter's key is cleared only when the query text actually changes.
                current.key.setValue("")
            }
            current.query = query
            lastQuery = query
            // The same object was mutated, so reassigning it is what makes LiveData notify the
            // switchMaps.
            searchParams.value = current
        }
    }

    fun saveLocation(latLng: LatLng?, distance: Int) {
        // Starts a new `DiscoverFilter` when none exists yet.
        val newFilter = searchParams.value ?: DiscoverFilter()
        newFilter.latLng = latLng
        newFilter.distance = distance
        newFilter.query = lastQuery
        searchParams.value = newFilter
    }

    // Reloads only when the radius changed by more than 10 % or the center
    // moved at least max(10 % of the radius, 300 m).
    fun updateLocationIfMoved(latLng: LatLng, distanceInMeters: Int) {
        val currentFilter = searchParams.value
        val currentRadius = currentFilter?.distance ?: 0

        // For a current radius of 5000, the threshold is 500: a new radius of 5600 reloads, while
        // 5400 goes on to the center check. With no filter, the threshold is 0, so any nonzero
        // radius reloads.
        val radiusDiff =
            abs(distanceInMeters - currentRadius)
        val threshold = currentRadius * 0.1

        if (radiusDiff > threshold) {
            saveLocation(latLng, distanceInMeters)
            return
        }

        val currentLatLng = searchParams.value?.latLng
        val currentLocation = currentLatLng?.let {
            Location("").apply {
                latitude = it.latitude
                longitude = it.longitude
            }
        }
        // These Location objects only carry coordinates for `distanceTo`, which returns meters.
        val newLocation = Location("").apply {
            latitude = latLng.latitude
            longitude = latLng.longitude
        }

        // Without a previous center, the filter is always saved. For a radius of 2000, the allowed
        // distance is max(200, 300) = 300, so a move of 250 m is ignored.
        if (currentLocation != null) {
            val centerDistance = newLocation.distanceTo(currentLocation).toDouble()
            val allowedDistance = max(threshold, 300.0)

            if (centerDistance < allowedDistance) return
        }

        saveLocation(latLng, distanceInMeters)
    }

}
