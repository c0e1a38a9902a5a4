/*
 * Observer for the edit-info screen that pushes each non-null profile into the data binding, then
 * fills the avatar image and the bio hint from the profile's first base info. A non-empty avatar
 * file path is loaded with Glide using a circle crop. Otherwise a letter avatar is drawn from the
 * nickname, with a color computed from the JID. Profiles without a base info only update the
 * binding, and null values are ignored.
 */
package app.profile.editmode.listeners;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.chat.util.ChatUtilsKt;
import app.roster.GroupInfo;
import user.model.BaseInfo;
import user.model.ProfileData;
import user.model.VCardDetails;
import app.chat.system.DimensionUtils;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.edit_mode.EditInfoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditInfoObserver<T> implements Observer {
    public final EditInfoActivity activity;

    @Override
    public void onChanged(Object data) {
        ProfileData profile = (ProfileData) data;
        if (profile != null) {
            EditInfoActivity activity = this.activity;
            // The binding receives the profile even when the base info is absent, so bound fields
            // still refresh in that case.
            activity.getBinding().setChatMessage(profile);
            if (profile.getFirstBaseInfo() != null) {
                BaseInfo baseInfo = profile.getFirstBaseInfo();
                Intrinsics.checkNotNullExpressionValue(baseInfo, "it.baseInfo");
                String avatarFile = baseInfo.avatarFile;
                // An empty path counts as no avatar, just like null, and falls back to the letter
                // avatar.
                if (avatarFile != null && avatarFile.length() > 0) {
                    Intrinsics.checkNotNullExpressionValue(Glide.with(activity).load(avatarFile).apply(RequestOptions.circleCropTransform())
                                    .into(activity.getBinding().arrowBack),
                            "Glide.with(this)\n       \u2026  .into(binding.avatarIV)");
                } else {
                    ImageView avatarView = activity.getBinding().arrowBack;
                    DimensionUtils instance = DimensionUtils.instance;
                    BaseInfo nameInfo = profile.getFirstBaseInfo();
                    Intrinsics.checkNotNullExpressionValue(nameInfo, "it.baseInfo");
                    String nickName = nameInfo.nickName;
                    BaseInfo jidInfo = profile.getFirstBaseInfo();
                    Intrinsics.checkNotNullExpressionValue(jidInfo, "it.baseInfo");
                    String it = jidInfo.jid;
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    // A GroupInfo that carries only the JID, with the other arguments left empty,
                    // is built only as the input to getAvatarColor.
                    GroupInfo groupInfo = new GroupInfo(it, null, null, null, null, null, null, 0, false, null, null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -2, 15);
                    ImageView avatarIV = activity.getBinding().arrowBack;
                    Intrinsics.checkNotNullExpressionValue(avatarIV, "binding.avatarIV");
                    Context context = avatarIV.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "binding.avatarIV.context");
                    // The letter comes from the nickname, while the color lookup receives the
                    // JID-only GroupInfo and the image view's context.
                    avatarView.setImageDrawable(DimensionUtils.createLetterAvatar(instance, nickName, ChatUtilsKt.getAvatarColor(groupInfo, context), false, 0, null, false, null, 124));
                }

                TextView bioHint = activity.getBinding().authorText;
                Intrinsics.checkNotNullExpressionValue(bioHint, "binding.bioHint");
                Activity hostActivity = activity;
                Object[] formatArgs = new Object[1];
                VCardDetails user = profile.user;
                Intrinsics.checkNotNullExpressionValue(user, "it.user");
                formatArgs[0] = user.givenName;
                // The hint string is formatted with the user's given name as its only argument; a
                // null user fails the check above before any formatting happens.
                bioHint.setText(hostActivity.getString(R.string.profile_edit_info_bio_hint, formatArgs));
            }

        }
    }

    public EditInfoObserver(EditInfoActivity activity) {
        this.activity = activity;
    }
}
