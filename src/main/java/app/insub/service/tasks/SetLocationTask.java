/*
 * Deferred task that sends a given location over the LocationService's chat connection and then
 * fetches server settings, in that order. Unlike the work queued by the update listener, it does
 * not request account info.
 */
package app.insub.service.tasks;

import android.location.Location;

import com.prirorio.messenger.core.service.LocationService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetLocationTask extends Lambda<Unit> implements Function0<Unit> {
    public final LocationService service;
    public final Location location;

    public SetLocationTask(LocationService locationService, Location location) {
        super(0);
        this.service = locationService;
        this.location = location;
    }

    @Override
    public Unit invoke() {
        this.service.getChatConnection().sendLocation(this.location);
        this.service.getChatConnection().fetchServerSettings();
        return Unit.INSTANCE;
    }
}
