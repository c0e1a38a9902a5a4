/*
 * Abstract base for the media preview pager binding that ActivityPreviewBinding fills. It holds
 * sixteen views as public final fields and one variable, bottomVisible, which subclasses write
 * through setBottomVisible. In ActivityPreviewBinding, that value decides whether contentLayout is
 * shown when the binding is next rebound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ReviewPagerBinding extends ViewDataBinding {

    /**
     * Null until set. Assigning it directly sets no dirty bit and requests no rebind, so use
     * setBottomVisible to have the change applied.
     */
    public Boolean bottomVisible;
    public final AppBarLayout appBar;
    public final TextView authorName;
    public final RelativeLayout bottomBlock;
    public final RelativeLayout bottomContainer;
    public final TextView countText;
    public final TextView dateText;
    public final ImageButton deleteButton;
    public final CoordinatorLayout rootLayout;
    /**
     * Both fields are coordinator layouts. In ActivityPreviewBinding, rootLayout is slot 0 and
     * contentLayout is slot 1, and only contentLayout is shown or hidden from bottomVisible.
     */
    public final CoordinatorLayout contentLayout;
    public final TextView legendText;
    public final ImageView openButton;
    public final RelativeLayout pagerBlock;
    public final ImageButton shareButton;
    public final Toolbar toolbar;
    public final TextView totalCountText;
    public final ViewPager viewPager;

    /**
     * ActivityPreviewBinding passes its slots in this parameter order, so adding or moving a
     * parameter means changing that cast list as well.
     */
    public ReviewPagerBinding(Object component, View root,
                              int fieldCount, AppBarLayout appBar,
                              TextView authorName,
                              RelativeLayout bottomBlock,
                              RelativeLayout bottomContainer,
                              TextView countText,
                              TextView dateText,
                              ImageButton deleteButton,
                              CoordinatorLayout rootLayout,
                              NestedScrollView legendScroll,
                              CoordinatorLayout contentLayout,
                              TextView legendText,
                              ImageView openButton,
                              RelativeLayout pagerBlock,
                              ImageButton shareButton,
                              Toolbar toolbar,
                              TextView totalCountText,
                              ViewPager viewPager) {
        super(component, root, fieldCount);
        this.appBar = appBar;
        this.authorName = authorName;
        this.bottomBlock = bottomBlock;
        this.bottomContainer = bottomContainer;
        this.countText = countText;
        this.dateText = dateText;
        this.deleteButton = deleteButton;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.legendText = legendText;
        this.openButton = openButton;
        this.pagerBlock = pagerBlock;
        this.shareButton = shareButton;
        this.toolbar = toolbar;
        this.totalCountText = totalCountText;
        this.viewPager = viewPager;
    }

    /**
     * ActivityPreviewBinding's version stores the value, sets dirty bit 0x1 and requests a rebind.
     * Its setVariable routes id 20 to this method.
     */
    public abstract void setBottomVisible(Boolean isVisible);
}
