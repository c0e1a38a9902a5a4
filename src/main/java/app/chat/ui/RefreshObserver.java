/*
 * Shared singleton observer (INSTANCE). For each non-null ProfileData, it calls getFirstBaseInfo
 * and stores nothing.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import user.model.ProfileData;

public final class RefreshObserver<T> implements Observer<ProfileData> {

    public static final RefreshObserver INSTANCE = new RefreshObserver<>();

    @Override
    public void onChanged(ProfileData profileData) {
        if (profileData != null) {
            profileData.getFirstBaseInfo();
        }
    }
}
