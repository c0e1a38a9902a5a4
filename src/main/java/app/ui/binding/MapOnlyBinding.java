/*
 * Abstract ViewDataBinding base whose constructor forwards component, root and field count, and
 * which keeps no view fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

public abstract class MapOnlyBinding extends ViewDataBinding {

    public MapOnlyBinding(Object component, View root, int fieldCount, MapView mapView) {
        super(component, root, fieldCount);
    }
}
