/*
 * Tracks the device location with the fused location provider and forwards each fix to the server
 * through the injected ConnectionListener. UI clients bind while they are visible.
 * requestLocationUpdates stores a flag under "requesting_locaction_updates" and starts the
 * service, so the service outlives unbinding. When the last client unbinds while that flag is set,
 * the service either promotes itself to foreground with an ongoing notification or, on API 29+
 * without background-location permission, stops. A rebind drops the foreground state again. Each
 * fix is stored, sent on the network executor when connected, and wrapped in a LocationEvent. The
 * listener and sender classes at the end route provider callbacks back into the service.
 */
package com.prirorio.messenger.core.service

import android.Manifest
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.media.AudioAttributes
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Binder
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity
import app.chat.system.AppExecutors
import app.xmpp.presence.ConnectionListener
import app.prefs.PreferenceHelper
import com.prirorio.messenger.core.service.event.LocationEvent
import dagger.android.AndroidInjection.inject
import javax.inject.Inject
import n1.f.c
import n1.f.f
import java.util.concurrent.TimeUnit

/**
 * A bound and started service that is promoted to a foreground service when location updates have
 * been requested and all the clients unbind.
 */
class LocationService : LifecycleService() {

    @Inject lateinit var inSubConnection: ConnectionListener
    @Inject lateinit var appExecutors: AppExecutors
    /**
     * Set true by onConfigurationChanged and reset by onBind and onRebind. While it is true,
     * onUnbind skips the foreground promotion, so an unbind that comes with a configuration change
     * does not start the notification.
     */
    private var changingConfiguration: Boolean = false
    private var locationRequest: LocationRequest? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    /**
     * The most recent fix seen by onNewLocation. It is sent again whenever connectedState emits.
     */
    private var lastLocation: Location? = null
    /**
     * The single binder handed to every client; it exposes this service instance directly.
     */
    private val binder = LocalBinder()
    @Inject lateinit var customPreferenceHelper: PreferenceHelper

    companion object {
        private val tagLogger = f.a(LocationService::class.simpleName)
        private val logger = c.d(LocationService::class.java)

        /**
         * A start intent that carries true for this extra removes updates and stops the service.
         */
        const val STARTED_LOGOUT_EXTRA = "com.prirorio.messenger.started_logout"

        /**
         * 4 seconds gives 4000 ms, used as both the update interval and the maximum batching wait;
         * the fastest interval is half of that, 2000 ms.
         */
        val maxWaitMillis = TimeUnit.SECONDS.toMillis(4)
        val fastestIntervalMillis = maxWaitMillis / 2
    }

    inner class LocalBinder : Binder() {
        /** The bound service itself, for clients in this process. */
        val service: LocationService
            get() = this@LocationService
    }

    override fun onCreate() {
        super.onCreate()
        inject(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // Only the newest location of each delivered batch reaches onNewLocation.
                onNewLocation(locationResult!!.lastLocation)
            }
        }

        // The request asks for high accuracy at a 4000 ms interval, accepts fixes as often as
        // every 2000 ms, batches them for at most 4000 ms, and delivers only after the device has
        // moved at least 300 metres.
        locationRequest = LocationRequest().apply {
            setSmallestDisplacement(300F)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            setInterval(maxWaitMillis)
            setFastestInterval(fastestIntervalMillis)
            setMaxWaitTime(maxWaitMillis)
        }

        try {
            // Seeds a fix at startup from the provider's last known location, which
            // LastLocationListener passes to onNewLocation. If permission is missing, the
            // SecurityException is only logged.
            fusedLocationClient!!.lastLocation.addOnSuccessListener(LastLocationListener(this))
        } catch (unlikely: SecurityException) {
            logger.m(tagLogger, "Lost location permission." + unlikely)
        }
        // Observed with the service as lifecycle owner, so the observer is removed when the
        // service is destroyed. Any non-null emission resends the stored fix, if one exists.
        inSubConnection.connectedState.observe(
            this,
            Observer {
                if(it != null){
                    lastLocation?.let {
                        inSubConnection.sendLocation(it)
                    }
                }
            })
    }

    /**
     * Runs LastLocationFetcher on the network executor only when isConnected() is true and
     * connectedState currently holds true; otherwise it only logs. The fetched fix goes straight
     * to the server through FetchedLocationListener, so lastLocation is not updated and no
     * LocationEvent is produced.
     */
    fun fetchLastLocation() {
        val isConnectedNow = inSubConnection.connectedState.value
        if(inSubConnection.isConnected()){
            if (isConnectedNow != null && isConnectedNow) {
                appExecutors.networkIO.execute(LastLocationFetcher())
            }
        }else{
            logger.m(tagLogger, "Nearby sendLocation: Initiate connecting to the server")
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // LifecycleService.onBind moves the lifecycle to started; the connectedState observer
        // depends on that.
        super.onBind(intent)

        logger.w(tagLogger, "in onBind()")
        // shutdown foreground service if it is active
        stopForeground(true)
        changingConfiguration = false
        return binder
    }

    /**
     * Called instead of onBind for later clients, because onUnbind returns true.
     */
    override fun onRebind(intent: Intent) {
        // called when a new client binds to the service after onUnbind
        logger.w(tagLogger, "in onRebind()")
        // shutdown foreground service if it is active
        stopForeground(true)
        changingConfiguration = false
        super.onRebind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.w(tagLogger, "Service started")
        super.onStartCommand(intent, flags, startId)
        // A null intent, as in a system restart, counts as no logout.
        val startedLogout = intent?.getBooleanExtra(STARTED_LOGOUT_EXTRA, false) ?: false
        if (startedLogout) {
            removeLocationUpdates()
            stopSelf()
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return Service.START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent): Boolean {
        logger.w(tagLogger, "Last client unbound from service")

        // The service is promoted only when no configuration change is pending and updates were
        // requested; a missing preference value counts as false.
        if (!changingConfiguration &&
            (customPreferenceHelper.get("requesting_locaction_updates", false) ?: false)
        ) {
            // From API 29 (Q), location updates in the background need ACCESS_BACKGROUND_LOCATION.
            // Without it, the flag is cleared and the service stops instead of going foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                logger.w(tagLogger, "Stop self service")
                setRequestingLocationUpdates(false)
                stopSelf()
            } else {
                logger.w(tagLogger, "Starting foreground service")

                val intent = Intent(this, MainScreenActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Tapping the notification opens MainScreenActivity, and CLEAR_TOP removes any
                // activities stacked above an existing instance.
                val PRIntent = PendingIntent.getActivity(
                    this,
                    InSubConnectionService.NO_FLAGS,
                    intent,
                    InSubConnectionService.NO_FLAGS
                )
                val notificationManager =
                    applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
                val channelId = getString(R.string.default_notification_channel_id)
                val channelName = getString(R.string.default_notification_channel_name)
                // Notification channels exist only from API 26 (O), and this one is created only
                // when no channel with this id exists yet.
                if (VERSION.SDK_INT >= VERSION_CODES.O) {
                    if (notificationManager.getNotificationChannel(channelId) == null) {
                        val mChannel =
                            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
                                setShowBadge(true)
                                enableLights(false)
                                enableVibration(true)
                                setShowBadge(true);
                                setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
                                setSound(
                                    Settings.System.DEFAULT_NOTIFICATION_URI,
                                    AudioAttributes.Builder().apply {
                                        setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    }.build()
                                )
                            }
                        notificationManager.createNotificationChannel(mChannel)
                    }
                }

                val notification: Notification = NotificationCompat
                    .Builder(this, channelId).apply {
                        setContentTitle(getString(R.string.app_name))
                        setContentText(getString(R.string.chat_list_nearby_service_notification))
                        setOngoing(true)
                        setSmallIcon(R.drawable.ic_notification_img)
                        setWhen(System.currentTimeMillis())
                        setContentIntent(PRIntent)
                    }.build()
                // Notification id 1000 is the one removed again by each stopForeground(true) call
                // in this service.
                startForeground(1000, notification)

            }
        }
        // Returning true makes the system call onRebind when a client binds again.
        return true
    }

    /**
     * Removes updates, clears the flag, drops the foreground state and stops the service. If
     * removal throws SecurityException, the flag is set back to true and the service keeps
     * running.
     */
    fun removeLocationUpdates() {
        logger.w(tagLogger, "Removing location updates")
        try {
            fusedLocationClient!!.removeLocationUpdates(locationCallback!!)
            setRequestingLocationUpdates(false)
            // shutdown foreground service if it is active
            stopForeground(true)
            stopSelf()
        } catch (unlikely: SecurityException) {
            setRequestingLocationUpdates(true)
            logger.m(
                tagLogger,
                "Lost location permission. Could not remove updates. " + unlikely
            )
        }
    }

    /**
     * Sets the flag first and starts the service, so the service stays alive after clients unbind
     * and onUnbind can promote it. Updates are delivered on the calling thread's looper, and a
     * SecurityException reverts the flag.
     */
    fun requestLocationUpdates() {
        logger.w(tagLogger, "Requesting location updates")
        setRequestingLocationUpdates(true)
        startService(Intent(applicationContext, LocationService::class.java))
        try {
            fusedLocationClient!!.requestLocationUpdates(
                locationRequest,
                locationCallback!!,
                Looper.myLooper()
            )
        } catch (unlikely: SecurityException) {
            setRequestingLocationUpdates(false)
            logger.m(
                tagLogger,
                "Lost location permission. Could not request updates. " + unlikely
            )
        }
    }

    /**
     * Writes the flag that onUnbind reads to decide between going foreground and doing nothing.
     */
    private fun setRequestingLocationUpdates(requestLocationUpdates: Boolean) {
        customPreferenceHelper.put("requesting_locaction_updates", requestLocationUpdates)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        changingConfiguration = true
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.w(tagLogger, "DESRTOY")
        // Destruction always removes updates and leaves the flag false.
        removeLocationUpdates()
        setRequestingLocationUpdates(false)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // When the task is removed, the flag is cleared, so a later unbind never promotes the
        // service.
        setRequestingLocationUpdates(false)
        // shutdown foreground service if it is active
        stopForeground(true)
        stopSelf()
    }

    /**
     * Stores the fix, then sends it on the network executor only when isConnected() is true and
     * connectedState holds true; otherwise it logs and skips sending.
     */
    fun onNewLocation(location: Location) {
        logger.w(tagLogger, "New location: $location")
        lastLocation = location
        val isConnectedNow = inSubConnection.connectedState.value
        if(inSubConnection.isConnected()){
            if (isConnectedNow != null && isConnectedNow) {
                appExecutors.networkIO.execute(
                    LocationSender(this, location)
                )
            }
        }else{
            logger.m(tagLogger, "Nearby: Initiate connecting to the server")
        }
        // Wraps every fix in a LocationEvent and passes it to n1.c.a.c.b().f, whether or not the
        // fix was sent.
        n1.c.a.c.b().f(LocationEvent(location))
    }

    /**
     * Queries the provider's last known location from the network executor. A SecurityException
     * from a missing permission is logged and nothing is sent.
     */
    private inner class LastLocationFetcher : () -> Unit {
        override fun invoke() {
            try {
                fusedLocationClient!!.lastLocation.addOnSuccessListener(FetchedLocationListener(this@LocationService))
            } catch (unlikely: SecurityException) {
                logger.m(tagLogger, "Lost location permission." + unlikely)
            }

        }
    }
}

/**
 * Receives the device's last known location when [LocationService] starts and handles it as a new
 * fix; there is none (null) when the device has not had a fix yet.
 */
class LastLocationListener(private val service: LocationService) : com.google.android.gms.tasks.OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        if (location != null) {
            service.onNewLocation(location)
        }
    }
}

/**
 * Receives the last known location that [LocationService] fetched on request and sends it to the
 * server; a null location (no fix yet) sends nothing.
 */
class FetchedLocationListener(private val service: LocationService) : com.google.android.gms.tasks.OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        if (location != null) {
            service.inSubConnection.sendLocation(location)
        }
    }
}

/**
 * Sends one location fix to the server; [LocationService] runs it on the network executor.
 */
class LocationSender(private val service: LocationService, private val location: Location) : () -> Unit {
    override fun invoke() {
        service.inSubConnection.sendLocation(location)
    }
}
