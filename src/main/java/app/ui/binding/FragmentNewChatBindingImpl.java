/*
 * Connects the new-chat layout to its base binding. mapBindings fills the slot array, and the
 * private constructor casts each slot, passes all four views up, clears the root's layout tag and
 * tags the root with this binding. invalidateAll sets bit 0x1 and requests a pass, and
 * executeBindings resets it. setVariable and onFieldChange always return false, so only the
 * constructor and invalidateAll ever mark the binding dirty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.R;

import androidx.databinding.DataBindingComponent;

/**
 * A binding with no variables. Its views are only looked up, and binding just clears the dirty
 * flag.
 */
public class FragmentNewChatBindingImpl extends FragmentNewChatBinding {

    /**
     * Slot 0 is the root coordinatorLayout; the ids below fill slots 1 to 3, which is why
     * mapBindings gets 4.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.appBarFolder, 1);
        viewIds.put(R.id.newChatToolbar, 2);
        viewIds.put(R.id.chatsList, 3);
    }

    /**
     * -1 sets every bit until the constructor's invalidateAll narrows the flags to 0x1.
     */
    public long dirtyFlags = -1;

    public FragmentNewChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private FragmentNewChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is the second argument; the next line reads appRoot, so the super
        // constructor must have stored slot 0 there.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0],
                (RecyclerView) bindings[3], (Toolbar) bindings[2]);
        this.appRoot.setTag(null);
        // Registers this binding on the root so the base class can find it from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing to bind. Clearing the flag is what makes hasPendingBindings report false
            // after the first pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules the pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
