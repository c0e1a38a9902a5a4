/*
 * Binds the media preview screen: a pager block with a view pager, a toolbar with page counters
 * and an open button, a bottom block with author, date, share and delete controls, and a scrolling
 * legend. Its one variable, bottomVisible, controls the visibility of contentLayout.
 * setBottomVisible, or setVariable with id 20, stores the value, sets dirty bit 0x1 and requests a
 * rebind. invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the
 * lock and then applies the stored value when either bit is set.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.R;

import app.chat.util.ChatUtilsKt;

public class ActivityPreviewBinding extends ReviewPagerBinding {

    /**
     * Maps view ids to slots 2 to 16 of the 17-slot array. Slots 0 and 1, the root and content
     * coordinator layouts, are not listed.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts as -1, with every bit set. The constructor's invalidateAll() replaces it with 0x2.
     */
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.pagerBlock, 2);
        viewIdMap.put(R.id.view_pager, 3);
        viewIdMap.put(R.id.activity_review_app_bar, 4);
        viewIdMap.put(R.id.toolbar, 5);
        viewIdMap.put(R.id.countTV, 6);
        viewIdMap.put(R.id.totalCountTV, 7);
        viewIdMap.put(R.id.openIN, 8);
        viewIdMap.put(R.id.bottomContainer, 9);
        viewIdMap.put(R.id.bottomBlock, 10);
        viewIdMap.put(R.id.authorNameTV, 11);
        viewIdMap.put(R.id.dateTV, 12);
        viewIdMap.put(R.id.shareIV, 13);
        viewIdMap.put(R.id.deleteIV, 14);
        viewIdMap.put(R.id.legendBlock, 15);
        viewIdMap.put(R.id.legendTV, 16);
    }

    public ActivityPreviewBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 17, null, viewIdMap));
    }

    private ActivityPreviewBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The arguments follow ReviewPagerBinding's parameter order, not slot order. For example,
        // slot 15, the legend scroll view, is the ninth view argument, and slot 1 is passed as
        // contentLayout.
        super(component, root, 0, (AppBarLayout) bindings[4], (TextView) bindings[11], (RelativeLayout) bindings[10], (RelativeLayout) bindings[9], (TextView) bindings[6], (TextView) bindings[12], (ImageButton) bindings[14], (CoordinatorLayout) bindings[0], (NestedScrollView) bindings[15], (CoordinatorLayout) bindings[1], (TextView) bindings[16], (ImageView) bindings[8], (RelativeLayout) bindings[2], (ImageButton) bindings[13], (Toolbar) bindings[5], (TextView) bindings[7], (ViewPager) bindings[3]);
        this.rootLayout.setTag(null);
        // Only slots 0 and 1, the two slots absent from viewIdMap, have their tags cleared.
        this.contentLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // invalidateAll() runs last, so contentLayout is already assigned before the first rebind
        // that uses it is scheduled.
        invalidateAll();
    }

    @Override
    public void setBottomVisible(Boolean bottomVisible) {
        // The value is written before the flag is set under the lock. An executeBindings that sees
        // bit 0x1 therefore also reads this value.
        this.bottomVisible = bottomVisible;
        synchronized (this) {
            // Bit 0x1 marks a new bottomVisible. invalidateAll() uses 0x2 for a full reset, and f() tests both
            // bits.
            this.dirtyFlags |= (long) 0x1;
        }
        // Notifies property observers with id 20, the same id that setVariable routes to this
        // setter.
        notifyPropertyChanged(20);
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter that runs later in this
        // method sets a fresh bit and gets its own rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean bottomVisible = this.bottomVisible;

        // Mask 0x3 covers both the setter bit and the reset bit. After construction the flags are
        // 0x2, so the first rebind calls setVisibleIfTrue even when bottomVisible was never set
        // and is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.contentLayout, bottomVisible);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 20 is accepted. Any other id changes nothing and returns false, and a
        // non-Boolean value for id 20 throws ClassCastException.
        boolean variableSet = true;
        if (20 == variableId) {
            setBottomVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
