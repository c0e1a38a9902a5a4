/*
 * Abstract binding base for a loading media item that keeps four located views: the media image, a
 * container frame, an action icon and a circular progress indicator. The constructor takes
 * container before actionIcon, so subclasses must pass arguments in the constructor's order, not
 * the order the fields are declared.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class MediaLoadingBaseBinding extends ViewDataBinding {
    public MediaLoadingBaseBinding(Object component, View root, int localFieldCount
            , ImageView media, FrameLayout container, ImageView actionIcon
            , CircularProgressIndicator progressIndicator) {
        super(component, root, localFieldCount);
        this.media = media;
        this.container = container;
        this.actionIcon = actionIcon;
        this.progressIndicator = progressIndicator;
    }

    public final ImageView media;

    public final ImageView actionIcon;

    public final FrameLayout container;

    public final CircularProgressIndicator progressIndicator;

}
