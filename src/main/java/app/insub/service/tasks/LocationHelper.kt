/*
 * Wraps Google Play services location calls: settings checks that may open the system resolution
 * dialog, last-known-location lookups that are either turned into distances or passed through as
 * they are, and location permission requests. Each lookup compares the d1.h.c.a.a results for the
 * coarse and fine permissions with PackageManager.PERMISSION_GRANTED and answers null when neither
 * matches. Otherwise it asks the fused provider for lastLocation, and a nested listener delivers
 * the reply on TaskExecutors.MAIN_THREAD. These listeners hold the target coordinates and the
 * callback until the asynchronous reply arrives.
 */
package app.insub.service.tasks

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.Fragment
import app.chat.system.AppExecutors
import app.roster.DistanceInfo
import app.roster.DistanceUnit
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.prirorio.messenger.core.service.LocationService
import com.google.android.gms.tasks.OnCompleteListener as d
import com.google.android.gms.tasks.OnSuccessListener as f
import com.google.android.gms.tasks.TaskExecutors as k

/**
 * application is the context for the fused provider; appExecutors is used only by getLastLocation.
 */
class LocationHelper(
    val application: Application,
    val appExecutors: AppExecutors
) {

    /**
     * Routes the resolution dialog through fragment when it is non-null, so the fragment receives
     * the result; otherwise it goes through activity.
     */
    class ResolutionFragmentListener(
        private val fragment: Fragment?, private val activity: Activity) : d<com.google.android.gms.location.LocationSettingsResponse> {
        /**
         * Called when a task completes.
         *
         * @param task A [Task] as the result. You can inspect the status of the task by
         * [Task.isSuccessful]  and extract the result by [Task.getResult] or [][Task.getException].
         */
        override fun onComplete(task: com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse>) {
            // On success nothing happens; getResult rethrows the failure only if it is an
            // ApiException, and other failures are not caught here.
            try {
                task.getResult(com.google.android.gms.common.api.ApiException::class.java)
            } catch (exception: com.google.android.gms.common.api.ApiException) {
                // Any other status code is dropped with no feedback to the user.
                when (exception.statusCode) {
                    // resolution required
                    6 -> try {
                        // A failed cast and a SendIntentException are both swallowed, so neither a
                        // dialog nor an error appears.
                        val resolvable = exception as com.google.android.gms.common.api.ResolvableApiException
                        // startIntentSenderForResult returns Unit, which is never null, so the
                        // elvis branch runs only when fragment is null. Request code 1000 is what
                        // onActivityResult receives.
                        fragment?.startIntentSenderForResult(
                            resolvable.resolution.intentSender, 1000, null, 0, 0, 0, null)
                            ?: activity.startIntentSenderForResult(
                                resolvable.resolution.intentSender, 1000, null, 0, 0, 0, null)
                    } catch (e: IntentSender.SendIntentException) {
                        // Фигня! Ошибкну не показываем.
                    } catch (e: ClassCastException) {
                    }
                }
            }
        }

    }

    /**
     * Same handling as ResolutionFragmentListener, but the dialog is always started from activity.
     */
    class ResolutionActivityListener(private val activity: Activity) : d<com.google.android.gms.location.LocationSettingsResponse> {
        /**
         * Called when a task completes.
         *
         * @param task A [Task] as the result. You can inspect the status of the task by
         * [Task.isSuccessful]  and extract the result by [Task.getResult] or [][Task.getException].
         */
        override fun onComplete(task: com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse>) {
            try {
                task.getResult(com.google.android.gms.common.api.ApiException::class.java)
            } catch (exception: com.google.android.gms.common.api.ApiException) {
                when (exception.statusCode) {
                    // resolution required
                    6 -> try {
                        val resolvable = exception as com.google.android.gms.common.api.ResolvableApiException
                        activity.startIntentSenderForResult(
                            resolvable.resolution.intentSender, 1000, null, 0, 0, 0, null)
                    } catch (e: IntentSender.SendIntentException) {
                        // Фигня! Ошибкну не показываем.
                    } catch (e: ClassCastException) {
                    }
                }
            }
        }
    }

    /**
     * Checks the settings for a high-accuracy request that reports after 300 m of movement. The
     * call returns at once, and the outcome arrives on the main thread.
     */
    fun checkLocationSettings(activity: Activity) {
        val locationRequest = LocationRequest().apply {
            smallestDisplacement = 300.0f
            fastestInterval = LocationService.fastestIntervalMillis
            maxWaitTime = LocationService.maxWaitMillis
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        }

        val requests = ArrayList<LocationRequest>()
        requests.add(locationRequest)
        val locationSettingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(requests).build()
        val settingsClient = LocationServices.getSettingsClient(activity)
        val task = settingsClient.checkLocationSettings(locationSettingsRequest)
        val listener =
            ResolutionActivityListener(
                activity
            )
        task.addOnCompleteListener(k.MAIN_THREAD, listener)
    }

    /**
     * Builds the same request as checkLocationSettings. Only the listener differs, and activity is
     * still needed for the settings client and as the fallback.
     */
    fun checkLocationSettingsFromFragment(activity: Activity, fragment: Fragment?) {
        val locationRequest = LocationRequest().apply {
            smallestDisplacement = 300.0f
            fastestInterval = LocationService.fastestIntervalMillis
            maxWaitTime = LocationService.maxWaitMillis
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        }

        val requests = ArrayList<LocationRequest>()
        requests.add(locationRequest)
        val locationSettingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(requests).build()
        val settingsClient = LocationServices.getSettingsClient(activity)
        val task = settingsClient.checkLocationSettings(locationSettingsRequest)
        val listener = ResolutionFragmentListener(fragment, activity)
        task.addOnCompleteListener(k.MAIN_THREAD, listener)
    }

    /**
     * callback gets null when neither permission matches, when no last location is known, or when
     * latLng is null. Only a success listener is attached, so callback is otherwise called only
     * when the lastLocation task succeeds.
     */
    fun getDistanceFromLastLocation(latLng: LatLng?, callback: (DistanceInfo?)->Unit) {
        val locationProvider = LocationServices.getFusedLocationProviderClient(application)

        val coarseLocationState = d1.h.c.a.a(
            application,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        val fineLocationState = d1.h.c.a.a(
            application,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        if (
            coarseLocationState == PackageManager.PERMISSION_GRANTED
            || fineLocationState == PackageManager.PERMISSION_GRANTED
        ) {
            val settingsTask = locationProvider.lastLocation
            settingsTask.addOnSuccessListener(k.MAIN_THREAD, LastLocationDistanceListener(latLng, callback))
        } else {
            callback(null)
        }
    }

    class LastLocationDistanceListener(
        private val latLng: LatLng?,
        private val callback: (DistanceInfo?)->Unit
    ) : f<Location?> {


        override fun onSuccess(result: Location?) {
            if (result != null) {
                if (latLng != null) {
                    val loc = Location("")
                    loc.latitude = latLng.latitude
                    loc.longitude = latLng.longitude
                    // distanceTo gives meters as a Float and toInt truncates, so 999.8 m becomes
                    // 999 METERS. From 1000 on, integer division gives whole kilometers: 1999 m
                    // becomes 1 KM, 2500 m becomes 2 KM.
                    val distance = result.distanceTo(loc).toInt()
                    if (distance < 1000)
                        callback(DistanceInfo(distance, DistanceUnit.METERS))
                    else
                        callback(DistanceInfo(distance / 1000, DistanceUnit.KM))
                } else {
                    callback(null)
                }
            } else {
                callback(null)
            }
        }
    }

    /**
     * Uses the same permission gate, but measures one last location against every entry of
     * latLngMap; null means no permission or no last location.
     */
    fun getDistancesToLocations(
        latLngMap: Map<String,LatLng?>,
        callback: (Map<String,DistanceInfo?>?)->Unit
    ) {
        val locationProvider = LocationServices.getFusedLocationProviderClient(application)

        val coarseLocationState = d1.h.c.a.a(
            application,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        val fineLocationState = d1.h.c.a.a(
            application,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        if (
            coarseLocationState == PackageManager.PERMISSION_GRANTED
            || fineLocationState == PackageManager.PERMISSION_GRANTED
        ) {
            val settingsTask = locationProvider.lastLocation
            settingsTask.addOnSuccessListener(k.MAIN_THREAD, LocationDistancesListener(latLngMap, callback))
        } else {
            callback(null)
        }
    }

    class LocationDistancesListener(
        private val latLngMap: Map<String,LatLng?>,
        private val callback: (Map<String,DistanceInfo?>?)->Unit
    ) : f<Location?> {
        override fun onSuccess(result: Location?) {
            if (result != null) {
                val distances = mutableMapOf<String,DistanceInfo?>()
                latLngMap.forEach {
                    // also returns the non-null LatLng, so run fires only for a null value. Every
                    // key therefore appears in distances, with null where it had no coordinates.
                    it.value?.also { componentLatLng ->
                        val loc = Location("")
                        loc.latitude = componentLatLng.latitude
                        loc.longitude = componentLatLng.longitude
                        val distance = result.distanceTo(loc).toInt()
                        distances[it.key] = if (distance < 1000)
                            DistanceInfo(distance, DistanceUnit.METERS)
                        else
                            DistanceInfo(distance / 1000, DistanceUnit.KM)
                    } ?: run {
                        distances[it.key] = null
                    }
                }
                callback(distances)
            } else {
                callback(null)
            }
        }
    }

    /**
     * Checks the GPS provider alone; other providers being on does not make this true.
     */
    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Returns true when either permission matches PERMISSION_GRANTED. Otherwise it returns false,
     * and with requestIfDenied it also asks for both permissions with code 34. The user's answer
     * comes later through onRequestPermissionsResult, not through this return value.
     */
    fun requestLocationPermission(activity: Activity, requestIfDenied: Boolean = false) : Boolean {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        val coarseLocationState = d1.h.c.a.a(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fineLocationState = d1.h.c.a.a(activity, Manifest.permission.ACCESS_FINE_LOCATION)

        if (
            coarseLocationState != PackageManager.PERMISSION_GRANTED
            && fineLocationState != PackageManager.PERMISSION_GRANTED
        ) {
            if(requestIfDenied)
                androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 34)
            return false
        } else {
            return true
        }
    }

    /** Whether coarse or fine location is granted; asks for nothing. */
    fun checkLocationPermission(activity: Activity): Boolean = requestLocationPermission(activity)

    /**
     * The permission check and the request run inside the block given to
     * appExecutors.executeOnDisk, so onLocation is not called during this call. A granted lookup
     * answers on the main thread, possibly with null; the denied branch calls onLocation(null)
     * directly from that block.
     */
    fun getLastLocation(callback: LocationCallback) {
        appExecutors.executeOnDisk {
            val locationProvider = LocationServices.getFusedLocationProviderClient(application)

            val coarseLocationState = d1.h.c.a.a(
                application,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )

            val fineLocationState = d1.h.c.a.a(
                application,
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            if (
                coarseLocationState == PackageManager.PERMISSION_GRANTED
                || fineLocationState == PackageManager.PERMISSION_GRANTED
            ) {
                val settingsTask = locationProvider.lastLocation
                settingsTask.addOnSuccessListener(k.MAIN_THREAD, LocationSuccessListener(callback))
            } else {
                callback.onLocation(null)
            }
        }
    }

    interface LocationCallback {
        fun onLocation(location: Location?)
    }

    /**
     * Asks for both permissions with code 34 only when neither is granted; otherwise it does
     * nothing.
     */
    fun ensureLocationPermission(activity: Activity) = runIfPermitted(activity) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ), 34)
    }

    /**
     * Does nothing when the fragment has no activity. The request goes through the fragment, so
     * the fragment's onRequestPermissionsResult receives code 34.
     */
    fun ensureLocationPermissionFromFragment(fragment: Fragment) {
        fragment.activity?.also { activity ->
            runIfPermitted(activity) {
                fragment.requestPermissions(arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 34)
            }
        }
    }

    /**
     * action runs only when neither the coarse nor the fine result matches PERMISSION_GRANTED;
     * with either granted it is skipped.
     */
    fun runIfPermitted(activity: Activity, action: () -> Unit) {
        val coarseLocationState = d1.h.c.a.a(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fineLocationState = d1.h.c.a.a(activity, Manifest.permission.ACCESS_FINE_LOCATION)

        if (
            coarseLocationState != PackageManager.PERMISSION_GRANTED
            && fineLocationState != PackageManager.PERMISSION_GRANTED
        ) {
            action()
        }
    }

    /**
     * Passes the lastLocation result on unchanged, so onLocation may receive null.
     */
    class LocationSuccessListener(val callback: LocationCallback) : f<Location?> {

        override fun onSuccess(result: Location?) {
            callback.onLocation(result)
        }

    }

}
