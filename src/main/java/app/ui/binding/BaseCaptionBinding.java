/*
 * Abstract base for a caption row that keeps an icon, a row layout and a value text, and leaves
 * storing the caption to the subclass's setCaption.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseCaptionBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final RelativeLayout rowLayout;
    public String mCaption;
    public final TextView valueText;

    /**
     * mCaption stays null until set.
     */
    public abstract void setCaption(String caption);

    /**
     * Stores the three views as given; the component, root and field count go unchanged to
     * ViewDataBinding.
     */
    public BaseCaptionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, RelativeLayout rowLayout, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.rowLayout = rowLayout;
        this.valueText = valueText;
    }
}
