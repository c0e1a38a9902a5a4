/*
 * Abstract data binding base for a location block. It stores the address text, address block,
 * distance text, root ConstraintLayout and MapView as final fields, taken from arguments that a
 * subclass supplies after mapping its views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

public abstract class LocationBlockBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressText;

  @NonNull
  public final RelativeLayout addressBlock;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MapView mapView;

  /**
   * The mapBlock card and nextIcon button are part of the parameter order but are not kept as
   * fields. A subclass still has to cast them to CardView and ImageButton.
   */
  public LocationBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressText, RelativeLayout addressBlock, TextView distanceText,
      ConstraintLayout rootLayout, CardView mapBlock, MapView mapView, ImageButton nextIcon) {
    super( _bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.addressBlock = addressBlock;
    this.distanceText = distanceText;
    this.rootLayout = rootLayout;
    this.mapView = mapView;
  }
}
