/*
 * Stands in for the fused location client with a fix the test controls. A static last location
 * answers last-location queries at once. Each update request gets that fix delivered once, through
 * its looper. The state is static, so it outlives clients until setLastLocation resets it.
 */
package com.prirorio.messenger.ui;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of Play services' fused location provider (there are no Play services under Robolectric):
 * a test sets the device's last location, and the app's clients get it as the provider hands it, as the last
 * location and as an update to each callback that asked for updates.
 */
@Implements(FusedLocationProviderClient.class)
public class FusedLocation {

  /**
   * Volatile, since the test thread writes it and clients may read it from other threads; null
   * means no fix yet.
   */
  private static volatile Location last;
  private static final List<LocationCallback> CALLBACKS = new CopyOnWriteArrayList<>();

  /** The device is at this point now (null: it has had no fix). */
  public static void setLastLocation(Double latitude, Double longitude) {
    // Every call first drops all registered callbacks, even when the new fix is null.
    CALLBACKS.clear();
    if (latitude == null) {
      last = null;
      return;
    }
    Location location = new Location("fused");
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setTime(System.currentTimeMillis());
    last = location;
  }

  @Implementation
  protected Task<Location> getLastLocation() {
    return Tasks.forResult(last);
  }

  @Implementation
  protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    CALLBACKS.add(callback);
    // Read once into a local, so the posted update carries the fix as it stood at request time.
    Location now = last;
    if (now != null) {
      // Posted rather than called, so the callback runs only when the test idles that looper; with
      // no looper given, the main looper is used.
      new Handler(looper != null ? looper : Looper.getMainLooper())
          .post(() -> callback.onLocationResult(LocationResult.create(Collections.singletonList(now))));
    }
    return Tasks.forResult(null);
  }

  @Implementation
  protected Task<Void> removeLocationUpdates(LocationCallback callback) {
    CALLBACKS.remove(callback);
    return Tasks.forResult(null);
  }
}
