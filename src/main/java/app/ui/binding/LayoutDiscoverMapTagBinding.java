/*
 * Binds a layout whose root is a single Chip to the parent ChipBinding, without any variables or
 * expressions. executeBindings only clears the dirty state, setVariable rejects every id and
 * onFieldChange never reports a change.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.prirorio.messenger.R;

public class LayoutDiscoverMapTagBinding extends ChipBinding {
    public long dirtyFlags;

    public LayoutDiscoverMapTagBinding(DataBindingComponent bindingComponent, View view) {
        // No id map is passed and only one slot is requested, so the only bound view is the root
        // in slot 0. If that root is not a Chip, the cast throws.
        super(bindingComponent, view, 0, (Chip) mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.dirtyFlags = -1;
        this.chipView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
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
            // The single bit is cleared by the next executeBindings.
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
