/*
 * Abstract base binding for a tabbed screen with a search input and layout, an empty-state block,
 * a header block, tabs and a pager. The constructor receives fourteen views and keeps seven of
 * them. The icons and texts inside the empty, search and tab blocks are not stored. Two separate
 * public ObservableText fields hold the selected tab, and setSelectedTab is left abstract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.ui.base.view.CustomViewPager;

import app.chat.anonymous.avatar.ObservableText;

public abstract class MainTabsBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public ObservableText mSelectedTab;


    public final LinearLayout contentBlock;

    public final RelativeLayout emptyBlock;

    public final TextInputEditText searchInput;

    public final TextInputLayout searchLayout;

    public final RelativeLayout headerBlock;

    public final TabLayout tabs;

    public final CustomViewPager pager;

    /**
     * A separate field from mSelectedTab; both are public, mutable and null by default.
     */
    public ObservableText selectedTab;

    /**
     * emptyIV, emptyTV, searchTitle, tabIcon, tabStatus, tabBlockIcon and tabBlockTitle are
     * received but not kept.
     */
    public MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, RelativeLayout emptyBlock, ImageView emptyIV, TextView emptyTV, TextInputEditText searchEV, TextInputLayout searchLayout, TextView searchTitle, ImageView tabIcon, ImageView tabStatus, RelativeLayout tabBlock, ImageView tabBlockIcon, TextView tabBlockTitle, TabLayout tabs, CustomViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBlock = contentLayout;
        this.emptyBlock = emptyBlock;
        this.searchInput = searchEV;
        this.searchLayout = searchLayout;
        this.headerBlock = tabBlock;
        this.tabs = tabs;
        this.pager = viewPager;
    }

    /**
     * Abstract; the subclass decides which field it writes.
     */
    public abstract void setSelectedTab(ObservableText value);
}
