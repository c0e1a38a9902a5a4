/*
 * Binds an avatar layout to the parent AvatarBinding without any variables or expressions. The
 * constructor hands a PorterShapeImageView, an ImageView and the root FrameLayout to the parent.
 * After that, executeBindings only clears the dirty state, setVariable rejects every id and
 * onFieldChange never reports a change.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public class LayoutAnonymousBottomAvatarBinding extends AvatarBinding {
    /**
     * Puts the views with ids anonymousAvatarIV and anonymousAvatarIcon in slots 1 and 2. Slot 0
     * is the root FrameLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.anonymousAvatarIV, 1);
        viewIdMap.put(R.id.anonymousAvatarIcon, 2);
    }

    public LayoutAnonymousBottomAvatarBinding(DataBindingComponent bindingComponent, View view) {
        // The array has 3 slots: the root plus the two mapped views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    private LayoutAnonymousBottomAvatarBinding(DataBindingComponent bindingComponent, View view, Object[] p) {
        super(bindingComponent, view, 0, (PorterShapeImageView) p[1], (ImageView) p[2], (FrameLayout) p[0]);
        // This starts with every bit set, but invalidateAll below leaves only bit 1.
        this.dirtyFlags = -1;
        this.frameLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass just clears the pending flag.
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
