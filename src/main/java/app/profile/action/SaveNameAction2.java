package app.profile.action;

import app.chat.util.ChatUtilsKt;
import user.model.BaseInfo;
import user.model.ProfileData;
import user.model.VCardDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Writes first and last name to the server vCard. Only when that returns true is the local profile
 * updated.
 */
public final class SaveNameAction2 extends Lambda<Unit> implements Function0<Unit> {
    public final String firstName;
    public final String lastName;
    public final d1.r.v result;
    public final EditProfileNameViewModel viewModel;

    public SaveNameAction2(EditProfileNameViewModel viewModel2, String str, String str2, d1.r.v vVar) {
        super(0);
        this.viewModel = viewModel2;
        this.firstName = str;
        this.lastName = str2;
        this.result = vVar;
    }

    @Override
    public Unit invoke() {
        String jid = this.viewModel.getJid();
        if (jid != null) {
            ProfileData findProfile = this.viewModel.userExtDao.findProfile(jid);
            if (findProfile != null) {
                boolean createVCard = this.viewModel.subConnection.createVCard(this.firstName, this.lastName, jid);
                if (createVCard) {
                    VCardDetails vCardDetails = findProfile.user;
                    Intrinsics.checkNotNullExpressionValue(vCardDetails, "userValue");
                    vCardDetails.givenName = this.firstName;
                    vCardDetails.familyName = this.lastName;
                    // The full name joins the two parts with a space, so "Ann" and "Lee" give "Ann
                    // Lee". The full name also becomes the nickname.
                    vCardDetails.fullName = this.firstName + " " + this.lastName;
                    BaseInfo firstBaseInfo = findProfile.getFirstBaseInfo();
                    if (firstBaseInfo != null) {
                        firstBaseInfo.nickName = vCardDetails.fullName;
                    }
                    ChatUtilsKt.saveUserEntities(this.viewModel.userExtDao, false, findProfile);
                }
                // false is reported when the server write fails. With no jid or no stored profile,
                // nothing is reported.
                this.result.j(Boolean.valueOf(createVCard));
            }
        }
        return Unit.INSTANCE;
    }
}
