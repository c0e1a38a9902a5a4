package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.ui.profile_group.members.chips.ChipsInput;

/**
 * Binding for choosing group members with chips input.
 */
public abstract class FragmentCreateGroupMembersBinding extends ViewDataBinding {
    public final ChipsInput chipsInput;
    public final RecyclerView recyclerView;
    public final RelativeLayout rootLayout;
    public final Toolbar toolbar;

    /**
     * Views are stored under other names: inputChips becomes chipsInput, recipientsView becomes
     * recyclerView and containerLayout becomes rootLayout. The toolbar keeps its name, and
     * localFieldCount goes to ViewDataBinding unchanged.
     */
    public FragmentCreateGroupMembersBinding(final Object bindingComponent, final View root,
                                      final int localFieldCount, final AppBarLayout appBarLayout,
                                      final ChipsInput inputChips,
                                      final RecyclerView recipientsView,
                                      final ImageView emptyImageView,
                                      final RelativeLayout containerLayout,
                                      final Toolbar toolbar, final CardView errorView) {
        super(bindingComponent, root, localFieldCount);
        chipsInput = inputChips;
        recyclerView = recipientsView;
        rootLayout = containerLayout;
        this.toolbar = toolbar;
    }
}
