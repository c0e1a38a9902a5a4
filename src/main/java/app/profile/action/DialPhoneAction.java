package app.profile.action;

import android.content.Intent;
import android.net.Uri;

import user.model.ProfileData;
import user.model.VCardDetails;

public final class DialPhoneAction implements ProfileAdapter.ElementCallback {
    public final ProfileData contact;
    public final ProfileUpdateObserver observer;

    public DialPhoneAction(ProfileUpdateObserver profileUpdateObserver, ProfileData profileData) {
        this.observer = profileUpdateObserver;
        this.contact = profileData;
    }

    @Override
    public void onClick() {
        VCardDetails user;
        // Opens the dialer prefilled with the contact's phone number. It does not place the call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", (user = this.contact.user) != null ? user.phone : null, null));
        this.observer.fragment.X0(intent, null);
    }
}
