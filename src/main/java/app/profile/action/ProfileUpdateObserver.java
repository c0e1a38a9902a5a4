/*
 * Applies each ProfileData value to the profile fragment: the header texts, the username and phone
 * rows of ProfileAdapter, and the avatar. For a non-null profile it binds name, location and bio,
 * and inserts or updates the rows with their click actions. It then redraws the avatar only when
 * the avatar hash or a refresh flag calls for it, using Glide for a file URL and a letter avatar
 * otherwise. A null profile draws a letter avatar from the view model's display name and jid. The
 * fragment's pendingJid and shouldRefresh fields carry the last drawn hash and the forced-refresh
 * flag between calls.
 */
package app.profile.action;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.view.Gravity;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import app.chat.system.DimensionUtils;
import app.util.Strings;
import app.roster.GroupInfo;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import user.model.BaseInfo;
import user.model.ProfileData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileUpdateObserver<T> implements d1.r.w {
    public final ProfileAdapter actions;
    public final ProfileFragment fragment;

    public ProfileUpdateObserver(ProfileFragment profileFragment, ProfileAdapter profileAdapter) {
        this.fragment = profileFragment;
        this.actions = profileAdapter;
    }

    @Override
    public void a(Object o) {
        ProfileData profileData = (ProfileData) o;
        Integer num;
        String str;
        AppCompatImageView appCompatImageView;
        if (profileData != null) {
            // The vCard's nickname is shown as the bio, the same field SaveBioAction writes.
            this.fragment.getBinding().setUsername(profileData.user != null ? profileData.user.fullName : null);
            this.fragment.getBinding().setLocation(profileData.getMention());
            this.fragment.getBinding().setWebsite(null);
            this.fragment.getBinding().setBio(profileData.user != null ? profileData.user.nickname : null);
            // The row is inserted only once; later values fall to the else branch, which edits its
            // text in place.
            if (profileData.getMention() != null && this.actions.isTypeMissing(ProfileAdapter.ProfileElementType.TEXT_USERNAME)) {
                List<ProfileAdapter.ProfileElement> list = this.actions.items;
                if (list != null) {
                    // Index 1 places the username row after the first row and requires at least
                    // one existing row.
                    list.add(1, new ProfileAdapter.ProfileElement(profileData.getMention(), Integer.valueOf(R.color.colorPrimary), null, true, Integer.valueOf(R.drawable.ic_uil_export), ProfileAdapter.ProfileElementType.TEXT_USERNAME, 1, Gravity.START, null, null, new OpenShareDialog(this, profileData)));
                    this.actions.notifyItemInserted(1);
                }
            } else {
                ProfileAdapter.ProfileElement usernameElement = this.actions.findElementByType(ProfileAdapter.ProfileElementType.TEXT_USERNAME);
                // A null mention with no row compares two nulls and changes nothing. A null
                // mention with an existing row clears that row's text and refreshes it.
                if (!Intrinsics.areEqual(profileData.getMention(), usernameElement != null ? usernameElement.text : null)) {
                    if (usernameElement != null) {
                        usernameElement.text = profileData.getMention();
                    }
                    int indexOfType = this.actions.indexOfType(ProfileAdapter.ProfileElementType.TEXT_USERNAME);
                    if (indexOfType >= 0) {
                        this.actions.notifyItemChanged(indexOfType);
                    }
                }
            }
            if (!TextUtils.isEmpty(profileData.user != null ? profileData.user.phone : null) && this.actions.isTypeMissing(ProfileAdapter.ProfileElementType.TEXT_PHONE)) {
                List<ProfileAdapter.ProfileElement> list2 = this.actions.items;
                if (list2 != null) {
                    // List.add at index 2 requires at least two existing rows, or it throws
                    // IndexOutOfBoundsException.
                    list2.add(2, new ProfileAdapter.ProfileElement(profileData.user != null ? profileData.user.phone : null, Integer.valueOf(R.color.colorPrimary), null, true, Integer.valueOf(R.drawable.ic_uil_phone), ProfileAdapter.ProfileElementType.TEXT_PHONE, 2, Gravity.START, null, null, new DialPhoneAction(this, profileData)));
                    this.actions.notifyItemInserted(2);
                }
            } else {
                ProfileAdapter.ProfileElement phoneElement = this.actions.findElementByType(ProfileAdapter.ProfileElementType.TEXT_PHONE);
                if (!Intrinsics.areEqual(profileData.user != null ? profileData.user.phone : null, phoneElement != null ? phoneElement.text : null)) {
                    if (phoneElement != null) {
                        phoneElement.text = profileData.user != null ? profileData.user.phone : null;
                    }
                    int indexOfType2 = this.actions.indexOfType(ProfileAdapter.ProfileElementType.TEXT_PHONE);
                    if (indexOfType2 >= 0) {
                        this.actions.notifyItemChanged(indexOfType2);
                    }
                }
            }
            // Without a first base info, the avatar is left as it is.
            if (profileData.getFirstBaseInfo() != null) {
                BaseInfo baseInfo = profileData.getFirstBaseInfo();
                Intrinsics.checkNotNullExpressionValue(baseInfo, "it.baseInfo");
                String str2 = baseInfo.avatarFile;
                BaseInfo baseInfo2 = profileData.getFirstBaseInfo();
                Intrinsics.checkNotNullExpressionValue(baseInfo2, "it.baseInfo");
                String str3 = baseInfo2.avatarHash;
                // Redraws when forced, when a non-null hash differs from the stored one, or when
                // hash, file and stored hash are all null. Example: stored "h1" and new "h1"
                // without force returns at once. New "h2" redraws and stores "h2". A null hash
                // with a file set and stored "h1" does not redraw.
                if (this.fragment.shouldRefresh || (!(str3 == null || Intrinsics.areEqual(this.fragment.pendingJid, str3)) || (str3 == null && str2 == null && this.fragment.pendingJid == null))) {
                    ProfileFragment profileFragment = this.fragment;
                    profileFragment.pendingJid = str3;
                    profileFragment.shouldRefresh = false;
                    int dpToPx = DimensionUtils.dpToPx(96);
                    // The 96dp placeholder is set before either drawing path.
                    this.fragment.getBinding().avatar.setPlaceholder(R.drawable.ic_direct_shape_96, dpToPx, dpToPx);
                    // Only a non-empty file URL loads an image and gets the preview click
                    // listener; the early return skips the letter avatar below.
                    if (str2 != null && str2.length() > 0) {
                        Glide.with(this.fragment.requireContext()).load(str2).apply(RequestOptions.circleCropTransform()).into(this.fragment.getBinding().avatar);
                        this.fragment.getBinding().avatar.setOnClickListener(new OpenProfilePreview(this, profileData, str2));
                        return;
                    }
                    appCompatImageView = this.fragment.getBinding().avatar;
                    BaseInfo baseInfo3 = profileData.getFirstBaseInfo();
                    Intrinsics.checkNotNullExpressionValue(baseInfo3, "it.baseInfo");
                    String str4 = baseInfo3.nickName;
                    BaseInfo baseInfo4 = profileData.getFirstBaseInfo();
                    Intrinsics.checkNotNullExpressionValue(baseInfo4, "it.baseInfo");
                    String jid = baseInfo4.jid;
                    Intrinsics.checkNotNullExpressionValue(jid, "it");
                    // The letter avatar uses the base info nickname and a value num that
                    // Strings.fromContext derives from the avatar view and a GroupInfo holding
                    // only the jid.
                    num = Strings.fromContext(this.fragment.getBinding().avatar, "binding.avatar", "binding.avatar.context", new GroupInfo(jid, null, null, null, null, null, null, 0, false, null, null, null, null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -2, 15));
                    str = str4;
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            appCompatImageView = this.fragment.getBinding().avatar;
            // Null-profile path: a missing jid leaves num null.
            str = this.fragment.getViewModel().displayName;
            String viewModelJid = this.fragment.getViewModel().getJid();
            if (viewModelJid != null) {
                GroupInfo groupInfo = new GroupInfo(viewModelJid, null, null, null, null, null, null, 0, false, null, null, null, null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -2, 15);
                num = Strings.fromContext(this.fragment.getBinding().avatar, "binding.avatar", "binding.avatar.context", groupInfo);
            } else {
                num = null;
            }
        }
        // Both letter-avatar paths meet here, with str as the text alongside num.
        appCompatImageView.setImageDrawable(DimensionUtils.createLetterAvatar$default(DimensionUtils.INSTANCE, str, num, false, 0, null, false, null, 124));
    }
}
