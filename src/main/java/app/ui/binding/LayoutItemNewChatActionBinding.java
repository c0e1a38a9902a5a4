/*
 * Shows one caption string in a row's text view. setCaption, or setVariable with id 63, stores the
 * caption, sets bit 1 and requests a rebind. executeBindings copies the caption into valueText
 * whenever bit 1 or the reset bit is set.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

/**
 * Binds a caption into valueText. Bit 1 is setCaption and bit 2 is the reset from invalidateAll(). Slots are
 * the row at 0, the text at 1 and the icon at 2.
 */
public class LayoutItemNewChatActionBinding extends BaseCaptionBinding {
    /**
     * Only the icon needs an id mapping; the row and the text fill slots 0 and 1 without one.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    public LayoutItemNewChatActionBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 3, null, VIEW_IDS));
    }

    private LayoutItemNewChatActionBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The base takes its arguments as icon, row, text, which is slots 2, 0, 1.
        super(component, view, 0, (ImageView) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.rowLayout.setTag((Object) null);
        // Both bound views have their tags cleared; the icon is not bound and keeps its tag.
        this.valueText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.iconIV, 2);
    }

    @Override
    public void executeBindings() {
        long j;
        String str;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read outside the lock. A caption set during the pass also sets a new bit, so at the
        // latest it shows on the next pass.
        str = this.mCaption;
        // Example: right after construction j is 2, so the text is set to the current caption,
        // which is null if setCaption was never called.
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.valueText, str);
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
            // Replaces any pending caption bit with 2. Mask 3 still matches, so the caption is
            // applied either way.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setCaption(String str) {
        this.mCaption = str;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses the same id 63 that setVariable accepts.
        notifyPropertyChanged(63);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (63 == variableId) {
            setCaption((String) variable);
        }
        else {
            // Any other id returns false. A non-String value for id 63 throws ClassCastException
            // before this line.
            variableSet = false;
        }
        return variableSet;
    }
}
