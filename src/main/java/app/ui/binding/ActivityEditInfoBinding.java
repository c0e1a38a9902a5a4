/*
 * Data-binding class for an edit-info screen that shows three strings from one ProfileData
 * variable: the user's nickname, the user's full name and the mention. A setter stores the
 * variable, marks a dirty bit and requests a rebind. The framework later calls executeBindings,
 * which snapshots and clears the bits, reads the values through null checks and writes them into
 * the TextViews. Views are located once in the constructor by mapBindings, using layout tags for
 * the bound texts and the viewIds table for the other ids.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.R;

import user.model.ProfileData;
import user.model.VCardDetails;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityEditInfoBinding extends ContentBaseBinding {

    /**
     * Maps each plain view id to its slot in the bindings array. Slots 4 to 15 come from this
     * table, slot 0 is the root, and slots 1 to 3 are the tagged bound texts.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.appBar, 4);
        viewIds.put(R.id.toolbar, 5);
        viewIds.put(R.id.avatarBlock, 6);
        viewIds.put(R.id.avatarIV, 7);
        viewIds.put(R.id.nameBlock, 8);
        viewIds.put(R.id.name_hint, 9);
        viewIds.put(R.id.usernameBlock, 10);
        viewIds.put(R.id.usernameHintTv, 11);
        viewIds.put(R.id.delimiter, 12);
        viewIds.put(R.id.bioBlock, 13);
        viewIds.put(R.id.bio_hint, 14);
        viewIds.put(R.id.delimiter2, 15);
    }

    public final CoordinatorLayout root;
    /**
     * Pending-change bits: 0x1 means chatMessage changed and 0x2 means everything must be rebound.
     * The field starts at -1, but the constructor's invalidateAll call replaces that with 0x2.
     */
    public long dirtyFlags = -1;

    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView actionText;

    public ActivityEditInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the size of the bindings array, one slot for each index from 0 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIds));
    }

    private ActivityEditInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The same tagged texts at indices 1, 2 and 3 go to the superclass and are also kept in
        // this class's own fields below. Each cast must match the view type at its slot, or
        // construction fails with ClassCastException.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[4], (RelativeLayout) bindings[6],
                (ImageView) bindings[7], (LinearLayout) bindings[13], (TextView) bindings[14],
                (TextView) bindings[3], (View) bindings[12], (View) bindings[15], (RelativeLayout) bindings[8],
                (TextView) bindings[9], (TextView) bindings[1], (Toolbar) bindings[5],
                (LinearLayout) bindings[10], (TextView) bindings[11], (TextView) bindings[2]);
        // the three bound texts, tagged binding_1 to binding_3 in the layout
        this.subtitleText = (TextView) bindings[1];
        this.timeText = (TextView) bindings[2];
        this.actionText = (TextView) bindings[3];
        // Clears the binding tag that mapBindings used to find each bound view.
        this.subtitleText.setTag(null);
        this.root = (CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.timeText.setTag(null);
        this.actionText.setTag(null);
        // Stores this binding on the root view under the dataBinding key, so the binding can be
        // looked up from the view.
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit, so the first pass fills every bound text even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the bits under the same lock the setters use, so a bit set just before this call
        // is seen.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the bits and zeroes them under the lock. A setter that runs during this pass
        // leaves its bit set for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String chatMessageMention = null;
        VCardDetails chatMessageGetUser = null;
        String chatMessageUserNickname = null;
        String chatMessageUserFullName = null;
        ProfileData chatMessage = this.chatMessage;

        // 0x3 covers a chatMessage change (0x1) or a full rebind (0x2). If chatMessage or its user
        // is null, the strings stay null and the texts are cleared rather than left stale.
        if ((dirtyFlags & 0x3L) != 0) {
            if (chatMessage != null) {
                // read chatMessage.mention
                chatMessageMention = chatMessage.getMention();
                // read chatMessage.user
                chatMessageGetUser = chatMessage.user;
            }

            if (chatMessageGetUser != null) {
                // read chatMessage.user.nickname
                chatMessageUserNickname = chatMessageGetUser.nickname;
                // read chatMessage.user.fullName
                chatMessageUserFullName = chatMessageGetUser.fullName;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The nickname goes to subtitleText, the full name to timeText and the mention to
            // actionText.
            TextViewBindingAdapter.setText(this.subtitleText, chatMessageUserNickname);
            TextViewBindingAdapter.setText(this.timeText, chatMessageUserFullName);
            TextViewBindingAdapter.setText(this.actionText, chatMessageMention);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never schedules a rebind.
        return false;
    }

    @Override
    public void setChatMessage(ProfileData chatMessage) {
        this.chatMessage = chatMessage;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 24 is the id of the chatMessage variable; setVariable checks the same number.
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable. A
        // value for id 24 that is not a ProfileData fails the cast.
        if (24 == variableId) {
            setChatMessage((ProfileData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
