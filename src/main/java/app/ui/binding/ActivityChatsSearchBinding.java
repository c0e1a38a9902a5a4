package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Base class for the chat search layout. Subclasses pass in the views and implement setSelected.
 */
public abstract class ActivityChatsSearchBinding extends ViewDataBinding {
    public final RecyclerView recyclerList;
    public final Toolbar toolbar;
    public final ExtendedFloatingActionButton fabSecondary;
    public final ExtendedFloatingActionButton fabAction;
    public Boolean selected;

    /**
     * The AppBarLayout argument is not kept. The first extended FAB becomes fabAction and the
     * second becomes fabSecondary.
     */
    public ActivityChatsSearchBinding(Object obj, View view, int i, AppBarLayout appBarLayout, RecyclerView recyclerView, ExtendedFloatingActionButton extendedFloatingActionButton, Toolbar toolbar2, ExtendedFloatingActionButton extendedFloatingActionButton2) {
        super(obj, view, i);
        this.recyclerList = recyclerView;
        this.fabAction = extendedFloatingActionButton;
        this.toolbar = toolbar2;
        this.fabSecondary = extendedFloatingActionButton2;
    }

    public abstract void setSelected(Boolean bool);
}
