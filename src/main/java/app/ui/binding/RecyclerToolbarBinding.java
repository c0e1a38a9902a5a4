/*
 * Abstract ViewDataBinding base for a layout with a list, a toolbar and an app bar. Its
 * constructor forwards component, root and field count, and it stores no view fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {

    public RecyclerToolbarBinding(Object component, View root,
                                     int fieldCount,
                                     RecyclerView listView,
                                     Toolbar toolbar,
                                     AppBarLayout appBar) {
        super(component, root, fieldCount);
    }
}
