/*
 * Observer that keeps the chat adapter's currentUser in step with the profile. A null ProfileData
 * clears currentUser to null.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import user.model.ProfileData;

public final class SelectedContactObserver<T> implements Observer<ProfileData> {

    public final ChatViewActivity activity;

    public SelectedContactObserver(ChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ProfileData profileData) {
        ChatViewActivity.getChatAdapter(activity).currentUser = profileData != null ? profileData.user : null;
    }
}
