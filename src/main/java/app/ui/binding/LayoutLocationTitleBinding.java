package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

/**
 * Uses a single slot: slot 0 is cast straight to the hint TextView, with no include table or id
 * map. f() binds nothing.
 */
public class LayoutLocationTitleBinding extends BaseHintBinding {
    public long dirtyFlags;

    public LayoutLocationTitleBinding(d1.k.d bindingComponent, View view) {
        super(bindingComponent, view, 0, (TextView) ViewDataBinding.p(bindingComponent, view, 1, null, null)[0]);
        this.dirtyFlags = -1;
        this.hintText.setTag((Object) null);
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
    public boolean r(int i, Object obj, int i2) {
        return false;
    }
}
