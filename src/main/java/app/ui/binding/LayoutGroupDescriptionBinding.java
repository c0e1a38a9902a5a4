/*
 * Wraps the group description layout: a LinearLayout root and two TextViews found by id, which go
 * to TwoLabelBinding and are also kept here as description and readMore. inflate builds the view
 * tree and the binding in one call. With no variables, rebinds only clear dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;
import app.ui.binding.TwoLabelBinding;

public class LayoutGroupDescriptionBinding extends TwoLabelBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    public long dirtyFlags = -1L;
    public final LinearLayout contentLayout;

    static {
        viewIndexes.put(R.id.description, 1);
        viewIndexes.put(R.id.readMore, 2);
    }

    // the description text (slot 1), which ExpandableTextView limits and fills
    public final TextView description;
    // the read more / read less toggle (slot 2)
    public final TextView readMore;

    /**
     * Inflates layout_group_description under root (added to it when attachToRoot) and binds it.
     */
    public static LayoutGroupDescriptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing root with attachToRoot false lets the layout get parameters for root without
        // being added; the view is then added by hand, at most once, and never when root is null.
        View view = inflater.inflate(R.layout.layout_group_description, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        // no default DataBindingComponent is set in this app, so none is passed
        return new LayoutGroupDescriptionBinding(null, view);
    }

    public LayoutGroupDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, description at 1 and readMore at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexes));
    }

    private LayoutGroupDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                );
        // These fields hold the same two view objects given to the base class.
        this.description = (TextView) bindings[1];
        this.readMore = (TextView) bindings[2];
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Clears the bits only, since nothing is bound.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
