/*
 * Abstract base for a photo viewer binding. It keeps a zoomable PhotoView, the root coordinator
 * layout, a title text and a toolbar as public final fields, which ActivityAvatarPreviewBinding
 * fills from its slot array.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class PhotoViewerBinding extends ViewDataBinding {

    public final PhotoView photoView;
    public final CoordinatorLayout rootLayout;
    public final TextView titleText;
    public final Toolbar toolbar;

    public PhotoViewerBinding(Object component, View root, int fieldCount, AppBarLayout appBarLayout, PhotoView photoView, CoordinatorLayout rootLayout, TextView titleText, Toolbar toolbar) {
        super(component, root, fieldCount);
        this.photoView = photoView;
        // rootLayout is the view whose tag ActivityAvatarPreviewBinding clears after this
        // constructor returns.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
