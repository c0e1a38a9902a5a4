/*
 * Abstract base that keeps a single hint TextView passed in by a subclass constructor and holds no
 * binding state of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseHintBinding extends ViewDataBinding {
    public final TextView hintText;

    public BaseHintBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintText = hintText;
    }
}
