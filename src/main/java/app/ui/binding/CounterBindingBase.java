/*
 * Base binding that keeps one TextView for a counter, passed in by the subclass, and adds no
 * variables or binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CounterBindingBase extends ViewDataBinding {

    public final TextView counterText;

    public CounterBindingBase(Object bindingComponent, View root, int localFieldCount, TextView counterText) {
        super(bindingComponent, root, localFieldCount);
        this.counterText = counterText;
    }
}
