/*
 * Base binding for a profile screen. It keeps the screen's views and four String variable fields
 * (bio, location, username and website), which a subclass's setters fill and its executeBindings
 * reads. The views arrive through the constructor in a fixed parameter order, and the subclass
 * must match that order when casting its bindings array.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.action.EditProfileNameViewModel;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;
import com.prirorio.messenger.ui.base.view.ExpandableTextView;

public abstract class ProfileBindingBase extends ViewDataBinding {

    /**
     * FragmentProfileBinding's setters write this field before requesting a rebind. Writing it
     * directly marks nothing dirty, so the views do not update.
     */
    public String bio;
    public final ImageView anonymousAvatar;
    public final PorterShapeImageView avatar;
    public final LinearLayout bioBlock;
    public final ExpandableTextView bioText;
    public String location;
    public final TextView nameText;
    public final RecyclerView profileList;
    public final TextView titleText;
    public final Toolbar toolbar;
    public String username;
    public final TextView usernameText;
    public final TextView versionText;
    public String website;

    /**
     * The infoBlock argument is taken but not kept in a field.
     */
    public ProfileBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView anonymousAvatar, TextView nameText, PorterShapeImageView avatar, LinearLayout bioBlock, ExpandableTextView bioText, LinearLayout infoBlock, TextView usernameText, RecyclerView profileList, TextView titleText, Toolbar toolbar, TextView versionText) {
        super(bindingComponent, root, localFieldCount);
        this.anonymousAvatar = anonymousAvatar;
        this.nameText = nameText;
        this.avatar = avatar;
        this.bioBlock = bioBlock;
        this.bioText = bioText;
        this.usernameText = usernameText;
        this.profileList = profileList;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.versionText = versionText;
    }

    /**
     * FragmentProfileBinding implements these setters by storing the value, setting a dirty bit
     * and requesting a rebind.
     */
    public abstract void setUsername(String username);

    public abstract void setWebsite(String website);

    public abstract void setLocation(String location);

    public abstract void setBio(String bio);

    public abstract void setUser(EditProfileNameViewModel user);
}
