/*
 * Binds the picture-preview screen. mapBindings gathers thirteen views, and the private
 * constructor passes them to InputBarBinding. The text variable is the only bound value and is
 * shown in titleView. setText, or setVariable with id 66, stores the string, sets dirty bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x4. executeBindings copies and clears the
 * flags under the lock and writes the text when either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prirorio.messenger.R;

public class ActivityPicturePreviewBinding extends InputBarBinding {

    public final CoordinatorLayout mboundView0;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot 1 has no entry in this map, yet the private constructor still reads it along with
        // slot 0.
        VIEW_IDS.put(R.id.image, 2);
        VIEW_IDS.put(R.id.bottomBlock, 3);
        VIEW_IDS.put(R.id.messageTextInput, 4);
        VIEW_IDS.put(R.id.messageTextEdit, 5);
        VIEW_IDS.put(R.id.count_message, 6);
        VIEW_IDS.put(R.id.chatViewSendBtn, 7);
        VIEW_IDS.put(R.id.chatViewSendIV, 8);
        VIEW_IDS.put(R.id.appBarPreview, 9);
        VIEW_IDS.put(R.id.toolbar, 10);
        VIEW_IDS.put(R.id.navigationBlock, 11);
        VIEW_IDS.put(R.id.navigationIcon, 12);
    }

    public ActivityPicturePreviewBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots cover indices 0 through 12, the highest being navigationIcon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }

    private ActivityPicturePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.google.android.material.appbar.AppBarLayout) bindings[9],
                (android.widget.RelativeLayout) bindings[3],
                (android.widget.RelativeLayout) bindings[7],
                (android.widget.ImageButton) bindings[8],
                (android.widget.TextView) bindings[6],
                (android.widget.ImageView) bindings[2],
                (com.google.android.material.textfield.TextInputEditText) bindings[5],
                (com.google.android.material.textfield.TextInputLayout) bindings[4],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[11],
                (android.widget.ImageButton) bindings[12],
                (android.widget.TextView) bindings[1],
                (androidx.appcompat.widget.Toolbar) bindings[10]
        );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // titleView is the one view that executeBindings writes to, so its tag is cleared
        // alongside the root's.
        this.titleView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setText(String Text) {
        this.text = Text;
        synchronized (this) {
            // OR-ing keeps any bit already pending; for example 0x4 from invalidateAll stays set
            // next to 0x1 until the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 66 that setVariable accepts for this value.
        notifyPropertyChanged(66);

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int fieldType) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 differs from the setter's bit but lies inside the 0x5 mask, so a full
            // invalidation still rewrites the title.
            mDirtyFlags = 0x4L;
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
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under the lock; a setText arriving after this point
            // sets its bit again and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = this.text;

        // Example: after invalidateAll the flags are 0x4, and 0x4 & 0x5 is nonzero, so the title
        // is written even if setText was never called, in which case it gets null.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, text);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable is not one of this layout's.
        if (66 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
