/*
 * Abstract base that keeps a container, an empty-state text and a RecyclerView for a list layout,
 * with no bound variables of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListBinding extends ViewDataBinding {
    public final RelativeLayout container;
    public final TextView emptyText;
    public final RecyclerView listView;

    /**
     * Stores the three views exactly as passed; a null view stays null.
     */
    public BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout container, TextView emptyText, RecyclerView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.emptyText = emptyText;
        this.listView = listView;
    }
}
