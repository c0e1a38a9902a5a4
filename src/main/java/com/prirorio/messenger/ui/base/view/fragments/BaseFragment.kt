/*
 * Base fragment that gets Dagger injection on attach, injects its child fragments, and turns
 * connection events from main-thread greenrobot EventBus subscribers into calls of
 * showConnectionStatus, a no-op until a subclass overrides it.
 */
package com.prirorio.messenger.ui.base.view.fragments

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import app.event.ConnectedEvent
import app.event.ConnectionStateEvent
import app.event.NoInternetEvent
import app.event.ReconnectEvent
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe as m
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment(), dagger.android.support.HasSupportFragmentInjector {

    /**
     * Set in onAttach by AndroidSupportInjection.inject; it is the injector handed to child
     * fragments through supportFragmentInjector.
     */
    @Inject lateinit var dispatchingAndroidInjector: dagger.android.DispatchingAndroidInjector<Fragment>

    override fun onStart() {
        super.onStart()
        n1.c.a.c.b().j(this)
        onStartHook()
    }

    override fun onStop() {
        super.onStop()
        n1.c.a.c.b().m(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on view teardown, so it can fire more than once for one fragment if its view is
        // recreated.
        onDestroyHook()
    }

    @m(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConnectedEvent) {
        if (!event.hasError) showConnectionStatus(true, ConnectionStatus.CONNECTED)
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingAndroidInjector

    @m(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NoInternetEvent) {
        if (!event.hasError)
            // The flag is the inverse of hasConnection: a lost connection shows NO_INTERNET, and a
            // restored one hides it.
            showConnectionStatus(!event.hasConnection, ConnectionStatus.NO_INTERNET)
    }

    @m(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConnectionStateEvent) {
        // Hides the status with a null status, so overrides must accept null.
        if (!event.hasError) showConnectionStatus(false, null)
    }

    @m(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReconnectEvent) {
        showConnectionStatus(true, ConnectionStatus.RECONNECTED)
    }

    open fun onDestroyHook() {}

    open fun onStartHook() {}

    override fun onAttach(context: Context) {
        // Injection precedes super.onAttach so injected fields are set before superclass lifecycle
        // code runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    fun clearLightStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var flags = activity.window.decorView.systemUiVisibility
            // On API 23 and up only, this clears the light-status-bar bit and keeps the rest:
            // flags 0x2400 become 0x0400.
            flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            activity.window.decorView.systemUiVisibility = flags
        }
    }

    open fun showConnectionStatus(display: Boolean, status: ConnectionStatus?) {}

    enum class ConnectionStatus {
        CONNECTING, RECONNECTED, CONNECTED, NO_INTERNET, UPDATING
    }
}
