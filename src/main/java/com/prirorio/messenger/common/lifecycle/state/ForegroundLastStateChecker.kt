/*
 * A process-wide singleton whose two annotated methods receive ProcessLifecycleOwner's ON_START
 * and ON_STOP and record them in lastForegroundState. The tracking flag makes initialize and stop
 * idempotent, so repeated calls neither add the observer twice nor remove it when it is not
 * attached. getInstance builds the object once under double-checked locking and keeps only the
 * application context.
 */
package com.prirorio.messenger.common.lifecycle.state

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Follows the process lifecycle and keeps the last foreground state of the app: true after the
 * app came to the foreground, false after it went to the background. One instance per process:
 * the splash screen starts the tracking with [initialize], and the connection service ends it
 * with [stop] when the task is removed.
 */
class ForegroundLastStateChecker private constructor(context: Context) : LifecycleObserver {

    /**
     * The application context is held, so the singleton does not keep an activity alive.
     */
    val context: Context = context.applicationContext

    @Volatile
    var lastForegroundState: Boolean = false
        private set

    var tracking: Boolean = false
        private set

    fun initialize() {
        if (!tracking) {
            tracking = true
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    fun stop() {
        if (tracking) {
            tracking = false
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        lastForegroundState = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        lastForegroundState = false
    }

    companion object {
        @Volatile
        private var instance: ForegroundLastStateChecker? = null

        @JvmStatic
        fun getInstance(context: Context): ForegroundLastStateChecker =
            instance ?: synchronized(this) {
                instance ?: ForegroundLastStateChecker(context).also { instance = it }
            }
    }
}
