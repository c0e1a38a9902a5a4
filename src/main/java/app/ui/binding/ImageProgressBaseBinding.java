/*
 * Abstract binding base that holds a thumbnail image, an icon image and a progress bar as final
 * fields. The constructor sets them once from views a subclass has already located.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ImageProgressBaseBinding extends ViewDataBinding {

    public ImageProgressBaseBinding(Object component, View view,
                                    int bindingsCount, ImageView thumbnail, ImageView icon, ProgressBar progress) {
        super(component, view, bindingsCount);
        this.thumbnail = thumbnail;
        this.icon = icon;
        this.progress = progress;
    }
    public final ImageView thumbnail;

    public final ImageView icon;

    public final ProgressBar progress;

}
