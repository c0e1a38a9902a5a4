/*
 * Binding for a list row that shows one string, title, in a label TextView. setTitle stores the
 * value, sets bit 0x1 and requests a rebind. executeBindings copies the value into the label when
 * that bit or the full-rebind bit 0x2 is pending. Both views are found by layout tags: the root at
 * slot 0 and the label at slot 1.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LayoutItemNewChatLetterBinding extends TextBaseBinding {

    public long dirtyFlags = -1;

    public LayoutItemNewChatLetterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private LayoutItemNewChatLetterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.label.setTag(null);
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are read and zeroed together under the lock, so a title set during this pass is
            // bound on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;

        // Example: after setTitle the bits are 0x1, and 0x1 & 0x3 is nonzero, so the label is
        // updated. A null title clears the label.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.label, title);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 63 is the title variable's id, the same one setVariable checks.
        notifyPropertyChanged(63);
        requestRebind();
    }

    public final RelativeLayout root;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (63 == variableId) {
            setTitle((String) variable);
        }
        else {
            // Other ids return false. A value for id 63 that is not a String fails the cast.
            variableSet = false;
        }
        return variableSet;
    }
}
