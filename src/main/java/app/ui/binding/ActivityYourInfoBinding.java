/*
 * Binding for a form screen that fills two EditTexts from a ProfileData model and drives one
 * view's visibility from a Boolean flag. Each setter records its own dirty bit, notifies its
 * variable id and requests a rebind. executeBindings then snapshots the bits and applies only the
 * groups whose bits are set. The model and the flag use separate bits, so either can change
 * without the other's views being touched.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.prirorio.messenger.R;

import app.chat.util.ChatUtilsKt;
import user.model.ProfileData;
import user.model.VCardDetails;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the given and family names into two EditTexts and shows closeEdit from the flag variable.
 */
public class ActivityYourInfoBinding extends FormBinding {

    /**
     * Slots 4 to 12 of the bindings array come from these ids. Slot 0 is the root and slots 1 to 3
     * are the tagged bound views.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.nestedScrollView, 4);
        viewIds.put(R.id.block, 5);
        viewIds.put(R.id.avatarInfo, 6);
        viewIds.put(R.id.firstNameTV, 7);
        viewIds.put(R.id.lastNameTV, 8);
        viewIds.put(R.id.userameTV, 9);
        viewIds.put(R.id.usernameBlock, 10);
        viewIds.put(R.id.usernameET, 11);
        viewIds.put(R.id.doneBtn, 12);
    }

    public final RelativeLayout root;
    /**
     * Pending-change bits: 0x1 for the model, 0x2 for the flag and 0x4 for a full rebind.
     */
    public long dirtyFlags = -1;

    public ActivityYourInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIds));
    }

    private ActivityYourInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order. Each cast must
        // match the view type at that slot in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[6], (RelativeLayout) bindings[5],
                (MaterialButton) bindings[12], (EditText) bindings[2], (TextView) bindings[7],
                (EditText) bindings[3], (TextView) bindings[8], (ImageView) bindings[1],
                (NestedScrollView) bindings[4], (TextView) bindings[9], (LinearLayout) bindings[10],
                (EditText) bindings[11]);
        // Clears the binding tags on the three bound views once mapBindings has located them.
        this.chatEdit.setTag(null);
        this.nameEdit.setTag(null);
        this.closeEdit.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit, so the first pass fills both names and applies the flag.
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // This is the same snapshot-and-clear step as the other bindings: a bit set by a
            // setter during this pass survives for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String modelUserGivenName = null;
        String modelUserFamilyName = null;
        ProfileData model = this.model;
        Boolean flag = this.flag;
        VCardDetails modelUser = null;

        // 0x5 is a model change or a full rebind. A null model or a null user leaves both names
        // null, which clears both EditTexts.
        if ((dirtyFlags & 0x5L) != 0) {
            if (model != null) {
                // read model.user
                modelUser = model.user;
            }

            if (modelUser != null) {
                // read model.user.givenName
                modelUserGivenName = modelUser.givenName;
                // read model.user.familyName
                modelUserFamilyName = modelUser.familyName;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.chatEdit, modelUserGivenName);
            TextViewBindingAdapter.setText(this.nameEdit, modelUserFamilyName);
        }
        // 0x6 is a flag change or a full rebind. Calling only setFlag sets 0x2, so this block runs
        // and the name block above is skipped, leaving any text already in the EditTexts as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.closeEdit, flag);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFlag(Boolean flag) {
        this.flag = flag;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setModel(ProfileData model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 24 identifies the model variable and 4 identifies the flag; setVariable routes by the
        // same numbers.
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setFlag((Boolean) variable);
        }
        else if (24 == variableId) {
            setModel((ProfileData) variable);
        }
        else {
            // Unknown ids return false. A value of the wrong type for id 4 or 24 fails the cast.
            variableSet = false;
        }
        return variableSet;
    }
}
