/*
 * Binds a message card layout that embeds item_message_text_cited. The embedded layout's binding
 * is the CitedTextBinding stored as info. Four setters keep isOnline, isVerified, isBlocked and
 * title, each setting one bit and requesting a rebind. executeBindings forwards only the changed
 * values to info and then runs the bindings of info, so the child is bound in the same pass as
 * this one. invalidateAll and hasPendingBindings also act on info.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public class SendMessageLayoutCitedBinding extends IncomingMediaBinding {
    /**
     * Declares one include: the view in slot 1 (the card) holds item_message_text_cited, whose
     * binding goes into slot 2. The size 8 matches the slot count given to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Maps views to slots 3 through 7; slot 0 is the root view.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(1, new String[]{"item_message_text_cited"}, new int[]{2}, new int[]{R.layout.item_message_text_cited});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.endBlock, 3);
        VIEW_IDS.put(R.id.avatarBlock, 4);
        VIEW_IDS.put(R.id.sender_avatar, 5);
        VIEW_IDS.put(R.id.anonymousAvatar, 6);
        VIEW_IDS.put(R.id.errorIV, 7);
    }

    // dirty flag
    public long dirtyFlags = -1L;

    public SendMessageLayoutCitedBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 8, INCLUDES, VIEW_IDS));
    }

    private SendMessageLayoutCitedBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // One local field is reserved. onFieldChange treats local field 0 as the CitedTextBinding
        // in slot 2.
        super(bindingComponent, rootView, 1,
                (AppCompatImageView) bindings[6],
                (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[0],
                (CitedTextBinding) bindings[2],
                (LinearLayout) bindings[3],
                (ImageView) bindings[7],
                (MaterialCardView) bindings[1],
                (PorterShapeImageView) bindings[5]);
        this.content.setTag(null);
        ViewDataBinding includedBinding = this.info;
        // setContainedBinding makes this binding the container of info. The null check covers a
        // slot that mapBindings left empty.
        if (includedBinding != null) {
            setContainedBinding(includedBinding);
        }
        this.card.setTag(null);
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
        // Pending work in the included binding also counts, so a caller that flushes this card
        // also flushes info.
        return this.info.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is the full-bind bit that every forwarding test in executeBindings includes.
            // info is invalidated as well, so its own views are rebuilt.
            dirtyFlags = 0x40L;
        }
        this.info.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeInfo((CitedTextBinding) observable, fieldId);
            }
        }
        return false;
    }

    /**
     * Only fieldId 0 from info sets bit 0x1 and returns true; other field ids report no change.
     */
    private boolean onChangeInfo(CitedTextBinding InfoBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean isBlocked = this.isBlocked;
        Boolean isOnline = this.isOnline;
        Boolean isVerified = this.isVerified;
        String title = this.title;
        // Each mask pairs one variable's bit with the full-bind bit 0x40: online 0x4, blocked 0x2,
        // verified 0x10, title 0x20. Values pass through unchanged, nulls included.
        if ((dirtyFlags & 0x44L) != 0) {
            this.info.setOnline(isOnline);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.info.setVerified(isVerified);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.info.setBlocked(isBlocked);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.info.setTitle(title);
        }
        // Runs the pending bindings of info now, after its setters have requested a rebind, so the
        // child's views match within this pass.
        executeBindingsOn(this.info);
    }

    @Override
    public void setOnline(Boolean isOnline) {
        // Each setter follows one pattern: store the value, set its bit, raise the same id that
        // setVariable uses, then request a rebind.
        this.isOnline = isOnline;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setVerified(Boolean isVerified) {
        this.isVerified = isVerified;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setBlocked(Boolean isBlocked) {
        this.isBlocked = isBlocked;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false, and a value of the wrong type throws ClassCastException from
        // the cast.
        boolean variableSet = true;
        if (30 == variableId) {
            setOnline((Boolean) variable);
        }
        else if (34 == variableId) {
            setVerified((Boolean) variable);
        }
        else if (36 == variableId) {
            setBlocked((Boolean) variable);
        }
        else if (42 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
