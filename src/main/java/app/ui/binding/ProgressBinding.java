/*
 * Abstract binding base for a progress layout; it forwards the component, root and field count to
 * ViewDataBinding and stores no view reference.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding
     extends ViewDataBinding {

     public ProgressBinding(Object bindingComponent,
                            @NonNull View root,
                            int localFieldCount,
                            @NonNull ProgressBar progressBar) {
         super(bindingComponent, root, localFieldCount);
     }
}
