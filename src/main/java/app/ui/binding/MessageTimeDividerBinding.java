/*
 * Binds a single title into a relative-layout row, on top of TitleBinding. setTitle stores the
 * value and sets a dirty bit. executeBindings later copies the title into the text view when a
 * relevant bit is set. setVariable routes variable id 12 to setTitle.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for a single title row.
 */
public class MessageTimeDividerBinding extends TitleBinding {
    /**
     * Bit 0x1 marks a changed title and bit 0x2 marks a full invalidation. The initial -1 has both
     * set, so the first executeBindings writes the title.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public MessageTimeDividerBinding(
            @NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // No id map is passed; slot 0 becomes the root layout and slot 1 the title view.
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 2, null, null));
    }

    private MessageTimeDividerBinding(
            final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        titleView.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTitle(@Nullable final String Title) {
        mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setTitle that runs during this
            // call leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.mTitle;

        // Mask 0x3 covers both bits. After setTitle the flags are 0x1, after invalidateAll they
        // are 0x2, and in either case the text view gets the current title.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            // A value that is not a String fails this cast with ClassCastException.
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
