/*
 * Runs as a started, unbindable service that watches the device's network through a
 * NetworkChangeCallback and keeps the Smack server-ping alarm running for as long as the service
 * lives. onCreate injects dependencies and starts the ping manager. Each onStartCommand
 * re-registers the network callback, and onDestroy unregisters it and stops the ping manager.
 * Removing the app's task disconnects the injected connection.
 */
package com.prirorio.messenger.core.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.NetworkRequest
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.IBinder
import dagger.android.AndroidInjection.inject
import com.prirorio.messenger.common.lifecycle.state.ForegroundLastStateChecker
import app.chat.system.AppExecutors
import app.xmpp.presence.ConnectionListener
import n1.f.c
import n1.f.f
import javax.inject.Inject
import app.insub.service.tasks.NetworkChangeCallback
import org.jivesoftware.smackx.ping.android.ServerPingWithAlarmManager

class InSubConnectionService : Service() {

    @Inject lateinit var inSubConnection: ConnectionListener
    @Inject lateinit var appExecutors: AppExecutors
    @JvmField val tagLogger = f.a(InSubConnectionService::class.simpleName)
    @JvmField val logger = c.d(InSubConnectionService::class.java)
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Assigned only in onStartCommand, so onDestroy and later start commands check isInitialized
     * before unregistering, because reading an unassigned lateinit property throws.
     */
    private lateinit var networkCallback: NetworkCallback

    companion object {
        /**
         * Zero; LocationService passes it as both the request code and the flags of its
         * PendingIntent.
         */
        const val NO_FLAGS = 0
    }

    override fun onCreate() {
        super.onCreate()
        // Injection has to happen first, because onTaskRemoved and disconnectConnection read the
        // injected fields.
        inject(this)
        ServerPingWithAlarmManager.onCreate(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Both the manager and the callback are replaced on every start command; the earlier
        // callback is unregistered first, so a repeated start keeps a single registration.
        if (::networkCallback.isInitialized) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback = NetworkChangeCallback(this)
        connectivityManager.apply {
            val networkRequest: NetworkRequest
            // registerDefaultNetworkCallback needs API 24 (N), so older versions register the
            // callback against a default-built NetworkRequest instead.
            if (VERSION.SDK_INT >= VERSION_CODES.N) {
                registerDefaultNetworkCallback(networkCallback)
            } else {
                networkRequest =  NetworkRequest.Builder().build();
                registerNetworkCallback(networkRequest, networkCallback)
            }
        }
        // START_STICKY lets the system recreate the service after killing it, which runs
        // onStartCommand again and registers a fresh callback.
        return START_STICKY
    }

    fun disconnectConnection() {
        // Guards against a call that arrives before onCreate has injected the field.
        if (::inSubConnection.isInitialized) {
            inSubConnection.disconnect()
        }
    }

    /**
     * Returning null means clients cannot bind, so the service only runs through start commands.
     */
    override fun onBind(p0: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::networkCallback.isInitialized) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
        ServerPingWithAlarmManager.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        // Removing the task disconnects and stops ForegroundLastStateChecker, but it does not stop
        // this service.
        disconnectConnection()
        ForegroundLastStateChecker.getInstance(applicationContext).stop()
        super.onTaskRemoved(rootIntent)
    }

}
