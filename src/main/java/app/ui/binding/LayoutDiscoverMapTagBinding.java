package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.prirorio.messenger.R;

/**
 * The chip is the root view itself. No id map is passed, and only slot 0 is used.
 */
public class LayoutDiscoverMapTagBinding extends ChipBinding {
    public long dirtyFlags;

    public LayoutDiscoverMapTagBinding(d1.k.d bindingComponent, View view) {
        super(bindingComponent, view, 0, (Chip) ViewDataBinding.p(bindingComponent, view, 1, null, null)[0]);
        this.dirtyFlags = -1;
        this.chipView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        m();
    }

    @Override
    public void f() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean l() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void m() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        u();
    }

    @Override
    public boolean r(int i2, Object obj, int i3) {
        return false;
    }
}
