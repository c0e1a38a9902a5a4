/*
 * Abstract data binding for a layout with a toolbar, a tab strip and a view pager, keeping each of
 * the three views passed to its constructor in a public final field; it declares no variables or
 * binding logic of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class ToolbarTabsBinding extends ViewDataBinding {

    public final Toolbar mToolbar;
    public final TabLayout mTabLayout;
    public final ViewPager mViewPager;

    public ToolbarTabsBinding(Object bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.Toolbar toolbar, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager.widget.ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.mToolbar = toolbar;
        this.mTabLayout = tabLayout;
        this.mViewPager = viewPager;
    }
}
