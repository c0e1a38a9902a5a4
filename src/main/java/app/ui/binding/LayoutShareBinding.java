/*
 * Binds a share card. mapBindings finds six views; the root CardView is kept as mRoot and the
 * other five image and text views go to RoundedAvatarBinding. No variables exist, so setVariable
 * rejects every id and executeBindings only clears bit 0x1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class LayoutShareBinding extends RoundedAvatarBinding {

    public final CardView mRoot;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // These slot numbers are what the private constructor indexes, so changing one means
        // changing the matching cast there.
        VIEW_IDS.put(R.id.backImage, 1);
        VIEW_IDS.put(R.id.textTV, 2);
        VIEW_IDS.put(R.id.imageView1, 3);
        VIEW_IDS.put(R.id.menIV, 4);
        VIEW_IDS.put(R.id.womenIV, 5);
    }

    public LayoutShareBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots cover indices 0 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private LayoutShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[1],
                (com.makeramen.roundedimageview.RoundedImageView) bindings[3],
                (android.widget.ImageView) bindings[4],
                (android.widget.TextView) bindings[2],
                (android.widget.ImageView) bindings[5]
        );
        this.mRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.mRoot.setTag(null);

        // Storing the binding on the root under R.id.dataBinding lets it be looked up from that
        // view.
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
            // Marks one pending bit and schedules the first pass.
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id tells callers this layout takes no variables.
        return false;
    }
}
