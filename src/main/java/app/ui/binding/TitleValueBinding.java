/*
 * Abstract base binding that keeps a title text, a value text and their RelativeLayout container,
 * each taken directly from its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleValueBinding extends ViewDataBinding {

    public final TextView titleText;

    public final TextView valueText;

    public final RelativeLayout container;

    public TitleValueBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemTitle, TextView itemValue, RelativeLayout titleBlock) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = itemTitle;
        this.valueText = itemValue;
        this.container = titleBlock;
    }
}
