/*
 * Binds a received sticker row that contains one included binding for the sticker part. The
 * constructor maps the root and the include, registers the include as a contained binding and
 * marks itself dirty. No data is bound, and executeBindings clears its own flag and then runs the
 * included binding's pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.prirorio.messenger.R;

/**
 * Binding of receive_message_layout_sticker: the received sticker row, holding the sticker part (item_message_sticker)
 * that the sent row includes too; nothing in it is bound from data.
 */
public class ReceiveMessageLayoutStickerBinding extends PlainBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Built for 2 slots, the root and the include. sViewsWithIds stays empty because no other view
     * is mapped.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(2);
    static {
        // Declares that slot 0, the root, contains one include of item_message_sticker, whose
        // binding goes into slot 1.
        sIncludes.setIncludes(0, new String[] {"item_message_sticker"}, new int[] {1}, new int[] {R.layout.item_message_sticker});
    }

    public final StickerIncludeBinding headerBinding;

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * One bit per variable in the order of the setters below, then one for a full rebind.
     */
    public long mDirtyFlags = -1L;

    public ReceiveMessageLayoutStickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing sIncludes makes mapBindings inflate the include's binding into slot 1, so 2
        // slots are requested.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ReceiveMessageLayoutStickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 holds a binding object, not a view, so it is cast to the included layout's
        // binding class.
        this.headerBinding = (StickerIncludeBinding) bindings[1];
        // Registers the included binding as this binding's child, so it shares this binding's
        // lifecycle handling.
        setContainedBinding(headerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs after the flag is cleared, so the included binding's pending changes are applied on
        // every pass of this binding.
        executeBindingsOn(headerBinding);
    }
}
