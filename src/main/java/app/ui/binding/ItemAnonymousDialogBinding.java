package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

/**
 * Binding with no variables. The root is slot 0 and actionTV is slot 1 of a two-entry array.
 */
public class ItemAnonymousDialogBinding extends TextItemBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final RelativeLayout rootLayout;
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.actionTV, 1);
    }

    public ItemAnonymousDialogBinding(d1.k.d bindingComponent, View view) {
        Object[] p = ViewDataBinding.p(bindingComponent, view, 2, null, viewIdMap);
        super(bindingComponent, view, 0, (TextView) p[1]);
        this.dirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) p[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag((Object) null);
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
