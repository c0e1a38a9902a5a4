/*
 * Success listener that hands a non-null location result to the owner's val$h handler through
 * onLocation; a null result is dropped without any log or callback.
 */
package app.insub.service.tasks;

import android.location.Location;

public final class LocationSuccessListener<TResult> implements t.i.a.c.n.f {
    public final LastLocationCallback owner;

    public LocationSuccessListener(LastLocationCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        Location location = (Location) result;
        if (location != null) {
            this.owner.val$h.onLocation(location);
        }
    }
}
