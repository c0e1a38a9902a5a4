/*
 * Binds a time divider: the root RelativeLayout becomes container, and the TextView is the caption
 * held by CaptionBinding. No setter or accepted variable id exists, so the only input is
 * invalidation. Each full invalidation sets bit 0x2, and the next executeBindings writes a null
 * text into the caption.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class MessageTimeDividerOverBinding extends CaptionBinding {
    public final RelativeLayout container;

    // dirty flag
    public long dirtyFlags = -1L;

    public MessageTimeDividerOverBinding(DataBindingComponent bindingComponent, View rootView) {
        // With no id map, only slots 0 (root) and 1 (caption) are filled.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 2, null, null));
    }

    private MessageTimeDividerOverBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0,
                (TextView) bindings[1]);
        this.caption.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit ever set here, and the mask in executeBindings includes it.
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // msg is never assigned anything else, so the caption always receives null.
        String msg = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 0x3 covers bit 0x2 from invalidateAll, so every full rebind clears the caption
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.caption, msg);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
