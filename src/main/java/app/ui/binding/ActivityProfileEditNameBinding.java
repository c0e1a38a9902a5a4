/*
 * Binds the profile name editing layout: one ProfileData and one EditType decide which of three
 * input sections shows and what text the four inputs hold. Each setter stores its value, sets its
 * bit (0x1 for the profile, 0x2 for the editor) and requests a rebind. invalidateAll sets 0x4,
 * which both tests in executeBindings include. executeBindings copies and clears the bits under
 * the lock, then rewrites only the group of views whose input changed.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileNameActivity;
import user.model.ProfileData;
import user.model.VCardDetails;
import app.ui.binding.EditProfileNameBinding;
import app.chat.util.ChatUtilsKt;

public class ActivityProfileEditNameBinding extends EditProfileNameBinding {
    /**
     * Only the app bar and the toolbar are found by id, at slots 8 and 9; slots 0 to 7 come from
     * tagged views.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    /**
     * Starts at -1, so the binding counts as pending until the constructor's invalidateAll sets it
     * to 0x4.
     */
    public long dirtyFlags = -1L;
    /**
     * Slot 0, the root view, held by this class with its tag cleared.
     */
    public final CoordinatorLayout coordinatorRoot;

    static {
        viewIndexes.put(R.id.appBar, 8);
        viewIndexes.put(R.id.toolbar, 9);
    }

    public ActivityProfileEditNameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIndexes));
    }

    /**
     * Slots 1 to 7 go to the base class as the three sections and their inputs; their tags are
     * cleared once they are stored.
     */
    private ActivityProfileEditNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[8]
                , (LinearLayout) bindings[6]
                , (TextInputEditText) bindings[7]
                , (LinearLayout) bindings[1]
                , (TextInputEditText) bindings[2]
                , (TextInputEditText) bindings[3]
                , (Toolbar) bindings[9]
                , (LinearLayout) bindings[4]
                , (TextInputEditText) bindings[5]
                );
        this.contentLayout.setTag(null);
        this.firstNameInput.setTag(null);
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.firstNameLayout.setTag(null);
        this.lastNameInput.setTag(null);
        this.displayNameInput.setTag(null);
        this.saveLayout.setTag(null);
        this.nameInput.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * No observable fields are tracked, so this never reports a change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Bit 0x1 makes the next pass reload all four input texts.
     */
    @Override
    public void setProfile(ProfileData profile) {
        this.profile = profile;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }
    /**
     * Bit 0x2 makes the next pass recompute the three section visibilities.
     */
    @Override
    public void setNameEditor(EditProfileNameActivity.EditType nameEditor) {
        this.nameEditor = nameEditor;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Copies the bits and clears them under the lock, then updates only the groups whose bits are
     * set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfileData profile = this.profile;
        EditProfileNameActivity.EditType nameEditor = this.nameEditor;

        java.lang.String value = null;
        java.lang.String value1 = null;
        java.lang.String value2 = null;
        VCardDetails details1 = null;
        java.lang.String value3 = null;
        // 0x5 is the profile or all; a null profile leaves all four values null, and a null user
        // leaves only the three user names null.
        if ((dirtyFlags & 0x5) != 0) {
            if (profile != null) {
                // read profile.getMention()
                value = profile.getMention();
                // read profile.user
                details1 = profile.user;
            }
            if (details1 != null) {
                // read profile.user.nickname
                value1 = details1.nickname;
                // read profile.user.givenName
                value2 = details1.givenName;
                // read profile.user.familyName
                value3 = details1.familyName;
            }
        }

        boolean isUsername3 = false;
        boolean isUsername5 = false;
        boolean isUsername6 = false;
        // Each flag is true for one EditType: BIO shows contentLayout, NAME shows firstNameLayout
        // and USERNAME shows saveLayout; a null editor leaves all three false.
        if ((dirtyFlags & 0x6) != 0) {
            isUsername5 = nameEditor == EditProfileNameActivity.EditType.USERNAME;
            isUsername6 = nameEditor == EditProfileNameActivity.EditType.NAME;
            isUsername3 = nameEditor == EditProfileNameActivity.EditType.BIO;
        }

        if ((dirtyFlags & 0x6) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.contentLayout, isUsername3);
            ChatUtilsKt.setVisibleIfTrue(this.firstNameLayout, isUsername6);
            ChatUtilsKt.setVisibleIfTrue(this.saveLayout, isUsername5);
        }
        // nickname, givenName and familyName go to firstNameInput, lastNameInput and
        // displayNameInput in that order, and getMention() goes to nameInput.
        if ((dirtyFlags & 0x5) != 0) {
            TextViewBindingAdapter.setText(this.firstNameInput, value1);
            TextViewBindingAdapter.setText(this.lastNameInput, value2);
            TextViewBindingAdapter.setText(this.displayNameInput, value3);
            TextViewBindingAdapter.setText(this.nameInput, value);
        }
    }

    /**
     * Id 24 sets the profile and id 64 sets the editor; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (24 == variableId) {
            setProfile((ProfileData) variable);
        }
        else if (64 == variableId) {
            setNameEditor((EditProfileNameActivity.EditType) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
