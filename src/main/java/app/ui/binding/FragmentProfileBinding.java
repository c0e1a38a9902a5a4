/*
 * Binds a profile screen from four String variables: username, location, bio and website. Each is
 * set through its setter or setVariable, stored in a ProfileBindingBase field and marked with its
 * own dirty bit. executeBindings later pushes only the dirty values to their views. Each setter
 * also calls notifyPropertyChanged and requestRebind, so several updates in a row are applied
 * together in one pass. invalidateAll sets bit 64, which every mask in executeBindings includes,
 * so all views refresh.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtilsKt;
import app.profile.action.EditProfileNameViewModel;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;
import com.prirorio.messenger.ui.base.view.ExpandableTextView;

public class FragmentProfileBinding extends ProfileBindingBase {

    /**
     * Slots 7 to 13 hold the views found by id. Slots 1 to 6 hold the bound views, and slot 0
     * holds the root.
     */
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags = -1;
    public final CoordinatorLayout rootView;
    public final TextView locationText;
    public final TextView websiteText;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        viewsWithIds = sparseArray;
        sparseArray.put(R.id.titleToolbar, 7);
        viewsWithIds.put(R.id.titleTV, 8);
        viewsWithIds.put(R.id.infoBlock, 9);
        viewsWithIds.put(R.id.avatar, 10);
        viewsWithIds.put(R.id.anonymousAvatar, 11);
        viewsWithIds.put(R.id.profileList, 12);
        viewsWithIds.put(R.id.version, 13);
    }

    public FragmentProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewsWithIds));
    }

    private FragmentProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here follows the base constructor's parameters: 11 anonymousAvatar, 2
        // nameText, 10 avatar, 5 bioBlock, 6 bioText, 9 infoBlock, 1 usernameText, 12 profileList,
        // 8 titleText, 7 toolbar and 13 versionText.
        super(bindingComponent, root, 0, (ImageView) bindings[11], (TextView) bindings[2], (PorterShapeImageView) bindings[10], (LinearLayout) bindings[5], (ExpandableTextView) bindings[6], (LinearLayout) bindings[9], (TextView) bindings[1], (RecyclerView) bindings[12], (TextView) bindings[8], (Toolbar) bindings[7], (TextView) bindings[13]);
        this.nameText.setTag(null);
        this.bioBlock.setTag(null);
        this.bioText.setTag(null);
        CoordinatorLayout rootView2 = (CoordinatorLayout) bindings[0];
        this.rootView = rootView2;
        rootView2.setTag(null);
        TextView textView = (TextView) bindings[3];
        this.locationText = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[4];
        this.websiteText = textView2;
        textView2.setTag(null);
        this.usernameText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // The flags are read and cleared under the lock. A setter running at the same time
            // therefore marks a fresh bit for the next pass instead of being lost.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String username = this.username;
        String location = this.location;
        String bio = this.bio;
        String website = this.website;
        // bit 64 is set by invalidateAll(), the lower bits by the variable setters
        long j = 65 & dirtyFlags2;
        long j2 = 66 & dirtyFlags2;
        // TextUtils.isEmpty(null) is true, so isVisible is always false. nameText is hidden and
        // its text cleared whenever bit 2 or bit 64 is dirty.
        boolean isVisible = (j2 != 0) && !TextUtils.isEmpty(null);
        long j3 = dirtyFlags2 & 68;
        boolean isWebsiteValid = false;
        // Location is shown whenever it is non-null, so an empty string still leaves the view
        // visible. Bio and website, by contrast, are hidden when null or empty.
        boolean isVisible2 = j3 != 0 && location != null;
        long j4 = dirtyFlags2 & 72;
        boolean isBioValid = false;
        if (j4 != 0) {
            isBioValid = !TextUtils.isEmpty(bio);
        }
        long j5 = dirtyFlags2 & 96;
        if (j5 != 0) {
            isWebsiteValid = !TextUtils.isEmpty(website);
        }
        // Each view group is updated only if its mask matched. For example, after setBio alone the
        // flags are 8, so only the bio block and its text change.
        if (j2 != 0) {
            ChatUtilsKt.setVisible(this.nameText, isVisible);
            TextViewBindingAdapter.setText(this.nameText, null);
        }
        if (j4 != 0) {
            ChatUtilsKt.setVisible(this.bioBlock, isBioValid);
            this.bioText.setText(bio);
        }
        if (j3 != 0) {
            ChatUtilsKt.setVisible(this.locationText, isVisible2);
            TextViewBindingAdapter.setText(this.locationText, location);
        }
        if (j5 != 0) {
            ChatUtilsKt.setVisible(this.websiteText, isWebsiteValid);
            TextViewBindingAdapter.setText(this.websiteText, website);
        }
        if (j != 0) {
            TextViewBindingAdapter.setText(this.usernameText, username);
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
            // Replaces the flags rather than ORing into them, so pending setter bits are dropped.
            // Bit 64 is in every mask, so all views refresh anyway.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingTmpVarId) {
        return false;
    }

    @Override
    public void setUser(EditProfileNameViewModel user) {
    }

    @Override
    public void setUsername(String username) {
        // Each setter stores the value, marks its bit, notifies observers with its property id and
        // asks for a rebind. The views change later in executeBindings, not here.
        this.username = username;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public void setLocation(String location) {
        this.location = location;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(66);
        requestRebind();
    }

    @Override
    public void setBio(String bio) {
        this.bio = bio;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setWebsite(String website) {
        this.website = website;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(39);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids match the ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false, and a non-String value for a known id throws ClassCastException.
        if (44 == variableId) {
            setUsername((String) variable);
        }
        else if (66 == variableId) {
            setLocation((String) variable);
        }
        else if (5 == variableId) {
            setBio((String) variable);
        }
        else if (39 == variableId) {
            setWebsite((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
