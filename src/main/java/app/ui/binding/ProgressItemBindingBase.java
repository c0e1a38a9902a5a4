/*
 * Base binding for a progress item layout. Its constructor accepts an error icon, a progress bar
 * and a pause/resume icon but keeps none of them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressItemBindingBase extends ViewDataBinding {

    public ProgressItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView errorIcon, ProgressBar progressBar, ImageView pauseResumeIcon) {
        super(bindingComponent, root, localFieldCount);
    }
}
