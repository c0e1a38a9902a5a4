/*
 * Base binding for a list row that keeps its RelativeLayout container, an icon and a title
 * TextView, all handed in by the subclass constructor. It adds no variables or binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBindingBase extends ViewDataBinding {

    public final RelativeLayout container;
    public final ImageView icon;
    public final TextView title;

    public ItemRowBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout container, ImageView icon, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.icon = icon;
        this.title = title;
    }
}
