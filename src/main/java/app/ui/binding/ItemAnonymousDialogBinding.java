/*
 * Binds an item layout, with a RelativeLayout root and one TextView, to the parent TextItemBinding
 * without any variables or expressions. Because nothing is bound, executeBindings only clears the
 * dirty state, setVariable rejects every id and onFieldChange never reports a change.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class ItemAnonymousDialogBinding extends TextItemBinding {
    /**
     * Puts the view with id actionTV in slot 1 of the array from mapBindings. Slot 0 is the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final RelativeLayout rootLayout;
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.actionTV, 1);
    }

    public ItemAnonymousDialogBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, viewIdMap));
    }

    private ItemAnonymousDialogBinding(DataBindingComponent bindingComponent, View view, Object[] p) {
        super(bindingComponent, view, 0, (TextView) p[1]);
        // This value is overwritten by the invalidateAll call below, which leaves bit 1 as the
        // only pending flag.
        this.dirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) p[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a pass just clears the flag that hasPendingBindings
            // reports.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough here because no variable can make only part of the layout
            // dirty.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i2, Object obj, int i3) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
