/*
 * Abstract binding base that exposes one TextView, label, as a final field assigned by the
 * constructor. Subclasses locate the view and pass it in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LabelBaseBinding extends ViewDataBinding {
    public LabelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    public final TextView label;
}
