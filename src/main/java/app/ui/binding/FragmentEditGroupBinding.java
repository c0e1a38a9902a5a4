/*
 * Binds the group edit screen: an app bar and toolbar, an avatar block with shadow and camera
 * images, name and link inputs, an options list, a delete block and a container. mapBindings fills
 * a 16-slot array. The private constructor passes fifteen of those views to ProfileEditBinding and
 * keeps the root layout, the delete text and the name input in its own fields. The layout has no
 * variables: setVariable rejects every id, and the dirty flags only record that a rebind is
 * pending until executeBindings clears them.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.prirorio.messenger.R;

public class FragmentEditGroupBinding extends ProfileEditBinding {

    /**
     * Maps view ids to slots 1 to 15. Slot 0, the root coordinator layout, is not listed.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Holds slot 0. ProfileEditBinding takes no coordinator layout argument, so this class keeps
     * the root itself.
     */
    public final CoordinatorLayout rootLayout;
    /** The leave text (slot 14) and the name input (slot 8), which ProfileEditBinding does not keep. */
    public final TextView deleteTV;
    public final TextInputEditText nameET;
    /**
     * Starts with every bit set. The constructor's invalidateAll() replaces it with 0x2, and only
     * executeBindings sets it back to 0.
     */
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.appBar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.nameBlock, 3);
        viewIdMap.put(R.id.avatarBlock, 4);
        viewIdMap.put(R.id.avatarIV, 5);
        viewIdMap.put(R.id.shadowIV, 6);
        viewIdMap.put(R.id.cameraIV, 7);
        viewIdMap.put(R.id.nameEV, 8);
        viewIdMap.put(R.id.linkBlock, 9);
        viewIdMap.put(R.id.linkTV, 10);
        viewIdMap.put(R.id.linkEV, 11);
        viewIdMap.put(R.id.optionsList, 12);
        viewIdMap.put(R.id.deleteBlock, 13);
        viewIdMap.put(R.id.deleteTV, 14);
        viewIdMap.put(R.id.container, 15);
    }

    public FragmentEditGroupBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 16, null, viewIdMap));
    }

    private FragmentEditGroupBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Views go to ProfileEditBinding by position. As a result, its linkEdit holds slot 8
        // (nameEV), linkText holds slot 14 (deleteTV) and linkBlock holds slot 13 (deleteBlock).
        // So nameET and linkEdit refer to the same view, and so do deleteTV and linkText.
        super(component, root, 0, (AppBarLayout) bindings[1], (RelativeLayout) bindings[4], (ImageView) bindings[5], (ImageView) bindings[7], (FrameLayout) bindings[15], (LinearLayout) bindings[13], (TextView) bindings[14], (LinearLayout) bindings[9], (TextInputEditText) bindings[11], (TextView) bindings[10], (RelativeLayout) bindings[3], (TextInputEditText) bindings[8], (RecyclerView) bindings[12], (ImageView) bindings[6], (Toolbar) bindings[2]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.deleteTV = (TextView) bindings[14];
        this.nameET = (TextInputEditText) bindings[8];
        // Only the root's tag is cleared, after mapBindings has built the array.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // invalidateAll() runs after every final field is assigned, so the rebind it schedules
        // sees a complete binding.
        invalidateAll();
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because this layout declares no variables.
        return false;
    }
}
