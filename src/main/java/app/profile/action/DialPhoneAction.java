/*
 * Opens the phone dialer with a number filled in when a profile row is tapped. Each constructor
 * fills one source and leaves the other null. One takes a ProfileObserver with a fixed number; the
 * other takes a ProfileUpdateObserver with a ProfileData whose vCard phone is read at click time.
 */
package app.profile.action;

import android.content.Intent;
import android.net.Uri;

import user.model.ProfileData;
import user.model.VCardDetails;

public final class DialPhoneAction implements ProfileAdapter.ElementCallback {
    public final ProfileData contact;
    public final ProfileUpdateObserver observer;
    public final ProfileObserver this$0;
    public final String phoneNumber;

    public DialPhoneAction(ProfileUpdateObserver profileUpdateObserver, ProfileData profileData) {
        this.observer = profileUpdateObserver;
        this.contact = profileData;
        this.this$0 = null;
        this.phoneNumber = null;
    }

    public DialPhoneAction(ProfileObserver profileObserver, String str) {
        this.this$0 = profileObserver;
        this.phoneNumber = str;
        this.observer = null;
        this.contact = null;
    }

    @Override
    public void onClick() {
        // A non-null this$0 selects the fixed-number form.
        if (this.this$0 != null) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", this.phoneNumber, null));
            this.this$0.fragment.startActivity(intent, null);
            return;
        }
        VCardDetails user;
        // If the contact has no vCard details, the tel URI is built with a null number.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", (user = this.contact.user) != null ? user.phone : null, null));
        this.observer.fragment.startActivity(intent, null);
    }
}
