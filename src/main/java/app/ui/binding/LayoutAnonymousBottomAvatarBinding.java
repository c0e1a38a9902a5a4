package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Binding with no variables. The root FrameLayout in slot 0 is passed on as frameLayout, followed
 * by the avatar image in slot 1 and the icon in slot 2.
 */
public class LayoutAnonymousBottomAvatarBinding extends AvatarBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.anonymousAvatarIV, 1);
        viewIdMap.put(R.id.anonymousAvatarIcon, 2);
    }

    public LayoutAnonymousBottomAvatarBinding(d1.k.d bindingComponent, View view) {
        Object[] p = ViewDataBinding.p(bindingComponent, view, 3, null, viewIdMap);
        super(bindingComponent, view, 0, (PorterShapeImageView) p[1], (ImageView) p[2], (FrameLayout) p[0]);
        this.dirtyFlags = -1;
        this.frameLayout.setTag((Object) null);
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
