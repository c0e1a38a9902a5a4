/*
 * Base binding that only keeps a reference to a LinearLayout content container, given by the
 * subclass constructor. It has no variables and no binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBindingBase extends ViewDataBinding {

    public final LinearLayout contentLayout;

    public ContainerBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
    }
}
