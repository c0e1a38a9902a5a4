package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.prirorio.messenger.ui.base.view.ExpandableTextView;

/**
 * Group profile screen binding; titleInclude and infoInclude are nested bindings, and the rest are
 * plain views.
 */
public abstract class FragmentGroupProfileBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final MaterialButton actionButton;
    public final Chip chip;
    public final LocationBlockBinding infoInclude;
    /**
     * Not assigned here; null until something writes it.
     */
    public Boolean mExpanded;
    public final CoordinatorLayout coordinator;
    public final ExpandableTextView descriptionText;
    public final RecyclerView firstList;
    public final LinearLayout footerLayout;
    public final TextView footerText;
    public final RecyclerView itemsList;
    public final TextView membersCount;
    public final RecyclerView membersList;
    public final TextView nameText;
    public final RecyclerView secondList;
    public final TextView statusText;
    public final TextView subtitleText;
    public final Toolbar topToolbar;
    public final BaseLabelBinding titleInclude;
    public final ViewPager viewPager;

    public abstract void setExpanded(Boolean exp);

    /**
     * Keeps 19 of its 24 view arguments; infoBlock, lv, collapsingToolbarLayout, ll1 and
     * appBarImage are dropped. Several neighbours share a type, such as firstList and secondList,
     * so reordering them still compiles and binds the wrong list.
     */
    public FragmentGroupProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton actionButton, RecyclerView itemsList, Chip chip, TextView nameText, ExpandableTextView descriptionText, CoordinatorLayout coordinator, TextView subtitleText, FrameLayout infoBlock, TextView statusText, ViewPager viewPager, BaseLabelBinding titleInclude, LinearLayout lv, LocationBlockBinding infoInclude, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbarLayout, LinearLayout ll1, RecyclerView firstList, RecyclerView secondList, ImageView appBarImage, TextView footerText, LinearLayout footerLayout, RecyclerView membersList, TextView membersCount, Toolbar topToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.itemsList = itemsList;
        this.chip = chip;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.coordinator = coordinator;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.viewPager = viewPager;
        this.titleInclude = titleInclude;
        this.infoInclude = infoInclude;
        this.appBar = appBar;
        this.firstList = firstList;
        this.secondList = secondList;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.membersList = membersList;
        this.membersCount = membersCount;
        this.topToolbar = topToolbar;
    }
}
