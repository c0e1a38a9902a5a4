/*
 * Completion listener for a location task. On a usable result it records the location as the
 * LocationService's lastLocation, then queues disk-executor work that sends it over the chat
 * connection, fetches server settings and requests account info. A failed or empty result is only
 * logged.
 */
package app.insub.service.tasks;

import android.location.Location;

import com.prirorio.messenger.core.service.LocationService;

import app.chat.system.AppExecutors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LocationUpdateListener<TResult> implements t.i.a.c.n.d<Location> {
    public final LocationService.LastLocationFetcher owner;

    public LocationUpdateListener(LocationService.LastLocationFetcher lastLocationFetcher) {
        this.owner = lastLocationFetcher;
    }

    @Override
    public final void a(t.i.a.c.n.i<Location> task) {
        if (task.o() && task.k() != null) {
            LocationService locationService = this.owner.service;
            locationService.lastLocation = task.k();
            AppExecutors appExecutors = locationService.appExecutors;
            if (appExecutors != null) {
                // The queued work rereads lastLocation when it runs instead of using the captured
                // result, so it sends whatever value is current then and skips all three calls if
                // the field has been cleared meanwhile.
                appExecutors.executeOnDisk(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        LocationService locationService = owner.service;
                        Location location = locationService.lastLocation;
                        if (location != null) {
                            locationService.getChatConnection().sendLocation(location);
                            owner.service.getChatConnection().fetchServerSettings();
                            owner.service.getChatConnection().requestAccountInfo();
                        }
                        return Unit.INSTANCE;
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appExecutors");
                throw null;
            }
        } else {
            LocationService.logger.q(LocationService.tagLogger, "Failed to get location.");
        }
    }
}
