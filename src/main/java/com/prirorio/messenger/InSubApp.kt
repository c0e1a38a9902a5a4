/*
 * Application entry point that wires the Dagger injectors, starts WorkManager with the injected
 * worker factory, and then, on an IO coroutine, rebuilds the logback file logging and deletes temp
 * media files. A nested process-lifecycle observer drives the chat connection. On stop it
 * schedules a disconnect, on the main thread, when the process is still only CREATED and the user
 * is logged in. On start and resume it cancels that disconnect and then starts the connection
 * service or reconnects on an executor. The connectionJob and disconnectPending fields carry state
 * between these callbacks.
 */
package com.prirorio.messenger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CompletableJob as o
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job as w0
import kotlinx.coroutines.CoroutineScope as y

import android.app.Activity
import android.app.Service
import android.content.Intent

import com.prirorio.messenger.core.service.InSubConnectionService

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.lifecycle.LifecycleObserver as m
import androidx.lifecycle.OnLifecycleEvent as x

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication as b
import dagger.android.HasActivityInjector as d
import dagger.android.HasServiceInjector as f
import app.di.AppComponent

import java.io.File
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import n1.f.c
import n1.f.e

import app.xmpp.presence.ConnectionListener
import app.chat.core.di.injector.AutoInjectorCallbacks
import app.di.provider.AppWorkerFactory

import app.chat.system.AppExecutors
import app.chat.system.ThrottledAppender as LogFileAppender
import app.media.files.FileUtils
import app.prefs.PreferenceHelper
import app.chat.util.ChatUtilsKt.isServiceRunning

import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The scope's context is Dispatchers.IO plus job, so each bare launch here and in the listener
 * runs on IO as a child of job.
 */
class InSubApp : b(), d, f, y {

    /**
     * onTerminate cancels the children of this job but not the job itself, so the scope stays
     * usable afterwards.
     */
    val job: o = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    @Inject
    lateinit var dispatchingAndroidInjector: dagger.android.DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var dispatchingServiceInjector: dagger.android.DispatchingAndroidInjector<Service>

    @Inject
    lateinit var inSubConnection: ConnectionListener

    @Inject
    lateinit var customPreferenceHelper: PreferenceHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var factory: AppWorkerFactory

    override fun serviceInjector(): AndroidInjector<Service> {
        return dispatchingServiceInjector
    }

    override fun activityInjector(): AndroidInjector<Activity> {
        return dispatchingAndroidInjector
    }

    override fun applicationInjector(): AndroidInjector<out b> = AppComponent(this)

    /**
     * Lazy, so inSubConnection is read only when onCreate registers the listener, which is after
     * injection.
     */
    val lifecycleListener: LifecycleListener by lazy {
        LifecycleListener(inSubConnection)
    }

    /**
     * Future returned by the last disconnect call. The foreground callbacks cancel it with
     * interruption allowed.
     */
    var connectionJob: Future<*>? = null
    /**
     * When true, the next ON_STOP waits 15 seconds before scheduling the disconnect. All three
     * listener callbacks clear it.
     */
    var disconnectPending: Boolean = false

    override fun onCreate() {
        // DaggerApplication injects during super.onCreate, so the lateinit fields must not be read
        // before this call.
        super.onCreate()

        registerActivityLifecycleCallbacks(AutoInjectorCallbacks())

        val builder = Configuration.Builder()
        builder.setWorkerFactory(factory)
        // Manual initialization makes workers come from the injected factory. WorkManager throws
        // IllegalStateException if it is already initialized.
        WorkManager.initialize(this, builder.build())

        // Monitor the entire application lifecycle:
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Runs off the main thread, so onCreate returns before logging is configured and before
        // the temp files are removed.
        launch {
            var loggerContext = c.c() as LoggerContext
            // reset stops and drops the existing appenders, so only the appender built below stays
            // attached to ROOT.
            loggerContext.reset()
            var sdFolderName: String = getString(R.string.logger_sdFolderName)
            var f = File(getFilesDir(), sdFolderName)
            // Every file in the log folder is removed on each start. A missing folder, or a null
            // from listFiles, skips the loop.
            if (f.exists() && f.isDirectory()) {
                val files = f.listFiles()
                if (files != null) {
                    for (file in files) {
                        file.delete()
                    }
                }
            }
            val eventLog: LogFileAppender<ILoggingEvent> = LogFileAppender()
            eventLog.isAppend = true
            eventLog.setContext(loggerContext)
            val fileLog: TimeBasedRollingPolicy<ILoggingEvent> = TimeBasedRollingPolicy()
            fileLog.setContext(loggerContext)
            // The finest unit in the date pattern is minutes, so the policy rolls to a new file
            // each minute, and maxHistory 1 keeps one such period of archives.
            fileLog.fileNamePattern = f.toString() + "/log_%d{yyyy-MM-dd_HH-mm}.txt"
            // The same policy serves as both triggering and rolling policy for eventLog. The
            // policy and the encoder are started before the appender, which starts last.
            fileLog.setParent(eventLog)
            fileLog.maxHistory = 1
            fileLog.start()
            eventLog.triggeringPolicy = fileLog
            eventLog.rollingPolicy = fileLog
            val encoder = PatternLayoutEncoder()
            encoder.pattern = "%d{yyyy-MM-dd HH:mm:ss} %-5p %logger{50} %m%n"
            encoder.setContext(loggerContext)
            encoder.start()
            eventLog.encoder = encoder
            eventLog.start()
            val lg = loggerContext.getLogger("ROOT")
            // DEBUG on ROOT lets debug and higher events from every logger that doesn't set its
            // own level reach the file.
            lg.level = Level.DEBUG
            lg.addAppender(eventLog)

            // Delete leftover temp files:
            val list = FileUtils.getMediaDirectory(baseContext).listFiles()?.toMutableList() ?: mutableListOf()
            val ignoredFiles = ArrayList<File>()
            for (file in list) {
                // The match is case-sensitive and can fall anywhere in the name, so "img_temp.jpg"
                // is deleted and "Temp.jpg" is not.
                if (file.name.contains("temp")){
                    ignoredFiles.add(file)
                }
            }
            for (file in ignoredFiles){
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android calls onTerminate only in emulated processes. Cancelling the children also stops
        // a disconnect coroutine still in its delay.
        coroutineContext.cancelChildren()
    }

    /**
     * An inner class, so it shares launch, disconnectPending, connectionJob and the preference
     * helper with the application.
     */
    @Suppress("unused")
    inner class LifecycleListener (
            val inSubConnection: ConnectionListener
    ) : m {
        /**
         * Reference to the coroutine from the last ON_STOP. Only onResume cancels it, and a new
         * ON_STOP overwrites it without cancelling the earlier one.
         */
        var disconnectJob: w0? = null

        @x(Lifecycle.Event.ON_STOP)
        fun onMoveToBackground() {
            logger.w(logTag, "Moving to background…${ProcessLifecycleOwner.get().lifecycle.currentState}")
            disconnectJob = launch(Dispatchers.IO) {
                try {
                    // Wait while a disconnect is pending:
                    if (disconnectPending) {
                        // delay is cancellable: cancelling disconnectJob here skips the
                        // main-thread launch, and the finally block still runs.
                        delay(TimeUnit.SECONDS.toMillis(15))
                    }
                    disconnectPending = false

                    // A GlobalScope coroutine is not a child of disconnectJob, so cancelling
                    // disconnectJob after this point does not stop it.
                    GlobalScope.launch(Dispatchers.Main) {
                        // Check again — if still in the background — disconnect:
                        if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED) {
                            // A missing key counts as false, which skips the disconnect.
                            if (customPreferenceHelper.preferences.sharedPreferences.getBoolean("user_logged", false)){
                                connectionJob = inSubConnection.disconnect()

                            }

                        }
                    }
                } finally {
                    // Runs both on normal completion and on cancellation.
                    logger.w(logTag, "Cancel disconnect")
                }

            }

        }
        @x(Lifecycle.Event.ON_START)
        fun onMoveToForeground() {
            logger.w(logTag, "Returning to foreground…${ProcessLifecycleOwner.get().lifecycle.currentState}")

            // Clearing the flag here keeps the next ON_STOP from waiting.
            disconnectPending = false

            // Only once the app is at least started:
            if (ProcessLifecycleOwner.get().lifecycle.currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
                // cancel(true) may interrupt a disconnect that is still running. A finished future
                // or a null connectionJob leaves it without effect.
                connectionJob?.cancel(true)

                inSubConnection.connecting.set(false)
                if (!isServiceRunning(InSubConnectionService::class.java, this@InSubApp)) {
                    try {
                        val serviceIntent = Intent(baseContext, InSubConnectionService::class.java)
                        startService(serviceIntent)
                    } catch (e: Exception) {
                        logger.o(logTag, "OnLifecycleEvent ON_START:", e)
                    }
                } else {
                    // Lifecycle events arrive on the main thread, so the connection calls are
                    // moved to appExecutors.
                    appExecutors.execute {
                        // Any state other than connected and authenticated leads to connect().
                        if (inSubConnection.isConnected() && inSubConnection.isAuthenticated()) {

                            // Reauthenticate:
                            if (!inSubConnection.isConnected()) {
                                logger.w(logTag, "Returning to foreground… authenticated")
                                inSubConnection.login()
                            }

                        } else {

                            // Reconnect:
                            inSubConnection.connect()
                        }                    }
                }
            }
        }


        /**
         * ON_RESUME follows ON_START on each return, so this path repeats the service check and
         * executor task, and it also cancels disconnectJob.
         */
        @x(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            logger.w(logTag, "Returning to foreground resume…${ProcessLifecycleOwner.get().lifecycle.currentState}")
            disconnectPending = false

            // Only once the app is at least started:
            if (ProcessLifecycleOwner.get().lifecycle.currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
                connectionJob?.cancel(true)
                // If the main-thread check was already posted, it still runs, but it sees RESUMED
                // and skips the disconnect.
                disconnectJob?.cancel()

                inSubConnection.connecting.set(false)
                if (!isServiceRunning(InSubConnectionService::class.java,this@InSubApp)) {
                    try {
                        val serviceIntent = Intent(baseContext, InSubConnectionService::class.java)
                        startService(serviceIntent)
                    } catch (e: Exception) {
                        logger.o(logTag, "OnLifecycleEvent ON_RESUME:", e)
                    }
                } else {
                    appExecutors.execute {
                        if (inSubConnection.isConnected() && inSubConnection.isAuthenticated()) {
                            if (!inSubConnection.isConnected()) {
                                inSubConnection.login()
                            }
                        } else {

                            // Attempt to reconnect:
                            inSubConnection.connect()
                        }                   }
                }
                    }
                }

    }

    companion object {
        /**
         * Both values are shared by the application and the listener for their log calls.
         */
        val logTag: e = n1.f.f.a("LifecycleListener")
        val logger: n1.f.b = c.d(InSubApp::class.java)
    }
}
