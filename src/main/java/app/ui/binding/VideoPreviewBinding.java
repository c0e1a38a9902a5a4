/*
 * Abstract base for a video preview binding that holds eleven views as public final fields. They
 * are a thumbnail, a download icon container, image and video blocks, a zoomable photo view, a
 * legend scroll and text, the root layout, a pull-down layout, a controls block and a custom video
 * view. Its one variable, controls shown, is set through the abstract setControlsShown.
 * controlsShown and mControlsShown are both public fields, and nothing in this class writes either
 * one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.prirorio.messenger.ui.base.utils.view.PullDownLayout;
import com.prirorio.messenger.ui.preview.CustomVideoView;

public abstract class VideoPreviewBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mControlsShown;


    /**
     * Separate from mControlsShown, and null until assigned.
     */
    public Boolean controlsShown;
    public final ImageView thumbnail;
    public final FrameLayout downloadIcon;
    public final RelativeLayout imageBlock;
    public final PhotoView imageIV;
    public final NestedScrollView legendContainer;
    public final CoordinatorLayout rootLayout;
    public final TextView legendTV;
    public final PullDownLayout pullDownLayout;
    public final RelativeLayout controlsBlock;
    public final RelativeLayout videoBlock;
    public final CustomVideoView videoView;

    /**
     * The videoBlock field takes the bottomLayout argument, a RelativeLayout, and legendContainer
     * the NestedScrollView named bottomBlock. The arguments are positional, and several share the
     * RelativeLayout type.
     */
    public VideoPreviewBinding(Object component, View root, int fieldCount, ImageView thumbnail, FrameLayout container, RelativeLayout loadingBlock, PhotoView photoView, NestedScrollView bottomBlock, CoordinatorLayout rootLayout, TextView titleText, CircularProgressIndicator loadingIndicator, PullDownLayout pullDownLayout, RelativeLayout controlsBlock, RelativeLayout bottomLayout, CustomVideoView videoView) {
        super(component, root, fieldCount);
        this.thumbnail = thumbnail;
        // downloadIcon is the FrameLayout from the container argument, and imageBlock takes the
        // loadingBlock argument.
        this.downloadIcon = container;
        this.imageBlock = loadingBlock;
        this.imageIV = photoView;
        this.legendContainer = bottomBlock;
        this.rootLayout = rootLayout;
        // legendTV takes the titleText argument.
        this.legendTV = titleText;
        this.pullDownLayout = pullDownLayout;
        this.controlsBlock = controlsBlock;
        this.videoBlock = bottomLayout;
        this.videoView = videoView;
    }

    public abstract void setControlsShown(Boolean controlsShown);
}
