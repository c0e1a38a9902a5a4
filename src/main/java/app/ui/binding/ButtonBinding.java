/*
 * Abstract data-binding base for a layout with one Material button, which the constructor passes
 * to nothing else and exposes as the public actionButton field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for action button layout.
 */
public abstract class ButtonBinding extends ViewDataBinding {
    public final MaterialButton actionButton;

    public ButtonBinding(final Object bindingComponent, final View root, final int localFieldCount,
                  final MaterialButton actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
    }
}
