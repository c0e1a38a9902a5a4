/*
 * Base binding for an options screen that keeps its RecyclerView list and Toolbar for a subclass
 * to set up. It declares no variables.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class EditOptionsBinding extends ViewDataBinding {

    public final RecyclerView optionsList;
    public final Toolbar toolbar;

    /**
     * The appBar argument is received but not stored.
     */
    public EditOptionsBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, RecyclerView optionsList, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.optionsList = optionsList;
        this.toolbar = toolbar;
    }
}
