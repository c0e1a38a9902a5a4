/*
 * Binds a layout of twelve view slots to one Boolean variable that switches a block's visibility.
 * setControlsShown stores the value, sets a change bit in mDirtyFlags under the object lock and
 * requests a rebind. executeBindings later takes and clears those bits, and applies the visibility
 * only when a relevant bit was set. The constructor resolves every view once through mapBindings
 * and schedules the first pass with invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.chat.util.ChatUtilsKt;

import com.prirorio.messenger.R;
import androidx.databinding.DataBindingComponent;

public class ItemFullScreenPhotoBinding extends VideoPreviewBinding {

    /**
     * Maps each view id to its slot in the array built by mapBindings; slots 0 and 1 have no entry
     * here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pullDown, 2);
        sViewsWithIds.put(R.id.videoBlock, 3);
        sViewsWithIds.put(R.id.videoView, 4);
        sViewsWithIds.put(R.id.imageBlock, 5);
        sViewsWithIds.put(R.id.imageIV, 6);
        sViewsWithIds.put(R.id.downloadIcon, 7);
        sViewsWithIds.put(R.id.actionIcon, 8);
        sViewsWithIds.put(R.id.progressAttach, 9);
        sViewsWithIds.put(R.id.legendBlock, 10);
        sViewsWithIds.put(R.id.legendTV, 11);
    }

    /**
     * Change bits: 0x1 comes from setControlsShown and 0x2 from invalidateAll. The starting value
     * -1 marks every bit pending until the constructor's invalidateAll overwrites it.
     */
    public long mDirtyFlags = -1L;

    public ItemFullScreenPhotoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 12-slot array (indices 0 to 11), and the private constructor casts
        // those slots into the superclass's typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ItemFullScreenPhotoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[9]
            , (com.prirorio.messenger.ui.base.utils.view.PullDownLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.prirorio.messenger.ui.preview.CustomVideoView) bindings[4]
            );
        this.controlsBlock.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so it can be found from the
        // view later.
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty so the first executeBindings applies the initial state.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so a setter that runs during the
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean visible = mControlsShown;
        // 0x3 covers both bits. For example, after invalidateAll the flags are 0x2, and 0x2 & 0x3
        // = 0x2, so the visibility is applied even if setControlsShown was never called.
        if ((dirtyFlags & 0x3L) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.controlsBlock, visible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because a full rebind covers any individual bits already
            // pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setControlsShown(Boolean ControlsShown) {
        // The field is written before the bit is set, so a pass that sees bit 0x1 reads the new
        // value.
        this.mControlsShown = ControlsShown;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under id 20, the same id that setVariable accepts for this value.
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 20 is handled; any other id returns false so the caller knows the variable is
        // not part of this layout.
        if (20 == variableId) {
            setControlsShown((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
