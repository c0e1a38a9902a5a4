/*
 * Opens ProfilePreviewActivity when the profile avatar is tapped. ProfileObserver creates it with
 * the contact, avatar file and view state current at that time. The displayed name falls back to
 * the view model's name, and the avatar and name extras are added only when present.
 */
package app.profile.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.chat.util.ChatUtilsKt;
import app.roster.AvatarViewState;
import user.model.BaseInfo;

import com.prirorio.messenger.ui.profile.preview.ProfilePreviewActivity;

public final class AvatarClickListener implements View.OnClickListener {
    /**
     * Gives access to the fragment, whose activity starts the preview and whose view model
     * supplies the fallback name.
     */
    public final ProfileObserver this$0;
    public final BaseInfo contact;
    public final String fileName;
    /**
     * Snapshot of the view state at the time the listener was set; later updates do not reach it.
     */
    public final AvatarViewState member;

    public AvatarClickListener(ProfileObserver profileObserver, BaseInfo baseInfo, String str, AvatarViewState avatarViewState) {
        this.this$0 = profileObserver;
        this.contact = baseInfo;
        this.fileName = str;
        this.member = avatarViewState;
    }

    @Override
    public final void onClick(View view) {
        // Assumes the fragment is still attached; a null activity would fail when the Intent is
        // started.
        Activity activity = this.this$0.fragment.getActivity();
        String jid = this.contact.jid;
        String str = this.fileName;
        String resolveParticipantName = ChatUtilsKt.resolveParticipantName(this.member);
        if (resolveParticipantName == null) {
            resolveParticipantName = this.this$0.fragment.getViewModel().name;
        }
        Intent intent = new Intent(activity, ProfilePreviewActivity.class);
        // The jid is always sent, even when null; AVATAR_EXTRA and NAME_EXTRA are omitted rather
        // than sent as null.
        intent.putExtra("JID_key", jid);
        if (str != null) {
            intent.putExtra("AVATAR_EXTRA", str);
        }
        if (resolveParticipantName != null) {
            intent.putExtra("NAME_EXTRA", resolveParticipantName);
        }
        // Started for a result with request code 1, so the reply comes back to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 1);
    }
}
