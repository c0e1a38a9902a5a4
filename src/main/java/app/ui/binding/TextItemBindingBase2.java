package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps only the text view; nextIcon is accepted but not stored.
 */
public abstract class TextItemBindingBase2 extends ViewDataBinding {

    public final TextView textView;

    public TextItemBindingBase2(Object bindingComponent, View root, int localFieldCount, ImageView nextIcon, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
