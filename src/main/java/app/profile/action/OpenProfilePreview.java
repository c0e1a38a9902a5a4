/*
 * Click listener for the profile avatar that opens a full preview of it. It reads the jid from the
 * profile's first BaseInfo and the full name from its vCard details. It passes them, with the
 * avatar URL, to ProfilePreviewActivity, which is started for a result with request code 1.
 */
package app.profile.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirorio.messenger.ui.profile.preview.ProfilePreviewActivity;
import user.model.BaseInfo;
import user.model.ProfileData;
import user.model.VCardDetails;

import kotlin.jvm.internal.Intrinsics;

public final class OpenProfilePreview implements View.OnClickListener {
    public final String avatarUrl;
    public final ProfileData contact;
    public final ProfileUpdateObserver observer;

    @Override
    public final void onClick(View view) {
        Activity activity = this.observer.fragment.getActivity();
        ProfileData profileData = this.contact;
        BaseInfo baseInfo = profileData.getFirstBaseInfo();
        // Throws if the profile has no first base info; ProfileUpdateObserver installs this
        // listener only after checking that one exists.
        Intrinsics.checkNotNullExpressionValue(baseInfo, "it.baseInfo");
        String jid = baseInfo.jid;
        String str = this.avatarUrl;
        VCardDetails vCardDetails = profileData.user;
        String str2 = vCardDetails != null ? vCardDetails.fullName : null;
        Intent intent = new Intent(activity, ProfilePreviewActivity.class);
        intent.putExtra("JID_key", jid);
        // A null avatar URL or null name adds no extra at all.
        if (str != null) {
            intent.putExtra("AVATAR_EXTRA", str);
        }
        if (str2 != null) {
            intent.putExtra("NAME_EXTRA", str2);
        }
        Intrinsics.checkNotNull(activity);
        activity.startActivityForResult(intent, 1);
    }

    public OpenProfilePreview(ProfileUpdateObserver profileUpdateObserver, ProfileData profileData, String str) {
        this.observer = profileUpdateObserver;
        this.contact = profileData;
        this.avatarUrl = str;
    }
}
