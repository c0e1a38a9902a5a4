/*
 * Base activity that holds injected dependencies, a lazily built roster view model, a message
 * event handler and a bound location service. onStart observes the logged-in preference and binds
 * the service each time it emits true. The connection stores the service, marks it bound and, if
 * location permission is held, requests updates while a stored flag is false. onStop hides the
 * keyboard and unbinds the service if it is bound; a granted result for request code 34 also
 * requests updates.
 */
package com.prirorio.messenger.ui.base.view.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment

import com.prirorio.messenger.R
import com.prirorio.messenger.core.service.LocationService

import androidx.appcompat.app.AppCompatActivity as j
import androidx.lifecycle.ViewModelProvider as g0
import d1.r.w

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector as c
import dagger.android.support.HasSupportFragmentInjector as a

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe as m

import org.greenrobot.eventbus.ThreadMode

import app.insub.service.tasks.LocationHelper
import app.event.MessageGetEvent
import app.roster.viewmodel.RosterViewModel
import app.chat.system.AppExecutors
import app.prefs.PreferenceHelper as CustomPreferenceHelper
import app.xmpp.presence.ConnectionListener
import app.chat.viewmodel.SnackbarObserver
import app.chat.util.ChatUtilsKt.observeOnce

/**
 * Base activity with dependency injection, message event handling and binding to the
 * [LocationService] while the user is logged in.
 *
 */
@Suppress("unused")
abstract class BaseActivity : j(), a {
    
    @Inject lateinit var dispatchingAndroidInjector: c<Fragment>
    @Inject lateinit var viewModelFactory: g0.Factory

    /**
     * Created on first access, so viewModelFactory must already be injected by then; the view
     * model is scoped to this activity.
     */
    val rosterViewModel by lazy {
        g0(this, viewModelFactory).get(RosterViewModel::class.java)
     }

    @Inject lateinit var customPreferenceHelper: CustomPreferenceHelper
    @Inject lateinit var inSubConnection: ConnectionListener
    @Inject lateinit var appExecutor: AppExecutors

    @Inject lateinit var locationHelper: LocationHelper
    /**
     * Both are set by the connection callbacks; onStop clears serviceBound when it unbinds but
     * leaves locationService set.
     */
    var locationService: LocationService? = null
    var serviceBound = false

    /**
     * Returns the first CoordinatorLayout found in the view hierarchy under [root], or null if
     * there is none.
     *
     */
    fun findCoordinatorLayout(root: View): ViewGroup? {

        // Depth-first search: the root is checked before its children, and children are searched
        // in order, so the first CoordinatorLayout in pre-order is returned.
        if (root is CoordinatorLayout) {
            return root
        }

        if(root is ViewGroup) {
            root.children.forEach {
                val layout = findCoordinatorLayout(it)
                if (layout != null && layout is CoordinatorLayout) {
                    return layout
                }
            }

        }

        return null
    }

    /** The coordinator layout under [view] that a snackbar can be placed in, if there is one. */
    fun findCoordinatorParent(view: View?): View? = view?.let { findCoordinatorLayout(it) }

    /** Whether this screen has a coordinator layout, so a snackbar can be placed at its top. */
    val coordinatorEnabled: Boolean
        get() = findCoordinatorParent(findViewById<View>(android.R.id.content)?.rootView) != null

    protected val locationServiceConnection =  object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            locationService = (service as LocationService.LocalBinder).service
            serviceBound = true
            if (locationHelper.checkLocationPermission(this@BaseActivity)) {
                customPreferenceHelper.getLiveData("requesting_locaction_updates", false)
                    .observe(this@BaseActivity, w {
                        // Updates are requested only while the stored flag is false; the observer
                        // follows this activity's lifecycle, so each later false emission requests
                        // again.
                        if (!it) {
                            locationService?.requestLocationUpdates()
                        }
                    })
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            locationService = null
            serviceBound = false
        }
        
    }

    /**
     * Looks up the sender of a message event and then its contact
     *
     * @param event the messageGet event to handle
     */
    @m(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageGetEvent) {
        // Events without a rosterJid are ignored; when senderJid is null, rosterJid is also used
        // as the sender.
        if (!event.rosterJid.isNullOrEmpty()) {
            // The sender lookup's result is passed as avatar to a SnackbarObserver, together with
            // a holder of this activity and the event, which then observes the contact for that
            // jid.
            observeOnce(rosterViewModel.getSender(event.senderJid ?: event.rosterJid!!, event.rosterJid), this@BaseActivity, { avatar ->
                (event.rosterJid ?: event.senderJid)?.also { rosterJid ->
                    rosterViewModel.getContact(rosterJid).observe(this@BaseActivity, SnackbarObserver<Any?>(BaseActivityHolder(this@BaseActivity, event), avatar))
                }
            })
        }

    }

    override fun onStop() {
        super.onStop()
        n1.c.a.c.b().m(this)

        // hide the soft keyboard

        val view: View? = currentFocus
        // A focused view supplies the window token needed to hide the soft keyboard; with no focus
        // nothing is hidden.
        if (view != null) {
            val imm = (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // unbind from the service
        if (serviceBound) {
            // unbindService is called only for a connection that did connect, and the flag is
            // reset so a later stop does not unbind twice.
            unbindService(locationServiceConnection)
            serviceBound = false
        }
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // lock to portrait when the resources ask for it
        if (resources.getBoolean(R.bool.portrait_only)) {
            // The boolean resource portrait_only decides this, so it can differ by resource
            // qualifier.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Only code 34 is handled; an empty result array is skipped, only the first result is
            // checked, and nothing happens if no service is connected.
            34 -> {
                if (grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                    locationService?.requestLocationUpdates()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()


        n1.c.a.c.b().j(this)

        // if the user is logged in then bind to the service
        customPreferenceHelper.getLiveData("user_logged", false).observe(this, w {
            // A null emission is ignored; BIND_AUTO_CREATE creates the service if it is not
            // already running.
            if (it != null && it) {
                bindService(Intent(this@BaseActivity, LocationService::class.java),
                    locationServiceConnection,
                    BIND_AUTO_CREATE)
            }
        })

    }
}
