/*
 * Abstract base whose constructor accepts a TextView but keeps nothing beyond what ViewDataBinding
 * stores.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseSingleTextBinding extends ViewDataBinding {
    public BaseSingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemViewGroupText) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
