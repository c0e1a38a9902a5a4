/*
 * Shows roster entries as clustered markers on a Google map and keeps that marker set in step with
 * DiscoverViewModel. onCreate wires the toolbar, search chip and MapView; onMapReady later builds
 * the ClusterManager and renderer, clears the view model's location cache and starts observing
 * rosterList and uiState. The camera target and visibleRadius go to
 * viewModel.updateLocationIfMoved, and the rosters that come back through rosterList are merged
 * into the cluster algorithm while stale markers are trimmed. Until onMapReady runs, googleMap is
 * uninitialized, so most members test ::googleMap.isInitialized first.
 */
package com.prirorio.messenger.ui.discover.map

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.DiscoverMapBinding
import app.chat.ui2.ViewBindingProperty
import app.discover.DiscoverViewModel
import app.discover.map.ClusterIconRenderer
import app.discover.map.DistanceComparator
import app.discover.map.LocationProvider
import app.insub.service.tasks.LocationHelper
import app.discover.map.MarkerIconLoader
import app.discover.map.RosterItem
import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.VisibleRegion
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import kotlin.math.max
import kotlin.math.min

class DiscoverMapActivity :
	DownloadActivity(),
	OnMapReadyCallback,
	ClusterManager.OnClusterItemClickListener<RosterItem>,
	ClusterManager.OnClusterClickListener<RosterItem>,
	MarkerIconLoader {

	val binding: DiscoverMapBinding by ViewBindingProperty(R.layout.activity_discover_map)

	val viewModel: DiscoverViewModel by lazy {
		ViewModelProvider(this, viewModelFactory).get(DiscoverViewModel::class.java)
	}

	/**
	 * Set only in onMapReady, like the two fields below. Reading any of them earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var googleMap: GoogleMap
	lateinit var clusterManager: ClusterManager<RosterItem>
	lateinit var clusterIconRenderer: ClusterIconRenderer

	/**
	 * Comes from the "QUERY_SEARCH" extra and is mirrored into viewModel.lastQuery. The chip's
	 * close icon clears both, and the folder icon passes this value on as "DISCOVER_SEARCH".
	 */
	var searchQuery: String? = null

	/**
	 * Only hands the items to the view model. Avatar updates reach the markers through the uiState
	 * observer set up in onMapReady.
	 */
	override fun onItemsChanged(infoList: List<RosterItem>) {
		viewModel.loadRosterIcons(infoList)
	}

	/**
	 * The result carries the view model's current searchParams query, not the searchQuery field,
	 * so it is null when searchParams holds no value. The navigation button also comes through
	 * here.
	 */
	override fun onBackPressed() {
		val intent = Intent()
		intent.putExtra("MAP_FILTER", viewModel.searchParams.value?.query)
		setResult(RESULT_OK, intent)
		onBackPressedDispatcher.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Location
		if (!locationHelper.checkLocationPermission(this)) {
			locationHelper.ensureLocationPermission(this)
		} else {
			// Here the permission check has just passed, so the button is shown. googleMap is not
			// ready yet, so updateLocationButton only sets visibility and the click listener.
			if (hasLocationPermission()) {
				updateLocationButton(true)
			} else {
				updateLocationButton(false)
			}
		}

		setSupportActionBar(binding.membersToolbar)
		supportActionBar?.let {
			it.setDisplayShowTitleEnabled(false)
			it.setDisplayHomeAsUpEnabled(false)
			it.setDisplayShowHomeEnabled(false)
		}
		searchQuery = intent.getStringExtra("QUERY_SEARCH")
		viewModel.lastQuery = searchQuery

		// TextUtils.isEmpty treats null as empty, so the chip stays hidden when no query extra was
		// passed.
		if (!TextUtils.isEmpty(searchQuery)) {
			binding.chipView.visibility = View.VISIBLE
			binding.chipView.text = searchQuery
		}

		// MapView needs onCreate with the saved state before getMapAsync. The lifecycle overrides
		// below forward every later event to it.
		binding.mapView.onCreate(savedInstanceState)
		binding.mapView.getMapAsync(this)
		binding.navigationButton.setOnClickListener {
			onBackPressed()
		}
		binding.chipView.setOnCloseIconClickListener {
			searchQuery = null
			viewModel.lastQuery = null
			binding.chipView.visibility = View.GONE
			// Reruns the nearby query for the current camera target with the chip's query cleared.
			viewModel.updateLocationIfMoved(googleMap.cameraPosition.target, visibleRadius)
		}
		binding.folderIcon.setOnClickListener {
			startActivity(Intent(this, ChatsSearchableActivity::class.java).putExtra("DISCOVER_DATA", true).putExtra("DISCOVER_SEARCH", searchQuery))
		}
		binding.chipView.closeIcon = getDrawable(R.drawable.ic_discovery_search_close)
		// Normally returns at once because the map is not ready yet. The call at the end of
		// onMapReady is the one that centres the camera.
		fetchCurrentLocation()
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// OR keeps the flags already set and adds the light status bar flag on API 23 and
			// above.
			window.decorView.systemUiVisibility =
				window.decorView.systemUiVisibility.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
		}
	}

	fun hasLocationPermission(): Boolean =
		locationHelper.checkLocationPermission(this)

	override fun onDestroy() {
		binding.mapView.onDestroy()
		super.onDestroy()
	}

	override fun onLowMemory() {
		super.onLowMemory()
		binding.mapView.onLowMemory()
	}

	override fun onPause() {
		binding.mapView.onPause()
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		binding.mapView.onResume()
	}

	override fun onStart() {
		super.onStart()
		binding.mapView.onStart()
	}

	override fun onStop() {
		super.onStop()
		binding.mapView.onStop()
	}

	/**
	 * Meters from the bounds centre to the west edge (same latitude) and to the south edge; the
	 * larger one wins. For example, a view 10 km wide and 6 km tall gives about 5000 and 3000, so
	 * the result is 5000. Before the map is ready it is 0.
	 */
	val visibleRadius: Int
		get() {
			if (!::googleMap.isInitialized) return 0
			val projection: VisibleRegion = googleMap.projection.visibleRegion
			// calculate lat, lon distance for radius
			val center = Location("center").apply {
				latitude = projection.latLngBounds.center.latitude
				longitude = projection.latLngBounds.center.longitude
			}
			val east = Location("center").apply {
				latitude = center.latitude
				longitude = projection.latLngBounds.southwest.longitude
			}
			val north = Location("center").apply {
				latitude = projection.latLngBounds.southwest.latitude
				longitude = center.longitude
			}
			// calculate largest value
			return max(center.distanceTo(east).toInt(), center.distanceTo(north).toInt())
		}

	fun setItemSelected(item: RosterItem?, isSelected: Boolean) {
		if (item == null) return
		// The flag is stored even when the item has no marker of its own, for example while it
		// sits inside a cluster; only a rendered marker gets a new icon.
		item.isSelected = isSelected
		val marker: Marker = clusterIconRenderer.getMarker(item) ?: return
		val icon = if (isSelected) {
			clusterIconRenderer.createSelectedItemIcon(item)
		} else {
			clusterIconRenderer.createItemIcon(item)
		}
		marker.setIcon(icon)
	}

	override fun onClusterItemClick(item: RosterItem?): Boolean {
		if (item != null) {
			val bottomFragment = DiscoverBottomFragment()
			bottomFragment.arguments = Bundle().apply {
				putParcelable("ROSTER_DATA", item)
			}
			bottomFragment.show(supportFragmentManager, "discover_map")
			setItemSelected(item, isSelected = true)
		}
		// Returning false leaves the click unconsumed, so the map's default marker handling still
		// runs after the bottom sheet opens.
		return false
	}

	override fun onMapReady(googleMap: GoogleMap) {
		binding.mapView.visibility = View.VISIBLE
		this@DiscoverMapActivity.googleMap = googleMap
		clusterManager = ClusterManager(this, googleMap)
		// Cleared because the new ClusterManager starts empty; otherwise cached positions would
		// stop rosters from being added to it.
		viewModel.locationCache.clear()
		clusterIconRenderer = ClusterIconRenderer(this, googleMap, clusterManager, this)
		clusterManager.renderer = clusterIconRenderer
		clusterManager.setOnClusterItemClickListener(this)
		clusterManager.setOnClusterClickListener(this)
		googleMap.setOnCameraIdleListener(clusterManager)
		googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
		googleMap.uiSettings.apply {
			isCompassEnabled = false
			isZoomControlsEnabled = true
			isMapToolbarEnabled = true
			isRotateGesturesEnabled = false
			isMyLocationButtonEnabled = true
			isScrollGesturesEnabled = true
			isTiltGesturesEnabled = true
		}

		// Enabling the my-location layer without either permission throws SecurityException, so it
		// is only turned on once one of them is granted.
		if (ContextCompat.checkSelfPermission(
				this,
				Manifest.permission.ACCESS_COARSE_LOCATION
			) == PackageManager.PERMISSION_GRANTED
			|| ContextCompat.checkSelfPermission(
				this,
				Manifest.permission.ACCESS_FINE_LOCATION
			) == PackageManager.PERMISSION_GRANTED
		) {
			googleMap.isMyLocationEnabled = true
		}

		googleMap.setOnMapLoadedCallback {
			// only load nearby rosters while the visible radius is below 120 km
			val radius = visibleRadius

			clusterManager.onCameraIdle()
			// 120000 m is the cut-off. A radius of 150000 opens the folder and runs no query,
			// while 80000 keeps the folder closed and queries around the camera target.
			binding.setOpenedFolder(radius.toDouble() >= 120000.0)
			if (radius < 120000) {
				// run query here
				viewModel.updateLocationIfMoved(googleMap.cameraPosition.target, radius)
			}
		}

		viewModel.rosterList.observe(this) { items ->
			val newItems = ArrayList<RosterItem>()
			// Null paged entries and chats without a roster are dropped, so newItems can be
			// shorter than items.
			items
				.map {
					it?.let { chat ->
						chat.roster?.let {
							RosterItem(
								it, chat.photo, LatLng(it.latitude, it.longitude),
								false, true
							)
						}
					}
				}
				.filterNotNull().let { newItems.addAll(it) }

			val existingItems = clusterManager.algorithm.items.toList()
			val existingItemsToRemove = existingItems
				.filter { new -> newItems.find { item -> item.roster?.jid == new?.roster?.jid } == null }
			// This is how many stale markers, those whose jid is absent from the new list, must go
			// for stale plus new items to fit in 100. For example, 60 new and 70 stale give 70 -
			// (100 - 60) = 30 removals; a result of zero or less removes nothing.
			val diff = existingItemsToRemove.size - (100 - newItems.size)
			if (diff > 0) {
				val referenceLocation = Location("").apply {
					latitude = googleMap.cameraPosition.target.latitude
					longitude = googleMap.cameraPosition.target.longitude
				}
				val sortedExistingItemsToRemove =
					existingItemsToRemove.sortedWith(DistanceComparator(referenceLocation))
				val itemsToRemove = sortedExistingItemsToRemove
					.subList(0, min(diff, sortedExistingItemsToRemove.size))
				itemsToRemove.forEach {
					// Positions are the cache keys, so another roster at the same coordinates may
					// own the entry. It is only dropped when it still maps to this roster.
					if (viewModel.locationCache[it.position] == it.roster) {
						viewModel.locationCache.remove(it.position)
					}
					clusterManager.algorithm.removeItem(it)
				}
			}

			val toBeAddedMarkers: List<RosterItem> = newItems
				.filterNot { viewModel.locationCache.containsKey(it.position) }
			toBeAddedMarkers.forEach { item ->
				viewModel.locationCache[item.position] = item.roster
				clusterManager.addItem(item)
			}

			if (items.isNotEmpty()) {
				clusterManager.cluster()
				// Asking for the last index makes the paged list load its next page, which fires
				// this observer again with more items.
				items.loadAround(items.size - 1)
			}
		}

		viewModel.uiState.observe(this) { update ->
			update.avatars.forEach { iconUpdate ->
				var foundItem =
					clusterManager.algorithm.items?.firstOrNull { it?.roster?.jid == iconUpdate.key }
				foundItem?.avatar = iconUpdate.value
				foundItem?.let { item ->
					val marker: Marker = clusterIconRenderer.getMarker(item) ?: return@let
					val icon = clusterIconRenderer.createItemIcon(item)
					marker.setIcon(icon)
				}
			}
		}
		// googleMap is set by now, so this call centres the camera on the last known location and
		// runs the query.
		fetchCurrentLocation()
	}


	fun fetchCurrentLocation() {
		if (!::googleMap.isInitialized) return
		locationHelper.getLastLocation(object : LocationHelper.LocationCallback { override fun onLocation(location: Location?) {
			location?.let { currentLocation ->
				val latLng =
					LatLng(currentLocation.latitude, currentLocation.longitude)
				moveCamera(latLng)
				// The radius is read after the camera move, from the map's current projection.
				viewModel.updateLocationIfMoved(latLng, visibleRadius)
			}
		} })
	}

	fun moveCamera(latLng: LatLng) {
		if (!::googleMap.isInitialized) return
		googleMap.moveCamera(cameraUpdateAround(latLng, 2000.0))
	}

	/**
	 * Corners lie at bearings 225 (south-west) and 45 (north-east), each at the given distance
	 * from the centre. For 2000 m, each corner is about 1414 m north or south and 1414 m east or
	 * west of the centre, so the box is about 2.8 km per side with no padding.
	 */
	fun cameraUpdateAround(center: LatLng, distanceFromCenterToCorner: Double): CameraUpdate {
		val southwestCorner = SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 225.0)
		val northeastCorner = SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 45.0)
		val sBounds = LatLngBounds(southwestCorner, northeastCorner)
		return CameraUpdateFactory.newLatLngBounds(sBounds, 0)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Re-reads the current permission and updates the button to match.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			if (hasLocationPermission()) {
				updateLocationButton(true)
			} else {
				updateLocationButton(false)
			}
		}
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray,
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == 34) {
			// Only the first grant result is checked. On denial the camera falls back to
			// LocationProvider's capital position, if one is found and the map is ready.
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				updateLocationButton(true)
			} else {
				LocationProvider(this).findCapitalLatLng()?.let { lastKnownLocation ->
					if (::googleMap.isInitialized) {
						val latLng = LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude)
						moveCamera(latLng)
						viewModel.updateLocationIfMoved(latLng, visibleRadius)
					}
				}
			}
		}
	}

	fun updateLocationButton(show: Boolean) {
		binding.locationButton.visibility = if (show) View.VISIBLE else View.GONE
		// The my-location layer changes only once the map exists and a location permission is
		// held. The button's visibility changes regardless.
		if (::googleMap.isInitialized) {
			if (ContextCompat.checkSelfPermission(
					this,
					Manifest.permission.ACCESS_COARSE_LOCATION
				) == PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(
					this,
					Manifest.permission.ACCESS_FINE_LOCATION
				) == PackageManager.PERMISSION_GRANTED
			) {
				googleMap.isMyLocationEnabled = show
			}
		}

		if (show) {
			if (::googleMap.isInitialized) fetchCurrentLocation()
			// The button only recenters the camera on a 2 km box. Unlike fetchCurrentLocation, it
			// does not call updateLocationIfMoved.
			binding.locationButton.setOnClickListener {
				locationHelper.getLastLocation(object : LocationHelper.LocationCallback { override fun onLocation(location: Location?) {
					location?.let { currentLocation ->
						if (::googleMap.isInitialized) googleMap.moveCamera(
							cameraUpdateAround(
								LatLng(
									currentLocation.latitude, currentLocation.longitude
								), 2000.0
							)
						)
					}
				} })
			}
		}
	}

	override fun finish() {
		super.finish()
		overridePendingTransition(R.anim.stay, R.anim.exit_to_right)
	}

	override fun onClusterClick(cluster: Cluster<RosterItem>?): Boolean {
		// w and e collect the minimum and maximum latitude, while s and n hold the western and
		// eastern longitude. NaN in s marks that no point has been seen yet.
		var w = Double.POSITIVE_INFINITY
		var e = Double.NEGATIVE_INFINITY
		var s = Double.NaN
		var n = Double.NaN

		cluster?.items?.forEach {
			val position = it.position
			val lat = position.latitude
			w = min(w, lat)
			e = max(e, lat)
			val lng = position.longitude

			if (s.isNaN()) {
				s = lng
				n = lng
			} else {
				// longitude containment check, wrapping around the antimeridian
				val contains =
					if (s <= n) {
						s <= lng && lng <= n
					} else {
						s <= lng || lng <= n
					}

				if (!contains) {
					// The side that needs the smaller wraparound extension moves. For example,
					// with s = n = 170 and lng = -175, the first value is 345 and the second 15,
					// so n becomes -175 and the span crosses the antimeridian at 15 degrees wide.
					if ((s - lng + 360) % 360 < (lng - n + 360) % 360) {
						s = lng
					} else {
						n = lng
					}
				}
			}

		}
		// A null or empty cluster leaves s as NaN, and check throws IllegalStateException.
		check(!s.isNaN()) { "no included points" }
		val bounds = LatLngBounds(LatLng(w, s), LatLng(e, n))

		// Exceptions from the bounds update, such as newLatLngBounds being used before the map is
		// laid out, are printed instead of crashing. Returning true consumes the click, so the
		// default cluster handling does not run.
		try {
			googleMap.animateCamera(
				CameraUpdateFactory.newLatLngBounds(
					bounds, 100
				)
			)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return true
	}

}
