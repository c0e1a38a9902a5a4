/*
 * Fires once, on the first global layout of a RoundedMapView: it unregisters itself and then tells
 * the view via onLayoutReady.
 */
package app.roster.viewmodel;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import com.prirorio.messenger.ui.chats.RoundedMapView;

public final class RoundedMapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final RoundedMapView mapView;
  public final ViewTreeObserver observer;

  public RoundedMapLayoutListener(RoundedMapView mapView, ViewTreeObserver viewTreeObserver) {
    this.mapView = mapView;
    this.observer = viewTreeObserver;
  }

  @SuppressLint("ObsoleteSdkInt")
  @Override
  public void onGlobalLayout() {
    ViewTreeObserver observer = this.observer;
    // Calling a dead ViewTreeObserver throws IllegalStateException, so if the saved observer is no
    // longer alive the view's current one is used instead.
    if (!observer.isAlive()) {
      observer = this.mapView.getViewTreeObserver();
    }
    // Unregistering first keeps any later layout pass from calling onLayoutReady again.
    observer.removeOnGlobalLayoutListener(this);
    this.mapView.onLayoutReady();
  }
}
