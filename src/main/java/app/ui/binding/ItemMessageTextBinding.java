package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

/**
 * Forwards four values into the included date layout. Dirty bits: 1 is muted, 4 is
 * notificationsEnabled, 8 is archived, 16 is title, and 32 is the reset from m().
 */
public class ItemMessageTextBinding extends BaseSettingsBinding {
    public static final ViewDataBinding.e INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    public final ClockBindingBase itemBinding;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public ItemMessageTextBinding(d1.k.d component, View view) {
        this(component, view, ViewDataBinding.p(component, view, 3, INCLUDES, VIEW_IDS));
    }

    private ItemMessageTextBinding(d1.k.d component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[2]);
        this.dirtyFlags = -1;
        ClockBindingBase clockBindingBase = (ClockBindingBase) bindings[1];
        this.itemBinding = clockBindingBase;
        if (clockBindingBase != null) {
            clockBindingBase.l = this;
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        m();
    }

    static {
        ViewDataBinding.e eVar = new ViewDataBinding.e(3);
        INCLUDES = eVar;
        // Root slot 0 hosts item_message_text_date at slot 1, and the author text is slot 2, for
        // three slots in all.
        eVar.a(0, new String[]{"item_message_text_date"}, new int[]{1}, new int[]{R.layout.item_message_text_date});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.author, 2);
    }

    @Override
    public void f() {
        long j;
        Boolean bool;
        Boolean bool2;
        Boolean bool3;
        String str;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        bool = this.mMuted;
        bool2 = this.mNotificationsEnabled;
        bool3 = this.mArchived;
        str = this.mTitle;
        // Each mask is reset bit 32 plus one value bit: 33 = 32|1, 36 = 32|4, 40 = 32|8, 48 =
        // 32|16. After m(), all four values are pushed. After setArchived alone, only 8 & 40 is
        // nonzero.
        long j2 = j & 33;
        long j3 = j & 36;
        long j4 = j & 40;
        long j5 = j & 48;
        if (j2 != 0) {
            // Values map by position, not by name: muted goes to setIsUnread, notificationsEnabled
            // to setIsVisible, archived to setIsEdited, and title to setDateText.
            this.itemBinding.setIsUnread(bool);
        }
        if (j3 != 0) {
            this.itemBinding.setIsVisible(bool2);
        }
        if (j4 != 0) {
            this.itemBinding.setIsEdited(bool3);
        }
        if (j5 != 0) {
            this.itemBinding.setDateText(str);
        }
        // Called on every pass, even when no bit here was set.
        this.itemBinding.g();
    }

    @Override
    public boolean l() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.itemBinding.l()) {
            return true;
        }
        return false;
    }

    @Override
    public void m() {
        synchronized (this) {
            this.dirtyFlags = 32;
        }
        this.itemBinding.m();
        u();
    }

    @Override
    public boolean r(int i, Object obj, int i2) {
        return false;
    }

    // The layout declares this variable but binds nothing to it
    @Override
    public void setUnboundFlag(Boolean bool) {
    }

    @Override
    public void setArchived(Boolean bool) {
        this.mArchived = bool;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        d(36);
        u();
    }

    @Override
    public void setMuted(Boolean bool) {
        this.mMuted = bool;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        d(30);
        u();
    }

    @Override
    public void setNotificationsEnabled(Boolean bool) {
        this.mNotificationsEnabled = bool;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        d(34);
        u();
    }

    @Override
    public void setTitle(String str) {
        this.mTitle = str;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        d(42);
        u();
    }
}
