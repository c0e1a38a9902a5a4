/*
 * Passes four values from a message row into an included date layout and shows none of them
 * itself. setMuted, setNotificationsEnabled, setArchived and setTitle each store their value, OR
 * in their own dirty bit and request a rebind. executeBindings then forwards only the values whose
 * bit, or the reset bit, is set, and runs the include's own pass. Pending state and invalidateAll
 * cover the include as well, while the remaining setters only keep their values.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

/**
 * Forwards four values into the included date layout. Dirty bits: 1 is muted, 4 is
 * notificationsEnabled, 8 is archived, 16 is title, and 32 is the reset from invalidateAll().
 */
public class ItemMessageTextBinding extends BaseSettingsBinding {
    /**
     * Fills slot 1 of the bindings array with the binding of the included item_message_text_date
     * layout.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    /**
     * The include's binding, used by executeBindings, hasPendingBindings and invalidateAll.
     */
    public final ClockBindingBase itemBinding;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public ItemMessageTextBinding(DataBindingComponent component, View view) {
        // Three slots: the root at 0, the include at 1 and the author text view at 2.
        this(component, view, mapBindings(component, view, 3, INCLUDES, VIEW_IDS));
    }

    private ItemMessageTextBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[2]);
        this.dirtyFlags = -1;
        ClockBindingBase clockBindingBase = (ClockBindingBase) bindings[1];
        this.itemBinding = clockBindingBase;
        if (clockBindingBase != null) {
            // Registers the include as a child binding of this one.
            setContainedBinding(clockBindingBase);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts eVar = new ViewDataBinding.IncludedLayouts(3);
        INCLUDES = eVar;
        // Index 0 means the include sits inside the root view, and its binding lands in slot 1.
        eVar.setIncludes(0, new String[]{"item_message_text_date"}, new int[]{1}, new int[]{R.layout.item_message_text_date});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.author, 2);
    }

    @Override
    public void executeBindings() {
        long j;
        Boolean bool;
        Boolean bool2;
        Boolean bool3;
        String str;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a setter called during the pass
            // sets a fresh bit for the next pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read outside the lock, so a value set after the snapshot is still read here,
        // and its bit triggers one more pass.
        bool = this.mMuted;
        bool2 = this.mNotificationsEnabled;
        bool3 = this.mArchived;
        str = this.mTitle;
        // Each mask is reset bit 32 plus one value bit: 33 = 32|1, 36 = 32|4, 40 = 32|8, 48 =
        // 32|16. After invalidateAll(), all four values are pushed. After setArchived alone, only 8 & 40 is
        // nonzero.
        long j2 = j & 33;
        long j3 = j & 36;
        long j4 = j & 40;
        long j5 = j & 48;
        if (j2 != 0) {
            // Values map by position, not by name: muted goes to setUnread, notificationsEnabled
            // to setShow, archived to setEdited, and title to setDate.
            this.itemBinding.setUnread(bool);
        }
        if (j3 != 0) {
            this.itemBinding.setShow(bool2);
        }
        if (j4 != 0) {
            this.itemBinding.setEdited(bool3);
        }
        if (j5 != 0) {
            this.itemBinding.setDate(str);
        }
        // Runs the include's own pending bindings right after the forwarding above.
        executeBindingsOn(this.itemBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the include has some.
        if (this.itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending value bits with reset bit 32. Every mask in executeBindings
            // includes that bit, so all four values are pushed.
            this.dirtyFlags = 32;
        }
        // Resets the include too, so its own pass runs in full.
        this.itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    // The layout declares this variable but binds nothing to it
    @Override
    public void setUnboundFlag(Boolean bool) {
    }

    // The pinned flag is kept; nothing in this layout shows it
    @Override
    public void setPinned(Boolean bool) {
        // No dirty bit, notification or rebind follows, so a change here starts no pass.
        this.mPinned = bool;
    }

    // Values of the sent text row, kept; nothing in this layout shows them
    public app.chat.model.message.ChatMessageItem mMessage;
    public Boolean mIsSelected;
    public Boolean mIsAnonymous;
    public String mSenderName;
    public Boolean mIsDeleted;

    @Override
    public void setMessage(app.chat.model.message.ChatMessageItem message) {
        this.mMessage = message;
    }

    @Override
    public void setIsSelected(Boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    @Override
    public void setIsAnonymous(Boolean isAnonymous) {
        this.mIsAnonymous = isAnonymous;
    }

    @Override
    public void setSenderName(String senderName) {
        this.mSenderName = senderName;
    }

    @Override
    public void setIsDeleted(Boolean isDeleted) {
        this.mIsDeleted = isDeleted;
    }

    @Override
    public void setArchived(Boolean bool) {
        this.mArchived = bool;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        // Notification ids match those in setVariable: 36 is archived, 30 muted, 34
        // notificationsEnabled and 42 title.
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public void setMuted(Boolean bool) {
        this.mMuted = bool;
        synchronized (this) {
            // Example: calling setMuted(true) and then setTitle("A") before a pass leaves
            // dirtyFlags at 1 | 16 = 17, so the include gets setUnread(true) and setDate("A") and
            // nothing else.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setNotificationsEnabled(Boolean bool) {
        this.mNotificationsEnabled = bool;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setTitle(String str) {
        this.mTitle = str;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only these four ids are routed; any other id returns false. The message, selection,
        // sender, deleted, pinned and unbound-flag setters can't be reached through setVariable.
        if (36 == variableId) {
            setArchived((Boolean) variable);
        }
        else if (30 == variableId) {
            setMuted((Boolean) variable);
        }
        else if (34 == variableId) {
            setNotificationsEnabled((Boolean) variable);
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
