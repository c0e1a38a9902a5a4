/*
 * Binds the create-group info screen layout to a NewChatType view model. The constructor collects
 * the layout's views into an indexed array and passes them to the parent binding. setViewModel, or
 * setVariable with id 64, stores the value and marks it dirty. executeBindings then reads and
 * clears the dirty bits, and if the view model changed or a full invalidation is pending, it
 * recomputes the results container's visibility. The methods share the dirtyFlags field, and every
 * read or write of it takes the object's lock.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.R;

import app.newchat.NewChatType;
import app.chat.util.ChatUtilsKt;

/**
 * Shows resultsContainer only when the view model is PUBLIC_GROUPS or CHANNELS. It is hidden for null
 * or any other value.
 */
public class FragmentCreateGroupInfoBinding extends SearchScreenBinding {
    /**
     * Maps each layout view id to its slot in the array built by mapBindings. Slots 0 and 1 are
     * not listed here, and the constructor reads slot 0 as the root CoordinatorLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final CoordinatorLayout rootLayout;
    /**
     * Bit 1 marks a changed view model and bit 2 a full invalidation. executeBindings tests the
     * pair with mask 3, and it sets bits 4 and 8 only on its local copy.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.appBarFolder, 2);
        viewIdMap.put(R.id.membersToolbar, 3);
        viewIdMap.put(R.id.title, 4);
        viewIdMap.put(R.id.saveIcon, 5);
        viewIdMap.put(R.id.avatarBlock, 6);
        viewIdMap.put(R.id.avatarIV, 7);
        viewIdMap.put(R.id.shadowIV, 8);
        viewIdMap.put(R.id.cameraIV, 9);
        viewIdMap.put(R.id.nameEV, 10);
        viewIdMap.put(R.id.linkTV, 11);
        viewIdMap.put(R.id.textTIL, 12);
        viewIdMap.put(R.id.linkEV, 13);
        viewIdMap.put(R.id.addressBlock, 14);
        viewIdMap.put(R.id.addressInfo, 15);
        viewIdMap.put(R.id.addressTV, 16);
        viewIdMap.put(R.id.addressTIL, 17);
        viewIdMap.put(R.id.addressEV, 18);
        viewIdMap.put(R.id.openMapIV, 19);
        viewIdMap.put(R.id.addrHintTV, 20);
        viewIdMap.put(R.id.addressView, 21);
        viewIdMap.put(R.id.memberList, 22);
    }

    public FragmentCreateGroupInfoBinding(DataBindingComponent bindingComponent, View view) {
        // The array has 23 slots, one past the highest index (22) in viewIdMap.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 23, null, viewIdMap));
    }

    private FragmentCreateGroupInfoBinding(DataBindingComponent bindingComponent, View view, Object[] p) {
        super(bindingComponent, view, 0, (TextView) p[20], (RelativeLayout) p[14], (TextInputEditText) p[18], (RelativeLayout) p[15], (TextInputLayout) p[17], (TextView) p[16], (View) p[21], (AppBarLayout) p[2], (RelativeLayout) p[6], (ImageView) p[7], (ImageView) p[9], (LinearLayout) p[1], (TextInputEditText) p[13], (TextView) p[11], (RecyclerView) p[22], (Toolbar) p[3], (TextInputEditText) p[10], (ImageView) p[19], (ImageButton) p[5], (ImageView) p[8], (TextInputLayout) p[12], (TextView) p[4]);
        // This starts with every bit set, but the invalidateAll call at the end replaces it with
        // bit 2 alone.
        this.dirtyFlags = -1;
        this.resultsContainer.setTag((Object) null);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) p[0];
        this.rootLayout = coordinatorLayout;
        coordinatorLayout.setTag((Object) null);
        // Tagging the root with this binding lets the view be mapped back to its binding object.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(NewChatType newChatType) {
        this.viewModel = newChatType;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 64 is the property id used for the view model, and setVariable accepts the same id.
        notifyPropertyChanged(64);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j2;
        boolean z;
        boolean z2;
        boolean z3;
        // The flags are copied and cleared under the lock, so a setViewModel call made during
        // binding sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NewChatType newChatType = this.viewModel;
        // The visibility is recomputed only when the view model changed or everything was
        // invalidated. With neither bit set, the view is left as it is.
        if ((j2 & 3) != 0) {
            z2 = newChatType == NewChatType.PUBLIC_GROUPS;
            if ((j2 & 3) != 0) {
                if (z2) {
                    // Bit 8 marks the PUBLIC_GROUPS case and bit 4 every other case. Only bit 4
                    // leads on to the CHANNELS check below.
                    j2 |= 8;
                } else {
                    j2 |= 4;
                }
            }
        } else {
            z2 = false;
        }
        if ((j2 & 4) == 0 || newChatType != NewChatType.CHANNELS) {
            z = false;
        } else {
            z = true;
        }
        // The container is visible when z2 (PUBLIC_GROUPS) is true, or else when the CHANNELS
        // check passed. For example, after invalidateAll with CHANNELS, z2 is false, bit 4 is set,
        // z becomes true and the container is shown. With null, both stay false.
        if ((j2 & 3) != 0) {
            if (z2) {
                z3 = true;
            } else {
                z3 = z;
            }
            z = z3;
        }
        if ((j2 & 3) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.resultsContainer, z);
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
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i2, Object obj, int i3) {
        // No observable fields are bound, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 64 is accepted. A value that is not a NewChatType throws ClassCastException at
        // the cast, while null is stored and hides the container.
        if (64 == variableId) {
            setViewModel((NewChatType) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
