/*
 * Abstract data binding holding one CheckBox from its layout; a subclass supplies the views
 * through the constructor and handles any variables itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxBinding extends ViewDataBinding {

    public final CheckBox mCheckBox;

    public CheckBoxBinding(Object bindingComponent, View root, int localFieldCount, android.widget.CheckBox checkBox) {
        super(bindingComponent, root, localFieldCount);
        this.mCheckBox = checkBox;
    }
}
