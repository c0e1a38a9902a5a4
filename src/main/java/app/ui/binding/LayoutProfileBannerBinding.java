/*
 * Binding for a profile banner card layout that declares no variables: the constructor maps five
 * views, keeps the root CardView from slot 0 and hands the icon, parent block and two texts to the
 * superclass, and executeBindings only clears the dirty flags. setVariable rejects every id and
 * onFieldChange never reports a change, so after a pass the binding has no pending work until
 * invalidateAll is called again.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class LayoutProfileBannerBinding extends ConstraintItemBinding {

    public final CardView mCardView;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // Slots 1 to 4 are found by id; slot 0, the CardView whose tag the constructor clears, is
        // not listed here.
        VIEW_IDS.put(R.id.parentBlock, 1);
        VIEW_IDS.put(R.id.iconIV, 4);
        VIEW_IDS.put(R.id.titleTV, 2);
        VIEW_IDS.put(R.id.textTV, 3);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutProfileBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private LayoutProfileBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[4],
                (ConstraintLayout) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        this.mCardView = (CardView) bindings[0];
        this.mCardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses; it marks the views stale even though
            // executeBindings has nothing to write.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
