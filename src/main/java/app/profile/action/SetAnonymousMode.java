/*
 * Stores the anonymous flag on the current user's first BaseInfo, saves the profile locally, and
 * sends the flag to the server as the ANONYMOUS_DISABLED vCard field. It acts only when
 * userProfileLive holds a profile.
 */
package app.profile.action;

import app.chat.system.StringUtilsKt;
import app.chat.util.ChatUtilsKt;
import app.xmpp.presence.ConnectionListener;
import user.model.BaseInfo;
import user.model.ProfileData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetAnonymousMode extends Lambda<Unit> implements Function0<Unit> {
    public final boolean anonymous;
    public final EditProfileNameViewModel viewModel;

    public SetAnonymousMode(EditProfileNameViewModel viewModel2, boolean z) {
        super(0);
        this.viewModel = viewModel2;
        this.anonymous = z;
    }

    @Override
    public Unit invoke() {
        ProfileData e = this.viewModel.userProfileLive.getValue();
        if (e != null) {
            BaseInfo baseInfo = e.getFirstBaseInfo();
            // Throws if the profile has no first base info.
            Intrinsics.checkNotNullExpressionValue(baseInfo, "user");
            // The constructor flag is stored into anonymousDisabled as it is, with no inversion.
            baseInfo.anonymousDisabled = this.anonymous;
            ChatUtilsKt.saveUserEntities(this.viewModel.userExtDao, false, e);
            ConnectionListener connectionListener = this.viewModel.subConnection;
            // Sent as text: true becomes "1" and false becomes "0".
            int anonymousFlag = baseInfo.anonymousDisabled ? 1 : 0;
            kotlin.text.Regex pattern = StringUtilsKt.USERNAME_PATTERN;
            String valueOf = String.valueOf(anonymousFlag);
            String str = baseInfo.jid;
            Intrinsics.checkNotNullExpressionValue(str, "user.jid");
            connectionListener.updateVCardField("ANONYMOUS_DISABLED", valueOf, str);
        }
        return Unit.INSTANCE;
    }
}
