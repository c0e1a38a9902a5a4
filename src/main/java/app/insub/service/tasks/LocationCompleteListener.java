/*
 * Completion listener for a location task: when the task's o() check holds and k() returns a
 * location, that location becomes the LocationService's lastLocation, and otherwise a failure is
 * logged.
 */
package app.insub.service.tasks;

import android.location.Location;

import com.prirorio.messenger.core.service.LocationService;

public final class LocationCompleteListener<TResult> implements t.i.a.c.n.d<Location> {
    public final LocationService service;

    public LocationCompleteListener(LocationService locationService) {
        this.service = locationService;
    }

    @Override
    public final void a(t.i.a.c.n.i<Location> task) {
        if (task.o() && task.k() != null) {
            this.service.lastLocation = task.k();
        } else {
            LocationService.logger.q(LocationService.tagLogger, "Failed to get location.");
        }
    }
}
