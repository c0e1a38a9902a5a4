/*
 * Abstract data-binding base for a grid cell that pairs an image with a caption. The constructor
 * keeps gridImageTextView as gridText and imageView as gridImage.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for an image with a text.
 */
public abstract class ImageTextBinding extends ViewDataBinding {
    public final TextView gridText;
    public final ImageView gridImage;

    public ImageTextBinding(final Object bindingComponent, final View root, final int localFieldCount,
                     final TextView gridImageTextView, final FrameLayout imageEditLayout,
                     final ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        gridText = gridImageTextView;
        gridImage = imageView;
    }
}
