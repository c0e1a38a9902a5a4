/*
 * Binds a bottom card with eighteen child views and no variables. The constructor maps a 19-slot
 * array, hands slots 1 to 18 to the base class and keeps slot 0 as rootLayout. executeBindings
 * only touches the counter text's visibility, and only when a dirty bit is set. No method in this
 * class sets bit 1, so only invalidateAll starts that work.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.prirorio.messenger.R;

import app.chat.util.ChatUtilsKt;

public class LayoutBottomDiscoverBinding extends BaseCounterBinding {
    /**
     * Maps view ids to slots 2 to 18; slot 0 is the root, and slot 1 is not in this map.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    public LayoutBottomDiscoverBinding(DataBindingComponent component, View view) {
        // 19 slots, indexed 0 to 18.
        this(component, view, mapBindings(component, view, 19, null, VIEW_IDS));
    }

    private LayoutBottomDiscoverBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 18 comes first and
        // slot 13 last. Adding or moving a view means changing both VIEW_IDS and this list.
        super(component, view, 0, (MaterialButton) bindings[18], (TextView) bindings[15], (RelativeLayout) bindings[14], (CardView) bindings[3], (ImageButton) bindings[9], (TextView) bindings[2], (TextView) bindings[12], (TextView) bindings[16], (TextView) bindings[8], (ConstraintLayout) bindings[4], (TextView) bindings[1], (ViewPager) bindings[6], (LinearLayout) bindings[10], (ImageButton) bindings[17], (ImageView) bindings[5], (ImageView) bindings[7], (TextView) bindings[11], (RecyclerView) bindings[13]);
        // -1 is replaced by 2 when invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1;
        // counterText is the only child view whose tag is cleared here.
        this.counterText.setTag((Object) null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag((Object) null);
        // Stores this binding on the root view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.contributors, 2);
        VIEW_IDS.put(R.id.card_view_inner, 3);
        VIEW_IDS.put(R.id.imageContent, 4);
        VIEW_IDS.put(R.id.scrollInd, 5);
        VIEW_IDS.put(R.id.imagePager, 6);
        VIEW_IDS.put(R.id.shadowIV, 7);
        VIEW_IDS.put(R.id.groupName, 8);
        VIEW_IDS.put(R.id.closeIcon, 9);
        VIEW_IDS.put(R.id.membersBlock, 10);
        VIEW_IDS.put(R.id.subscibedTV, 11);
        VIEW_IDS.put(R.id.countMembers, 12);
        VIEW_IDS.put(R.id.tagsRV, 13);
        VIEW_IDS.put(R.id.addressBlock, 14);
        VIEW_IDS.put(R.id.address, 15);
        VIEW_IDS.put(R.id.distanceTV, 16);
        VIEW_IDS.put(R.id.nextIV, 17);
        VIEW_IDS.put(R.id.actionBtn, 18);
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // The bits are copied and cleared under the lock, so a later invalidateAll sets a
            // fresh bit.
            this.dirtyFlags = 0;
        }
        // Mask 3 covers bits 1 and 2. invalidateAll() sets 2, so every reset reapplies the visibility call.
        // The argument passed is always null.
        if ((j & 3) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.counterText, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first pass clears the bits.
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
            // This bit only makes hasPendingBindings() report pending and lets the first f() pass run the
            // visibility call.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted.
        return false;
    }
}
