/*
 * Redraws the avatar area whenever a GroupInfo is delivered. A non-empty inviteCode is loaded into
 * searchIcon as a circle-cropped image with Glide; closeIcon is then hidden and clearIcon shows
 * the camera icon. Otherwise closeIcon is shown, searchIcon is cleared and clearIcon shows the
 * add-image icon. Finally searchQuery shows avatarUrl, or an empty string when avatarUrl is null
 * or empty.
 */
package app.createGroup.listeners;

import android.view.View;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.roster.GroupInfo;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.create_group.CreateGroupInfoFragment;

import d1.r.w;

import java.util.Objects;

public final class GroupAvatarObserver<T> implements w {
    public final CreateGroupInfoFragment fragment;

    public GroupAvatarObserver(CreateGroupInfoFragment createGroupInfoFragment) {
        this.fragment = createGroupInfoFragment;
    }

    @Override
    public void a(Object obj) {
        // The delivered value must not be null; a null GroupInfo throws at the first field read.
        GroupInfo groupInfo = (GroupInfo) obj;
        // inviteCode carries the avatar location here, as set by PhotoUploadListener and cleared
        // by the delete option in the photo dialog.
        String avatar = groupInfo.inviteCode;
        ImageView iconView;
        int iconRes;
        if (avatar != null && avatar.length() > 0) {
            // Glide request bound to the fragment
            Fragment hostFragment = this.fragment;
            RequestManager requestManager = Glide.with(hostFragment);
            requestManager.load(avatar).apply(RequestOptions.circleCropTransform()).into(this.fragment.getBinding().searchIcon);
            ImageView imageView = this.fragment.getBinding().closeIcon;
            t0.x.c.j.d(imageView, "binding.shadowIV");
            imageView.setVisibility(View.GONE);
            iconView = this.fragment.getBinding().clearIcon;
            iconRes = R.drawable.ic_profile_camera;
        } else {
            ImageView imageView2 = this.fragment.getBinding().closeIcon;
            t0.x.c.j.d(imageView2, "binding.shadowIV");
            imageView2.setVisibility(View.VISIBLE);
            this.fragment.getBinding().searchIcon.setImageDrawable(null);
            iconView = this.fragment.getBinding().clearIcon;
            iconRes = R.drawable.ic_add_image_blue;
        }
        // Both branches end here; only the chosen icon view and resource differ.
        iconView.setImageResource(iconRes);
        // TextUtils.isEmpty treats null and "" alike, so either clears the text.
        if (!TextUtils.isEmpty(groupInfo.avatarUrl)) {
            this.fragment.getBinding().searchQuery.setText(groupInfo.avatarUrl);
        } else {
            this.fragment.getBinding().searchQuery.setText("");
        }
    }
}
