/*
 * Abstract data-binding base for a screen that combines a toolbar, a list and a map view. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding. It
 * keeps expandedrecyclerView as recyclerView, and it keeps the mapView and toolbar arguments under
 * their own names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding with a list, a map and a toolbar.
 */
public abstract class ToolbarMapBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final MapView mapView;
    public final Toolbar toolbar;

    public ToolbarMapBinding(final Object bindingComponent, final View root, final int localFieldCount,
                      final AppBarLayout appBarLayout, final RecyclerView expandedrecyclerView,
                      final TextView recycler, final MapView mapView, final CardView errorView,
                      final Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        recyclerView = expandedrecyclerView;
        this.mapView = mapView;
        this.toolbar = toolbar;
    }
}
