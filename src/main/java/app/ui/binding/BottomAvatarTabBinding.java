/*
 * Abstract data binding for a layout whose coverflow PagerContainer it keeps as mPagerContainer;
 * the ViewPager its constructor receives is accepted but not stored in any field here.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.crosswall.lib.coverflow.core.PagerContainer;

public abstract class BottomAvatarTabBinding extends ViewDataBinding {

    public final PagerContainer mPagerContainer;

    public BottomAvatarTabBinding(Object bindingComponent, View root, int localFieldCount, ViewPager viewPager, me.crosswall.lib.coverflow.core.PagerContainer pagerContainer) {
        super(bindingComponent, root, localFieldCount);
        this.mPagerContainer = pagerContainer;
    }
}
