/*
 * Turns the "show phone" switch into a stored and synced hidePhone flag. It changes the cached
 * profile, saves it through userExtDao, and then sends the flag to the server as a vCard field.
 * Nothing happens when no profile is loaded yet.
 */
package app.profile.action;

import app.chat.system.StringUtilsKt;
import app.chat.util.ChatUtilsKt;
import user.model.ProfileData;
import user.model.VCardDetails;
import app.xmpp.presence.ConnectionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

public final class HidePhoneLambda extends Lambda<Unit> implements Function0<Unit> {
    public final boolean $enabled;
    public final EditProfileNameViewModel this$0;

    public HidePhoneLambda(EditProfileNameViewModel editProfileNameViewModel, boolean z) {
        super(0);
        this.this$0 = editProfileNameViewModel;
        this.$enabled = z;
    }

    @Override
    public final Unit invoke() {
        String str;
        // Works on the live profile object itself, so the change is visible to holders of that
        // ProfileData before the save.
        ProfileData profileData = this.this$0.userProfileLive.getValue();
        if (profileData != null) {
            VCardDetails vCardDetails = profileData.user;
            // The switch means "phone visible", so the stored flag is its inverse; enabled true
            // gives hidePhone false.
            vCardDetails.hidePhone = !this.$enabled;
            // Saved locally before the server update, so the local copy changes even if the upload
            // does not succeed.
            ChatUtilsKt.saveUserEntities(this.this$0.userExtDao, false, profileData);
            ConnectionListener connectionListener = this.this$0.subConnection;
            Boolean bool = vCardDetails.hidePhone;
            if (bool != null) {
                // The server expects "1" or "0"
                int hidden = bool.booleanValue() ? 1 : 0;
                Regex usernamePattern = StringUtilsKt.USERNAME_PATTERN;
                // For example, hidePhone true gives "1" and false gives "0"; a null flag falls to
                // the else branch and sends "0".
                str = String.valueOf(hidden);
                if (str == null) {
                    str = "0";
                }
            } else {
                str = "0";
            }
            String str2 = vCardDetails.jid;
            // Sent under the profile's own jid from the vCard.
            connectionListener.updateVCardField("HIDE_PHONE", str, str2);
        }
        return Unit.INSTANCE;
    }
}
