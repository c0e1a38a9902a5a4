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

/**
 * Base binding for the video preview screen. controlsShown is applied by the subclass setter.
 */
public abstract class VideoPreviewBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mControlsShown;


    /**
     * This is null until setControlsShown is first called.
     */
    public Boolean controlsShown;
    public final ImageView thumbnail;
    public final FrameLayout container;
    public final RelativeLayout loadingBlock;
    public final PhotoView photoView;
    public final CoordinatorLayout rootLayout;
    public final TextView titleText;
    public final PullDownLayout pullDownLayout;
    public final RelativeLayout controlsBlock;
    public final RelativeLayout bottomBlock;
    public final CustomVideoView videoView;

    /**
     * The bottomBlock field takes the bottomLayout argument, a RelativeLayout, and not the
     * NestedScrollView named bottomBlock. The arguments are positional, and several share the
     * RelativeLayout type.
     */
    public VideoPreviewBinding(Object component, View root, int fieldCount, ImageView thumbnail, FrameLayout container, RelativeLayout loadingBlock, PhotoView photoView, NestedScrollView bottomBlock, CoordinatorLayout rootLayout, TextView titleText, CircularProgressIndicator loadingIndicator, PullDownLayout pullDownLayout, RelativeLayout controlsBlock, RelativeLayout bottomLayout, CustomVideoView videoView) {
        super(component, root, fieldCount);
        this.thumbnail = thumbnail;
        this.container = container;
        this.loadingBlock = loadingBlock;
        this.photoView = photoView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.pullDownLayout = pullDownLayout;
        this.controlsBlock = controlsBlock;
        this.bottomBlock = bottomLayout;
        this.videoView = videoView;
    }

    public abstract void setControlsShown(Boolean controlsShown);
}
