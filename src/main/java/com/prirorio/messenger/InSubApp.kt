package com.prirorio.messenger

import a1.a.f0
import a1.a.k1_2
import a1.a.o
import a1.a.p0
import a1.a.w0
import a1.a.y

import android.app.Activity
import android.app.Service
import android.content.Intent

import com.prirorio.messenger.core.service.InSubConnectionService

import d1.b.i.c1_2
import d1.f0.x.l
import d1.r.m
import d1.r.x

import e1.a.a.b.v.g

import f1.a.b
import f1.a.d
import f1.a.f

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
import app.chat.core.data.system.common.LogFileAppender
import app.media.files.FileUtils
import app.prefs.PreferenceHelper
import app.chat.core.xmpp.isServiceRunning

import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InSubApp : b(), d, f, y {

    val job: o = k1_2(null)

    override val coroutineContext: CoroutineContext
        get() = f0.b_4 + job

    @Inject
    lateinit var dispatchingAndroidInjector: f1.a.c<Activity>

    @Inject
    lateinit var dispatchingServiceInjector: f1.a.c<Service>

    @Inject
    lateinit var inSubConnection: ConnectionListener

    @Inject
    lateinit var customPreferenceHelper: PreferenceHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var factory: AppWorkerFactory

    override fun a(): f1.a.a<Service> {
        return dispatchingServiceInjector
    }

    override fun b(): f1.a.a<Activity> {
        return dispatchingAndroidInjector
    }

    val lifecycleListener: LifecycleListener by lazy {
        LifecycleListener(inSubConnection)
    }

    var connectionJob: Future<*>? = null
    var disconnectPending: Boolean = false

    override fun onCreate() {
        super.onCreate()

        registerActivityLifecycleCallbacks(AutoInjectorCallbacks())

        val builder = d1.f0.b.a()
        builder.a = factory
        l.c(this, d1.f0.b(builder))

        // Monitor the entire application lifecycle:
        d1.r.y.n.k.a(lifecycleListener)
        c1_2.a = true

        launch {
            var loggerContext = c.c() as e1.a.a.a.c
            loggerContext.y()
            var sdFolderName: String = getString(R.string.logger_sdFolderName)
            var f = File(getFilesDir(), sdFolderName)
            // Existing log files are deleted at each start, so logs only ever cover the current
            // process.
            if (f.exists() && f.isDirectory()) {
                val files = f.listFiles()
                if (files != null) {
                    for (file in files) {
                        file.delete()
                    }
                }
            }
            val eventLog: LogFileAppender<Any> = LogFileAppender()
            eventLog.s = true
            eventLog.s(loggerContext)
            val fileLog: e1.a.a.b.v.g<Any> = g()
            fileLog.s(loggerContext)
            // %d with minute precision makes the appender roll over to a new file each minute
            // under the app's files directory.
            fileLog.k = f.toString() + "/log_%d{yyyy-MM-dd_HH-mm}.txt"
            fileLog.l = eventLog
            fileLog.s = 1
            fileLog.start()
            // The file appender is set both as the event appender's target and its fallback, so
            // every event ends up in the same rolling file.
            eventLog.x = fileLog
            eventLog.w = fileLog
            val encoder = e1.a.a.a.e.a()
            encoder.j = "%d{yyyy-MM-dd HH:mm:ss} %-5p %logger{50} %m%n"
            encoder.s(loggerContext)
            encoder.start()
            eventLog.o = encoder
            eventLog.start()
            val lg = c.e("ROOT") as e1.a.a.a.b
            // The root logger level is set before the appender is attached, so events below that
            // level are never written.
            lg.F(e1.a.a.a.a.m)
            lg.e(eventLog)

            // Delete leftover temp files:
            val list = FileUtils.getStorageDir(baseContext).listFiles()?.toMutableList() ?: mutableListOf()
            val ignoredFiles = ArrayList<File>()
            for (file in list) {
                // Any storage-dir entry whose name contains "temp" is removed; a null listing
                // (missing or unreadable dir) gives an empty list.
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
        // Only child coroutines are cancelled; the job itself stays active, so the scope could
        // still launch afterwards.
        coroutineContext.cancelChildren()
    }

    @Suppress("unused")
    inner class LifecycleListener (
            val inSubConnection: ConnectionListener
    ) : m {
        var disconnectJob: w0? = null

        @x(d1.r.h.a.ON_STOP)
        fun onMoveToBackground() {
            logger.w(logTag, "Moving to background…${d1.r.y.n.k.c}")
            disconnectJob = launch(f0.b_4) {
                try {
                    // Wait while a disconnect is pending:
                    if (disconnectPending) {
                        // A pending disconnect delays the background disconnect by 15 seconds,
                        // giving a quick return to the foreground time to cancel this job first.
                        delay(TimeUnit.SECONDS.toMillis(15))
                    }
                    // The flag is cleared before the disconnect check, so a later ON_STOP does not
                    // wait again.
                    disconnectPending = false

                    p0.f.launch(a1.a.a.m.b) {
                        // Check again — if still in the background — disconnect:
                        if (d1.r.y.n.k.c == d1.r.h.b.CREATED) {
                            // A disconnect is requested only for a logged-in user; with no stored
                            // flag the default false skips it.
                            if (customPreferenceHelper.preferences.sharedPreferences.getBoolean("user_logged", false)){
                                // The returned future is kept so a later ON_START or ON_RESUME can
                                // cancel a disconnect still in progress.
                                connectionJob = inSubConnection.disconnect()

                            }

                        }
                    }
                } finally {
                    // Runs on normal completion and on cancellation alike, so the message is
                    // logged even when the disconnect went ahead.
                    logger.w(logTag, "Cancel disconnect")
                }

            }

        }
        @x(d1.r.h.a.ON_START)
        fun onMoveToForeground() {
            logger.w(logTag, "Returning to foreground…${d1.r.y.n.k.c}")

            disconnectPending = false

            // Only once the app is at least started:
            if (d1.r.y.n.k.c.compareTo(d1.r.h.b.STARTED) >= 0) {
                // Cancels an in-flight disconnect with interruption before any reconnect is
                // attempted.
                connectionJob?.cancel(true)

                g.H.set(false)
                // With no running connection service it is started, and the service is left to
                // connect; otherwise the live connection is checked off the main thread.
                if (!isServiceRunning(InSubConnectionService::class.java, this@InSubApp)) {
                    try {
                        val serviceIntent = Intent(baseContext, InSubConnectionService::class.java)
                        // startService can throw (for example when background starts are refused);
                        // the exception is logged and the callback carries on.
                        startService(serviceIntent)
                    } catch (e: Exception) {
                        logger.o(logTag, "OnLifecycleEvent ON_START:", e)
                    }
                } else {
                    appExecutors.execute {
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


        @d1.r.x(d1.r.h.a.ON_RESUME)
        fun onResume() {
            logger.w(logTag, "Returning to foreground resume…${d1.r.y.n.k.c}")
            disconnectPending = false

            // Only once the app is at least started:
            if (d1.r.y.n.k.c.compareTo(d1.r.h.b.STARTED) >= 0) {
                connectionJob?.cancel(true)
                // Unlike ON_START, ON_RESUME also cancels the pending background disconnect
                // coroutine.
                disconnectJob?.cancel()

                g.H.set(false)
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
        val logTag: e = n1.f.f.a("LifecycleListener")
        val logger: n1.f.b = c.d(InSubApp::class.java)
    }
}
