/*
 * Binds an unread-count badge whose root is the counter TextView itself. executeBindings derives
 * the text and visibility from a count and applies them when bit 1 or bit 2 is dirty.
 * invalidateAll sets bit 2.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

import app.chat.util.ChatUtilsKt;

public class ItemUnreadCountBinding extends CounterBindingBase {

    public long dirtyFlags = -1;

    public ItemUnreadCountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.counterText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        String text;
        synchronized (this) {
            // The flags are taken and reset under the lock, so a rebind requested during the pass
            // is not lost.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean isVisible = false;
        long j = 3 & dirtyFlags2;
        if (j != 0) {
            // safeUnbox turns the null Integer into 0. So count is 0, the text becomes "0" and
            // isVisible is false, which hides the badge on every pass that reaches this line.
            int count = safeUnbox((Integer) null);
            boolean z = count > 0;
            text = String.valueOf(count);
            isVisible = z;
        } else {
            text = null;
        }
        if (j != 0) {
            ChatUtilsKt.setVisible(this.counterText, isVisible);
            TextViewBindingAdapter.setText(this.counterText, text);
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
            // Sets bit 2 so that mask 3 in executeBindings matches. No setter in this class sets
            // bit 1.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingTmpVarId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
