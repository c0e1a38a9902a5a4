/*
 * Abstract base binding for a roster screen with two lists, a connection status block, a search
 * field, a create button, a root layout, a map image and two included child bindings. The
 * constructor keeps twelve of the seventeen views it receives. The single variable, nearbyEnabled,
 * is set through the abstract setter; FragmentDiscoverListBinding implements it by writing the
 * field, marking it dirty and pushing it into both children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class RosterBinding extends ViewDataBinding {

    /**
     * Null until the setter runs; FragmentDiscoverListBinding reads it during executeBindings()
     * and passes it on unchanged, null included.
     */
    public Boolean nearbyEnabled;

    public final RecyclerView chatsList;

    public final TextView connectStatus;

    public final RelativeLayout connectStatusBlock;

    public final LinearLayout rosterBlock;

    public final FloatingActionButton createChatButton;

    public final CoordinatorLayout rootLayout;

    /**
     * The included child bindings; FragmentDiscoverListBinding registers both as contained and
     * executes them on each pass.
     */
    public final MapContentBinding nearbyItem;

    public final ImageView mapNearby;

    public final NearbyContentBinding notifItem;

    public final EditText searchField;

    public final RecyclerView tagsList;

    public final TextView toolbarTitle;

    /**
     * appbarLayout, background, listBack, progress and toolbarRoster are received but not kept.
     */
    public RosterBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbarLayout, RelativeLayout background, RecyclerView chatsRV, TextView connectStatus, RelativeLayout connectStatusBlock, LinearLayout rosterBlock, FloatingActionButton createChatFB, FrameLayout listBack, CoordinatorLayout rootLayout, MapContentBinding nearbyItem, ImageView mapNearby, NearbyContentBinding notifItem, ProgressBar progress, EditText searchEV, RecyclerView tagsRV, Toolbar toolbarRoster, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatsList = chatsRV;
        this.connectStatus = connectStatus;
        this.connectStatusBlock = connectStatusBlock;
        this.rosterBlock = rosterBlock;
        this.createChatButton = createChatFB;
        this.rootLayout = rootLayout;
        this.nearbyItem = nearbyItem;
        this.mapNearby = mapNearby;
        this.notifItem = notifItem;
        this.searchField = searchEV;
        this.tagsList = tagsRV;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Abstract; the subclass decides how a change is recorded and applied.
     */
    public abstract void setNearbyEnabled(Boolean value);

}
