/*
 * Plays the Google Maps side of the app's map code under Robolectric. The GoogleMap here is built
 * on a dynamic proxy whose handler, map, keeps the camera bounds, the markers and the listeners,
 * and answers each delegate call by its method name. The two factories hand back their first
 * argument wrapped, so move reads the app's own LatLng or LatLngBounds back out. Each added marker
 * gets its own proxy, which shares one Marker record with shownMarkers and tap. A test builds
 * PlayMap before the app gets map, and calls load or tap only once the app has set the matching
 * listener.
 */
package com.prirorio.messenger.ui;

import android.graphics.Point;
import android.os.IInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * The host's part for the map screens under Robolectric, where Play services' map can't run: the map that Play
 * services would hand to onMapReady. GoogleMap is the served class; its delegate here keeps what the map holds (the
 * bounds the camera shows, the markers added, the listeners set) and, like Play services, answers the callbacks a
 * test plays: the map has loaded, a marker was tapped. Camera updates and marker icons are made by the served
 * factories, whose delegates this sets.
 */
final class PlayMap {

  /** A marker on the map, as the app added it. */
  static final class Marker {
    final String id;
    LatLng position;
    boolean visible;
    /**
     * Set by remove instead of taking the marker out of markers, so the list only grows;
     * shownMarkers and tap skip removed markers.
     */
    boolean removed;
    Object tag;
    /**
     * The proxy addMarker returned; tap hands this same object to the click listener, and the zzj
     * case compares against it.
     */
    zzt delegate;

    /**
     * Only position and visibility are read from the options, so title, icon and the rest can't be
     * checked here.
     */
    Marker(String id, MarkerOptions options) {
      this.id = id;
      this.position = options.getPosition();
      this.visible = options.isVisible();
    }
  }

  /** What the camera shows: about 4 km across, where the app has not moved it yet. */
  LatLngBounds shown = new LatLngBounds(new LatLng(-0.018, -0.018), new LatLng(0.018, 0.018));
  final List<Marker> markers = new ArrayList<>();
  /**
   * Null until the app calls setOnMapLoadedCallback; load needs it set.
   */
  zzal loaded;
  zzar markerClick;
  /**
   * May stay null, which is why move checks it before calling.
   */
  zzn cameraIdle;
  final GoogleMap map;

  PlayMap() {
    // Both factories keep their delegate statically, so these must be set before the app builds
    // any update or icon, and a newer PlayMap replaces them process-wide. Any extra argument, such
    // as a zoom or padding, is dropped; a call without arguments wraps null.
    CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (method, args) -> ObjectWrapper.wrap(args == null ? null : args[0])));
    BitmapDescriptorFactory.zza(proxy(zze.class, (method, args) -> ObjectWrapper.wrap(args == null ? null : args[0])));
    map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::map));
  }

  /** Play services tells the map's user that the map has loaded. */
  void load() throws Exception {
    loaded.onMapLoaded();
  }

  /** The markers shown, at their places. */
  List<LatLng> shownMarkers() {
    List<LatLng> places = new ArrayList<>();
    for (Marker marker : new ArrayList<>(markers)) {
      if (!marker.removed && marker.visible) {
        places.add(marker.position);
      }
    }
    return places;
  }

  /** The user taps the marker shown at the place. */
  void tap(LatLng place) throws Exception {
    // Walks a copy, so a click listener that adds markers while it handles the tap can't break the
    // loop; if two markers share a place, the first added wins.
    for (Marker marker : new ArrayList<>(markers)) {
      if (!marker.removed && marker.visible && marker.position.equals(place)) {
        markerClick.zza(marker.delegate);
        return;
      }
    }
    // A missing, hidden or removed marker fails the test at once instead of tapping nothing.
    throw new AssertionError("no marker at " + place);
  }

  private Object map(Method method, Object[] args) throws Exception {
    switch (method.getName()) {
      case "getCameraPosition":
        return new CameraPosition(shown.getCenter(), zoom(), 0, 0);
      case "getMaxZoomLevel":
        return 21f;
      case "getMinZoomLevel":
        return 2f;
      case "moveCamera":
      case "animateCamera":
      case "animateCameraWithCallback":
      case "animateCameraWithDurationAndCallback":
        // All four camera calls act at once; no duration or callback argument is used.
        move(ObjectWrapper.unwrap((IObjectWrapper) args[0]));
        return null;
      case "addMarker":
        // The id is the list size at that point, and it stays unused because removed markers
        // remain in the list: the third marker added is "m2".
        Marker marker = new Marker("m" + markers.size(), (MarkerOptions) args[0]);
        marker.delegate = proxy(zzt.class, (m, a) -> marker(marker, m, a));
        markers.add(marker);
        return marker.delegate;
      case "getUiSettings":
        return proxy(IUiSettingsDelegate.class, (m, a) -> m.getReturnType() == boolean.class ? Boolean.FALSE : null);
      case "getProjection":
        // A new projection proxy on each call, reading shown at call time, so later camera moves
        // show through it.
        return proxy(IProjectionDelegate.class, (m, a) -> projection(m));
      case "setOnMapLoadedCallback":
        loaded = (zzal) args[0];
        return null;
      case "setOnMarkerClickListener":
        markerClick = (zzar) args[0];
        return null;
      case "setOnCameraIdleListener":
        cameraIdle = (zzn) args[0];
        return null;
      default:
        // Any other call is accepted and answered with its return type's zero or null.
        return nothing(method);
    }
  }

  /** A camera update made by CameraUpdateFactory (its arguments, wrapped): a point, a point and zoom, or bounds. */
  private void move(Object update) throws Exception {
    if (update instanceof LatLngBounds) {
      shown = (LatLngBounds) update;
    } else if (update instanceof LatLng) {
      // A point keeps the box's size and slides it so its centre lands there. From the start box
      // ±0.018 around 0,0, moving to (52.5, 13.4) gives a southwest of (52.482, 13.382) and a
      // northeast of (52.518, 13.418). Any other update, null included, leaves shown as it is.
      LatLng to = (LatLng) update;
      LatLng center = shown.getCenter();
      double dLat = to.latitude - center.latitude;
      double dLon = to.longitude - center.longitude;
      shown = new LatLngBounds(new LatLng(shown.southwest.latitude + dLat, shown.southwest.longitude + dLon),
          new LatLng(shown.northeast.latitude + dLat, shown.northeast.longitude + dLon));
    }
    // Fires after every camera call, even one that changed nothing.
    if (cameraIdle != null) {
      cameraIdle.onCameraIdle();
    }
  }

  private float zoom() {
    // The width in degrees of longitude, floored at 1e-6 so that a zero-width box can't divide by
    // zero.
    double span = Math.max(shown.northeast.longitude - shown.southwest.longitude, 1e-6);
    // Each zoom level halves the 360 degrees across. The start width of 0.036 gives log2(10000),
    // about 13.3; narrow boxes are capped at 21, the same value getMaxZoomLevel returns.
    return (float) Math.min(21, Math.log(360 / span) / Math.log(2));
  }

  private Object projection(Method method) {
    switch (method.getName()) {
      case "getVisibleRegion":
        LatLng sw = shown.southwest;
        LatLng ne = shown.northeast;
        // Corners in VisibleRegion's order (near-left, near-right, far-left, far-right), taken
        // from shown with no tilt.
        return new VisibleRegion(sw, new LatLng(sw.latitude, ne.longitude), new LatLng(ne.latitude, sw.longitude), ne, shown);
      case "toScreenLocation":
        // Every place maps to screen point 0,0, and every screen point maps back to the centre.
        return ObjectWrapper.wrap(new Point(0, 0));
      case "fromScreenLocation":
        return shown.getCenter();
      default:
        return nothing(method);
    }
  }

  private static Object marker(Marker marker, Method method, Object[] args) {
    switch (method.getName()) {
      case "remove":
        marker.removed = true;
        return null;
      case "getId":
        return marker.id;
      case "setPosition":
        marker.position = (LatLng) args[0];
        return null;
      case "getPosition":
        return marker.position;
      case "setVisible":
        marker.visible = (Boolean) args[0];
        return null;
      case "isVisible":
        return marker.visible;
      case "zzj":
        // equals with another marker's delegate, or the hash code
        return args == null ? marker.id.hashCode() : (Object) (args[0] == marker.delegate);
      case "zze":
        marker.tag = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
        return null;
      case "zzk":
        return ObjectWrapper.wrap(marker.tag);
      default:
        return nothing(method);
    }
  }

  /** The answer of a call that changes nothing kept here: none, or the type's zero. */
  private static Object nothing(Method method) {
    // A proxy handler that returns null for a primitive return type makes the proxy throw
    // NullPointerException, so each primitive gets its boxed zero.
    Class<?> type = method.getReturnType();
    if (type == boolean.class) {
      return Boolean.FALSE;
    }
    if (type == int.class) {
      return 0;
    }
    if (type == float.class) {
      return 0f;
    }
    if (type == long.class) {
      return 0L;
    }
    if (type == double.class) {
      return 0d;
    }
    return null;
  }

  interface Answer {
    Object answer(Method method, Object[] args) throws Exception;
  }

  private static <T extends IInterface> T proxy(Class<T> type, Answer answer) {
    // Proxy also sends Object's equals, hashCode and toString to the handler. These are answered
    // by identity and by the type's simple name, and are matched by parameter list so that a
    // same-named interface method still reaches answer.
    InvocationHandler handler = (self, method, args) -> {
      switch (method.getName()) {
        case "equals":
          if (method.getParameterCount() == 1 && method.getParameterTypes()[0] == Object.class) {
            return self == args[0];
          }
          break;
        case "hashCode":
          if (method.getParameterCount() == 0) {
            return System.identityHashCode(self);
          }
          break;
        case "toString":
          if (method.getParameterCount() == 0) {
            return type.getSimpleName();
          }
          break;
        default:
          break;
      }
      return answer.answer(method, args);
    };
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
  }
}
