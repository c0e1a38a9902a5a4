/*
 * Base binding that keeps one title TextView, passed in by the subclass, and adds no variables or
 * binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBindingBase extends ViewDataBinding {

    public final TextView titleView;

    public TitleBindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleTv) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleTv;
    }
}
