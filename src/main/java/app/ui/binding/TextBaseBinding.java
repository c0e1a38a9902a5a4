/*
 * Abstract binding base with one label TextView and a public title field that backs the abstract
 * setTitle subclasses implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {
    public TextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    public final TextView label;

    public abstract void setTitle(String title);

    public String title;

}
