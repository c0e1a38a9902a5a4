/*
 * Abstract binding base for a single text item layout; it forwards the component, root and field
 * count to ViewDataBinding and keeps no view field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding
     extends ViewDataBinding {

     public TextItemBinding(Object bindingComponent,
                            @NonNull View root,
                            int localFieldCount,
                            @NonNull TextView titleView) {
         super(bindingComponent, root, localFieldCount);
     }
}
