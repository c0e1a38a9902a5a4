/*
 * Binds a member row layout to the parent ToggleItemBinding and drives one expression: frameLayout
 * is shown or hidden according to the enabled flag. setEnabledState stores the flag and sets dirty
 * bit 1, and invalidateAll sets bit 2. executeBindings copies and clears the bits under the lock,
 * and if either bit is set it applies the visibility.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

import app.chat.util.ChatUtilsKt;

public class LayoutItemAddMemberBinding extends ToggleItemBinding {
    /**
     * Assigns slots 2 to 6 from these ids. Slots 0 and 1 are not listed here, and the constructor
     * casts them to RelativeLayout and FrameLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.avatarBlock, 2);
        viewIdMap.put(R.id.avatarIV, 3);
        viewIdMap.put(R.id.image_checked, 4);
        viewIdMap.put(R.id.textBlock, 5);
        viewIdMap.put(R.id.infoBlock, 6);
    }

    public LayoutItemAddMemberBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, viewIdMap));
    }

    private LayoutItemAddMemberBinding(DataBindingComponent bindingComponent, View view, Object[] p) {
        super(bindingComponent, view, 0, (RelativeLayout) p[2], (PorterShapeImageView) p[3], (FrameLayout) p[1], (ImageView) p[4], (TextView) p[6], (RelativeLayout) p[0], (TextView) p[5]);
        this.dirtyFlags = -1;
        this.frameLayout.setTag((Object) null);
        this.container.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setEnabledState(boolean z) {
        this.enabledFlag = z;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 33 is the property id for the enabled state. setVariable does not accept it, so the flag
        // changes only through setEnabledState.
        notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j2;
        synchronized (this) {
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean z2 = this.enabledFlag;
        // Mask 3 covers both the setter bit and the full-invalidation bit. For example, right
        // after construction the flags are 2, so the first pass applies whatever enabledFlag
        // holds.
        if ((j2 & 3) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.frameLayout, z2);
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
            // A full invalidation uses bit 2, which stays apart from bit 1 of setEnabledState.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i2, Object obj, int i3) {
        // The enabled flag is a plain field rather than an observable, so a field change never
        // marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
