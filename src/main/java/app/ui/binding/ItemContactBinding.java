/*
 * Binds a contact row whose eight views are all found by mapBindings with no id map passed. There
 * are no variables and setVariable accepts none, so in this class only invalidateAll sets a bit,
 * 0x10. executeBindings tests that bit under four masks. For each match it sets texts to null and
 * toggles visibility from whether CellType.CELL, TITLE and INSUB are null.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chat.util.ChatUtilsKt;
import app.chat.model.CellType;

import com.prirorio.messenger.R;

public class ItemContactBinding extends InfoRowBinding {

    /**
     * These two views are held here rather than in InfoRowBinding, and executeBindings shows or
     * hides them.
     */
    public final RelativeLayout mboundView1;
    public final LinearLayout mboundView5;

    public ItemContactBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, indices 0 through 7, match the highest index the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    private ItemContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[6],
                (android.widget.ImageView) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.RelativeLayout) bindings[0],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[2]
        );
        this.nameView.setTag(null);
        this.iconView.setTag(null);
        this.timeView.setTag(null);
        this.contentBlock.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.statusView.setTag(null);
        this.countView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int fieldType) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Each mask in executeBindings (0x11, 0x12, 0x14, 0x18) includes 0x10, so an
            // invalidation reruns all four blocks.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets hasPendingBindings report false once this pass has
            // taken the flags.
            mDirtyFlags = 0;
        }
        boolean statusVisible = false;
        // each mask selects the views that are rebound for the changed flags
        long cellFlags = 0x11L & dirtyFlags;
        boolean cellIsNull;
        boolean titleNotNull;
        boolean titleIsNull;
        boolean insubIsNull;
        // The four booleans are computed only when the visibility block will use them; otherwise
        // they default to false and are not read.
        if (cellFlags != 0L) {
            cellIsNull = CellType.CELL == null;
            CellType title = CellType.TITLE;
            titleNotNull = title != null;
            titleIsNull = title == null;
            if (CellType.INSUB == null) {
                insubIsNull = true;
            } else {
                insubIsNull = false;
            }
        } else {
            cellIsNull = false;
            titleIsNull = false;
            titleNotNull = false;
            insubIsNull = false;
        }
        long folderFlags = 0x12L & dirtyFlags;
        long statusFlags = 0x14L & dirtyFlags;
        if (statusFlags != 0L) {
            // TextUtils.isEmpty returns true for null, so statusVisible works out to false and the
            // status view is hidden whenever this block runs.
            statusVisible = !TextUtils.isEmpty(null);
        }
        long countFlags = dirtyFlags & 0x18L;
        if (folderFlags != 0L) {
            TextViewBindingAdapter.setText(this.nameView, null);
            TextViewBindingAdapter.setText(this.timeView, null);
        }
        if (cellFlags != 0L) {
            // Example: with CellType.TITLE and CellType.INSUB both non-null, the icon is shown,
            // while timeView and mboundView1 are hidden.
            ChatUtilsKt.setVisible(this.iconView, titleNotNull);
            ChatUtilsKt.setVisible(this.timeView, insubIsNull);
            ChatUtilsKt.setVisible(this.mboundView1, titleIsNull);
            ChatUtilsKt.setVisible(this.mboundView5, cellIsNull);
        }
        if (statusFlags != 0L) {
            ChatUtilsKt.setVisible(this.statusView, statusVisible);
            TextViewBindingAdapter.setText(this.statusView, null);
        }
        if (countFlags != 0L) {
            TextViewBindingAdapter.setText(this.countView, null);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
