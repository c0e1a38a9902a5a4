/*
 * Binds AnonymousUser items into rows of a bottom-sheet list, each showing an avatar, an optional
 * colour badge and a name label. An item is treated as anonymous exactly when its user profile is
 * null, and that one flag decides the avatar source, the badge visibility, the label source and
 * the flag handed to the click callback. createBinding makes the row binding, bindItem fills it
 * completely, and bindItemWithPayloads refreshes only the selection state. The two comparison
 * callbacks look at jids and at the selected flag.
 */
package app.chat.anonymous.bottom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

import java.util.List;

import app.chat.entity.ContactAnonymousEntity;
import app.chat.model.AnonymousUser;
import app.chat.system.DimensionUtils;
import app.chat.util.ChatUtilsKt;
import app.list.adapter.BaseRegionAdapter;
import app.ui.binding.AnonymousAvatarBinding;
import user.model.BaseInfo;
import user.model.ProfileData;
import user.model.VCardDetails;
import app.roster.GroupInfo;

public final class AnonymousAdapter extends BaseRegionAdapter {
    /**
     * Handed to every AnonymousItemClickListener that bindItem creates, so row clicks reach this
     * listener.
     */
    public final ItemClickListener callback;
    /**
     * Used only in createBinding, where it goes into the creation of every row binding.
     */
    public final androidx.databinding.DataBindingComponent dataBindingComponent;

    /**
     * The boolean is the anonymous flag computed in bindItem, which is true when the clicked item
     * has no profile.
     */
    public interface ItemClickListener {
        void onItemClick(AnonymousUser anonymousUser, boolean anonymous);
    }

    public AnonymousAdapter(androidx.databinding.DataBindingComponent dataBindingComponent2, ItemClickListener itemClickListener) {
        this.dataBindingComponent = dataBindingComponent2;
        this.callback = itemClickListener;
    }

    /**
     * Both arguments are cast to AnonymousUser, so any other item type throws ClassCastException.
     * A match on either the profile jids or the anonymous-entity jids is enough to return true.
     */
    @Override
    public boolean areContentsTheSame(Object o, Object o1) {
        AnonymousUser anonymousUser = (AnonymousUser) o;
        AnonymousUser anonymousUser2 = (AnonymousUser) o1;
        ProfileData profileData = anonymousUser.user;
        // The profile check runs only when both users have a profile. Otherwise the code falls
        // through to the anonymous-entity check, so a profile user and a non-profile user can
        // still match on their anonymous jids.
        if (profileData != null && anonymousUser2.user != null) {
            BaseInfo firstBaseInfo = profileData.getFirstBaseInfo();
            String str = firstBaseInfo != null ? firstBaseInfo.jid : null;
            ProfileData profileData2 = anonymousUser2.user;
            BaseInfo firstBaseInfo2 = profileData2.getFirstBaseInfo();
            if (t0.x.c.j.a(str, firstBaseInfo2 != null ? firstBaseInfo2.jid : null)) {
                return true;
            }
        }
        ContactAnonymousEntity contactAnonymousEntity = anonymousUser.anonymous;
        if (contactAnonymousEntity != null) {
            ContactAnonymousEntity contactAnonymousEntity2 = anonymousUser2.anonymous;
            if (contactAnonymousEntity2 != null && t0.x.c.j.a(contactAnonymousEntity.jid, contactAnonymousEntity2.jid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean areItemsTheSame(Object o, Object o1) {
        AnonymousUser anonymousUser = (AnonymousUser) o;
        AnonymousUser anonymousUser2 = (AnonymousUser) o1;
        // Only the selected flag is compared. For example, two different users that are both
        // unselected return true here.
        return anonymousUser.selected == anonymousUser2.selected;
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, Object o) {
        AnonymousAvatarBinding anonymousAvatarBinding = (AnonymousAvatarBinding) viewDataBinding;
        AnonymousUser anonymousUser = (AnonymousUser) o;
        ProfileData profileData = anonymousUser.user;
        // For an anonymous item, profileData is null, so the avatar path below always comes from
        // firstContact().
        boolean anonymous = profileData == null;
        String name = null;
        BaseInfo baseInfo;
        String str;
        // Takes the avatar path from the profile's first base info when it exists. Otherwise it
        // falls back to the first contact's avatarFile, and the result may still be null.
        if (profileData == null || (baseInfo = profileData.getFirstBaseInfo()) == null || (str = baseInfo.avatarFile) == null) {
            BaseInfo firstContact = anonymousUser.firstContact();
            str = firstContact != null ? firstContact.avatarFile : null;
        }
        // The 32 dp shape size is converted to pixels once and used for both width and height.
        int size = DimensionUtils.dpToPx(32);
        if (anonymous) {
            anonymousAvatarBinding.avatarIV.setShape(R.drawable.ic_anonymous_shape_32, size, size);
            t.c.a.a.a.I(anonymousAvatarBinding.avatarIV, "binding.avatarIV").load(Integer.valueOf(R.drawable.ic_anonymous_shape_32)).into(anonymousAvatarBinding.avatarIV);
            ImageView imageView = anonymousAvatarBinding.anonymousAvatar;
            imageView.setVisibility(View.VISIBLE);
            Number number;
            // The contact's avatarHash is read as a decimal integer that selects the badge. A
            // missing contact or hash gives null, and a non-numeric hash such as "ab" throws and
            // becomes 0, so 0 is still passed to findAvatarColor.
            try {
                BaseInfo firstContact2 = anonymousUser.firstContact();
                if (firstContact2 != null) {
                    String avatarHash = firstContact2.avatarHash;
                    if (avatarHash != null) {
                        number = Integer.parseInt(avatarHash);
                    } else {
                        number = null;
                    }
                } else {
                    number = null;
                }
            } catch (Exception e) {
                number = 0;
            }
            ImageView imageView2 = anonymousAvatarBinding.anonymousAvatar;
            Integer color;
            int badgeRes;
            // The value from findAvatarColor is given to setImageResource, so it is used as a
            // drawable resource id. When there is no number or the lookup returns null,
            // ic_message_case_shape_32 is used.
            if (number != null && (color = ChatUtilsKt.findAvatarColor(number.intValue())) != null) {
                badgeRes = color;
            } else {
                badgeRes = R.drawable.ic_message_case_shape_32;
            }
            imageView2.setImageResource(badgeRes);
        } else {
            ImageView imageView3 = anonymousAvatarBinding.anonymousAvatar;
            // Profile rows hide the badge, because a recycled row may have shown it for an
            // anonymous item.
            imageView3.setVisibility(View.GONE);
            anonymousAvatarBinding.avatarIV.setShape(R.drawable.ic_direct_shape_32, size, size);
            // A non-empty avatar path is loaded with Glide. A null or empty path falls through to
            // a letter avatar.
            if (str != null && str.length() > 0) {
                ImageView imageView4 = anonymousAvatarBinding.avatarIV;
                com.bumptech.glide.Glide.with(imageView4.getContext()).load(str).into(anonymousAvatarBinding.avatarIV);
            } else {
                // user is non-null here because this branch runs only when anonymous is false.
                ProfileData profileData2 = anonymousUser.user;
                BaseInfo firstBaseInfo = profileData2.getFirstBaseInfo();
                String jid = firstBaseInfo != null ? firstBaseInfo.jid : null;
                // With no jid, no image is set, so a recycled row keeps whatever avatarIV showed
                // before.
                if (jid != null) {
                    DimensionUtils dimensionUtils = DimensionUtils.INSTANCE;
                    ProfileData profileData3 = anonymousUser.user;
                    BaseInfo firstBaseInfo2;
                    String displayName;
                    // The letter avatar uses the nickname first and then the vCard given name.
                    // Either may be null.
                    if (profileData3 == null || (firstBaseInfo2 = profileData3.getFirstBaseInfo()) == null || (displayName = firstBaseInfo2.nickName) == null) {
                        ProfileData profileData4 = anonymousUser.user;
                        VCardDetails vCardDetails = profileData4.user;
                        displayName = vCardDetails != null ? vCardDetails.givenName : null;
                    }
                    // The GroupInfo is built only so that getAvatarColor has a jid to derive the
                    // letter avatar's colour from.
                    GroupInfo groupInfo = new GroupInfo(jid, null, null, null, null, null, null, 0, false, null,
                            null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false,
                            false, null, null, null, null, null, null, null, null, null, null, -2, 15);
                    com.amulyakhare.textdrawable.TextDrawable letterAvatar = DimensionUtils.createLetterAvatar$default(dimensionUtils, displayName,
                            ChatUtilsKt.getAvatarColor(groupInfo, anonymousAvatarBinding.avatarIV.getContext()),
                            false, DimensionUtils.dpToPx(8), null, false, null, 112);
                    // Clearing the view's Glide request stops an earlier load for this recycled
                    // row from later replacing the letter drawable.
                    com.bumptech.glide.Glide.with(anonymousAvatarBinding.avatarIV.getContext()).clear(anonymousAvatarBinding.avatarIV);
                    anonymousAvatarBinding.avatarIV.setImageDrawable(letterAvatar);
                }
            }
        }
        // The label source differs from the letter avatar's: anonymous rows use the first
        // contact's nickname, and profile rows use only the vCard given name. Both may leave the
        // label null.
        TextView textView = anonymousAvatarBinding.label;
        if (anonymous) {
            BaseInfo firstContact3 = anonymousUser.firstContact();
            if (firstContact3 != null) {
                name = firstContact3.nickName;
            }
        } else {
            ProfileData profileData5 = anonymousUser.user;
            VCardDetails vCardDetails2 = profileData5.user;
            if (vCardDetails2 != null) {
                name = vCardDetails2.givenName;
            }
        }
        textView.setText(name);
        // The item's selected flag is passed through the binding's anonymous variable.
        anonymousAvatarBinding.setAnonymous(Boolean.valueOf(anonymousUser.selected));
        // Each bind creates a new listener that captures this item and its anonymous flag.
        anonymousAvatarBinding.container.setOnClickListener(new AnonymousItemClickListener(this, anonymousUser, anonymous));
    }

    /**
     * Partial rebind that refreshes only the selected state. The position and payload list are
     * ignored, and a null item passes null to the binding.
     */
    @Override
    public void bindItemWithPayloads(ViewDataBinding viewDataBinding, Object o, int i, List list) {
        AnonymousAvatarBinding anonymousAvatarBinding = (AnonymousAvatarBinding) viewDataBinding;
        AnonymousUser anonymousUser = (AnonymousUser) o;
        anonymousAvatarBinding.setAnonymous(anonymousUser != null ? Boolean.valueOf(anonymousUser.selected) : null);
    }

    /**
     * The row layout, the parent, false and dataBindingComponent are passed to d1.k.e.e. The
     * result is cast to AnonymousAvatarBinding, so the layout must yield that binding type. The
     * view type argument is unused.
     */
    @Override
    public ViewDataBinding createBinding(ViewGroup viewGroup, int i) {
        ViewDataBinding binding = d1.k.e.e(t.c.a.a.a.m(viewGroup, "parent"), R.layout.layout_item_anonymous_bottom, viewGroup, false, this.dataBindingComponent);
        return (AnonymousAvatarBinding) binding;
    }
}
