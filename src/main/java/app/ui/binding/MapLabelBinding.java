/*
 * Abstract binding that holds two text views and a map view from its layout, each set once in the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

public abstract class MapLabelBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * A Google Maps MapView needs its host to forward lifecycle calls such as onCreate and onResume;
   * this binding only stores the reference.
   */
  public final MapView mapView;

  public MapLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.mapView = mapView;
  }
}
