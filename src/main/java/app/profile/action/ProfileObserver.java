/*
 * Fills the profile screen of another user whenever the roster view state changes. Each update can
 * toggle the edit menu and set the name, bio and last-seen text. It also adds the username and
 * phone rows to ProfileAdapter once each, and redraws the avatar. Fragment fields are shared state
 * across updates: isLoaded (copied from the roster's hidden flag), isEditMenuVisible, pendingJid
 * (last avatar hash drawn) and shouldRefresh, which together decide whether the avatar is redrawn.
 */
package app.profile.action;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.chat.system.DimensionUtils;
import app.chat.util.ChatUtilsKt;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import user.model.BaseInfo;
import user.model.VCardDetails;
import app.util.Strings;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.ProfileFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileObserver<T> implements Observer {
    public final ProfileFragment fragment;
    /**
     * Row list of the profile; rows are added only when their type is missing, so repeated updates
     * do not duplicate them.
     */
    public final ProfileAdapter fieldController;

    public ProfileObserver(ProfileFragment profileFragment, ProfileAdapter profileAdapter) {
        this.fragment = profileFragment;
        this.fieldController = profileAdapter;
    }

    @Override
    public void onChanged(Object obj) {
        String str;
        AvatarViewState avatarViewState = (AvatarViewState) obj;
        // Null states and the user's own profile are ignored entirely.
        if (avatarViewState != null && !this.fragment.isMyProfile) {
            GroupInfo groupInfo = avatarViewState.roster;
            // A missing roster counts as not hidden.
            this.fragment.isLoaded = groupInfo != null ? groupInfo.hidden : false;
            boolean isAnonymousSelf = groupInfo != null ? ChatUtilsKt.isAnonymousSelf(groupInfo) : false;
            // The edit menu shows for an anonymous self entry or for any entry that is not hidden.
            boolean isLoaded = isAnonymousSelf || !this.fragment.isLoaded;
            // invalidateOptionsMenu runs only on a real change, which avoids rebuilding the menu
            // on every update.
            if (this.fragment.isEditMenuVisible != isLoaded) {
                this.fragment.isEditMenuVisible = isLoaded;
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
            }
            String resolveParticipantName = ChatUtilsKt.resolveParticipantName(avatarViewState);
            this.fragment.getBinding().setUsername(resolveParticipantName == null ? this.fragment.getViewModel().name : resolveParticipantName);
            // Anonymous self entries take the bio from the first extended item, other entries from
            // the first extended contact.
            VCardDetails firstExtendedItem = isAnonymousSelf ? avatarViewState.getFirstExtendedItem() : avatarViewState.getFirstExtendedContact();
            this.fragment.getBinding().setBio(firstExtendedItem != null ? firstExtendedItem.nickname : null);
            if (this.fieldController.isTypeMissing(ProfileAdapter.ProfileElementType.TEXT_USERNAME)) {
                // Anonymous self entries use the alternate contact and others the first contact;
                // the same choice decides the username row.
                BaseInfo firstAltContact = isAnonymousSelf ? avatarViewState.getFirstAltContact() : avatarViewState.getFirstContact();
                String username;
                // Falls back to the view model's username when the contact, its userId or the
                // concatenation is null.
                if (firstAltContact == null || (username = firstAltContact.userId) == null || (str = Strings.concat('@', username)) == null) {
                    String fallbackUsername = this.fragment.getViewModel().username;
                    str = fallbackUsername != null ? Strings.concat('@', fallbackUsername) : null;
                }
                // A row needs a text and a non-anonymous contact, so a fallback username alone
                // never adds a row when the contact is null.
                if (str != null && firstAltContact != null && !firstAltContact.isAnonymous()) {
                    this.fieldController.addElement(str, ProfileAdapter.ProfileElementType.TEXT_USERNAME, new OpenShareWithDialog(this, avatarViewState, str));
                }
            }
            if (this.fieldController.isTypeMissing(ProfileAdapter.ProfileElementType.TEXT_PHONE)) {
                // z means "no phone to show"; it starts true and is cleared when any usable phone
                // is found.
                boolean z = true;
                if (avatarViewState.getFirstExtendedContact() != null) {
                    VCardDetails firstExtendedContact = avatarViewState.getFirstExtendedContact();
                    // A contact phone counts only when hidePhone is not TRUE and the phone is
                    // non-empty.
                    if (!Intrinsics.areEqual(firstExtendedContact != null ? firstExtendedContact.hidePhone : null, Boolean.TRUE)) {
                        VCardDetails shownContact = avatarViewState.getFirstExtendedContact();
                        if (!TextUtils.isEmpty(shownContact != null ? shownContact.phone : null)) {
                            z = false;
                        }
                    }
                    // The view model's phone can still enable the row when the contact offers
                    // none.
                    if (z && !TextUtils.isEmpty(this.fragment.getViewModel().phone)) {
                        z = false;
                    }
                } else {
                    // Without an extended contact, only the view model's phone decides.
                    z = TextUtils.isEmpty(this.fragment.getViewModel().phone);
                }
                if (!z) {
                    VCardDetails firstExtendedContact2 = avatarViewState.getFirstExtendedContact();
                    String phone;
                    // The contact's phone is preferred whenever it is non-null, otherwise the view
                    // model's phone; for example, no extended contact and a view model phone of
                    // "555" gives a row showing "555".
                    if (firstExtendedContact2 == null || (phone = firstExtendedContact2.phone) == null) {
                        phone = this.fragment.getViewModel().phone;
                    }
                    this.fieldController.addElement(phone, ProfileAdapter.ProfileElementType.TEXT_PHONE, new DialPhoneAction(this, phone));
                }
            }
            DimensionUtils dimensionUtils = DimensionUtils.INSTANCE;
            View view = this.fragment.getBinding().getRoot();
            Context context = view.getContext();
            BaseInfo.PresenceStatus presenceStatus = avatarViewState.online;
            // The online flag is true only for the status with ordinal 1; the contact is the
            // alternate one when the fragment's isLoaded is set.
            SpannableStringBuilder buildLastSeenSpanWithDefaults$default = DimensionUtils.buildLastSeenSpanWithDefaults$default(dimensionUtils, context, presenceStatus != null && presenceStatus.ordinal() == 1, R.color.silver, 0, this.fragment.isLoaded ? avatarViewState.getFirstAltContact() : avatarViewState.getFirstContact(), 8);
            this.fragment.getBinding().setWebsite(buildLastSeenSpanWithDefaults$default != null ? buildLastSeenSpanWithDefaults$default.toString() : null);
            // Location is always cleared for other users' profiles.
            this.fragment.getBinding().setLocation(null);
            // One 96 dp size is used for every avatar shape set below.
            int dpToPx = DimensionUtils.dpToPx(96);
            // The avatar prefers the alternate contact and falls back to the first contact.
            BaseInfo firstAltContact2 = avatarViewState.getFirstAltContact();
            if (firstAltContact2 == null) {
                firstAltContact2 = avatarViewState.getFirstContact();
            }
            Integer avatarColor = null;
            if (firstAltContact2 != null) {
                String avatar2 = firstAltContact2.avatarFile;
                String photo = firstAltContact2.avatarHash;
                // Redraws only on a forced refresh, on a new non-null hash, or when hash and file
                // are both gone while a hash was drawn before. For example, pendingJid "a1", hash
                // "a1" and no refresh leaves the current image in place.
                if (this.fragment.shouldRefresh || (photo != null && !Intrinsics.areEqual(this.fragment.pendingJid, photo)) || (photo == null && avatar2 == null && this.fragment.pendingJid != null)) {
                    // Records the drawn hash and clears the refresh flag, so the same hash is not
                    // drawn twice.
                    this.fragment.pendingJid = photo;
                    this.fragment.shouldRefresh = false;
                    if (firstAltContact2.isAnonymous()) {
                        ImageView imageView = this.fragment.getBinding().anonymousAvatar;
                        imageView.setVisibility(View.VISIBLE);
                        // For anonymous contacts the hash holds a color number; a null hash leaves
                        // the color null.
                        if (photo != null) {
                            try {
                                avatarColor = Integer.parseInt(photo);
                            } catch (Exception e) {
                                // A hash that does not parse as an integer falls back to color 0.
                                avatarColor = 0;
                            }
                        }
                        this.fragment.getBinding().avatar.setImageResource(R.drawable.ic_anonymous_shape_96);
                        Integer findAvatarColor = ChatUtilsKt.findAvatarColor(avatarColor);
                        // A null result from findAvatarColor uses the default color drawable.
                        this.fragment.getBinding().anonymousAvatar.setImageResource(findAvatarColor != null ? findAvatarColor.intValue() : R.drawable.avatar_color_default);
                        this.fragment.getBinding().avatar.setShape(R.drawable.ic_anonymous_shape_96, dpToPx, dpToPx);
                        return;
                    }
                    // Anonymous overlay hidden and round direct shape used for a regular contact.
                    ImageView imageView2 = this.fragment.getBinding().anonymousAvatar;
                    imageView2.setVisibility(View.GONE);
                    this.fragment.getBinding().avatar.setShape(R.drawable.ic_direct_shape_96, dpToPx, dpToPx);
                    if (avatar2 != null && avatar2.length() > 0) {
                        // Glide loads the avatar file cropped to a circle; only this branch makes
                        // the avatar clickable for preview.
                        Glide.with(this.fragment.requireContext()).load(avatar2).apply(RequestOptions.circleCropTransform()).into(this.fragment.getBinding().avatar);
                        this.fragment.getBinding().avatar.setOnClickListener(new AvatarClickListener(this, firstAltContact2, avatar2, avatarViewState));
                        return;
                    }
                    String jid;
                    // The jid for the placeholder color comes from the contact, or else from the
                    // roster.
                    if (!TextUtils.isEmpty(firstAltContact2.jid)) {
                        jid = firstAltContact2.jid;
                    } else {
                        GroupInfo roster = avatarViewState.roster;
                        jid = roster != null ? roster.jid : null;
                    }
                    AppCompatImageView avatarView2 = this.fragment.getBinding().avatar;
                    String resolveParticipantName2 = ChatUtilsKt.resolveParticipantName(avatarViewState);
                    if (resolveParticipantName2 == null) {
                        resolveParticipantName2 = this.fragment.getViewModel().name;
                    }
                    // Without any jid the color stays null.
                    if (jid != null) {
                        // Placeholder GroupInfo built from the jid with the other arguments empty,
                        // used only to get a color for the letter avatar.
                        GroupInfo placeholder = new GroupInfo(jid, null, null, null, null, null, null, 0, false, null, null, null,
                                null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false,
                                null, null, null, null, null, null, null, null, null, null, -2, 15);
                        avatarColor = Strings.fromContext(this.fragment.getBinding().avatar, "binding.avatar", "binding.avatar.context", placeholder);
                    }
                    // The letter avatar is built from the resolved name, which falls back to the
                    // view model's name.
                    avatarView2.setImageDrawable(DimensionUtils.createLetterAvatar$default(dimensionUtils, resolveParticipantName2, avatarColor, false, 0, null, false, null, 124));
                }
            } else {
                // No contact at all: the flag is cleared and a letter avatar is drawn on every
                // such update, with no hash check.
                this.fragment.shouldRefresh = false;
                ImageView imageView3 = this.fragment.getBinding().anonymousAvatar;
                imageView3.setVisibility(View.GONE);
                this.fragment.getBinding().avatar.setShape(R.drawable.ic_direct_shape_96, dpToPx, dpToPx);
                AppCompatImageView avatarView3 = this.fragment.getBinding().avatar;
                String resolveParticipantName3 = ChatUtilsKt.resolveParticipantName(avatarViewState);
                if (resolveParticipantName3 == null) {
                    resolveParticipantName3 = this.fragment.getViewModel().name;
                }
                // Here the view model's jid comes first and the roster's jid is the fallback, the
                // reverse of the branch above.
                String jid2 = this.fragment.getViewModel().getJid();
                if (jid2 == null) {
                    GroupInfo roster2 = avatarViewState.roster;
                    jid2 = roster2 != null ? roster2.jid : null;
                }
                if (jid2 != null) {
                    GroupInfo placeholder2 = new GroupInfo(jid2, null, null, null, null, null, null, 0, false, null, null, null,
                            null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false,
                            null, null, null, null, null, null, null, null, null, null, -2, 15);
                    avatarColor = Strings.fromContext(this.fragment.getBinding().avatar, "binding.avatar", "binding.avatar.context", placeholder2);
                }
                // A null jid leaves the color null for createLetterAvatar.
                avatarView3.setImageDrawable(DimensionUtils.createLetterAvatar$default(dimensionUtils, resolveParticipantName3, avatarColor, false, 0, null, false, null, 124));
            }
        }
    }
}
