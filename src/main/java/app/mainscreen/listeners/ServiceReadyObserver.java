/*
 * Reacts to a Boolean readiness value for the main screen. A false or null value starts
 * SplashScreenActivity with NEW_TASK and CLEAR_TOP and finishes this activity. A true value binds
 * LocationService when InSubConnectionService is not running, then has the activity handle any
 * dynamic link using the Bundle kept from construction.
 */
package app.mainscreen.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.chat.util.ChatUtilsKt;

import com.prirorio.messenger.core.service.InSubConnectionService;
import com.prirorio.messenger.core.service.LocationService;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.splash.SplashScreenActivity;

import d1.r.w;

public final class ServiceReadyObserver<T> implements w {
    public final MainScreenActivity activity;
    public final Bundle savedState;

    @Override
    public void a(Object check) {
        // A null value is treated like false, so it also leaves the main screen for the splash
        // screen.
        if (!((Boolean)check != null && ((Boolean)check).booleanValue())) {
            Intent intent = new Intent((Context)this.activity, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            if (!ChatUtilsKt.isServiceRunning(InSubConnectionService.class, this.activity)) {
                MainScreenActivity mainScreenActivity = this.activity;
                // BIND_AUTO_CREATE creates LocationService for the binding if needed, and the
                // activity's locationServiceConnection receives the connection callbacks.
                mainScreenActivity.bindService(new Intent((Context)mainScreenActivity, LocationService.class), this.activity.locationServiceConnection, Context.BIND_AUTO_CREATE);
            }
            // Dynamic link handling happens only on the true path, after any binding has been
            // requested.
            this.activity.handleDynamicLink(this.savedState);
        }
    }

    public ServiceReadyObserver(MainScreenActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }
}
