package app.profile.action;

import android.content.Intent;
import android.net.Uri;

public final class DialPhoneAction2 implements ProfileAdapter.ProfileMenuItemListener {
    public final ProfileObserver this$0;
    public final String phoneNumber;

    public DialPhoneAction2(ProfileObserver profileObserver, String str) {
        this.this$0 = profileObserver;
        this.phoneNumber = str;
    }

    @Override
    public final void onClick() {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        // fromParts puts the number in as the scheme-specific part.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", this.phoneNumber, null));
        this.this$0.fragment.X0(intent, null);
    }
}
