/*
 * Runs one of two profile jobs, chosen by the constructor. The two-argument form removes a contact
 * or channel through subConnection and the user repository, picking by the view model's settings
 * group type. The four-argument form goes to saveName. saveName writes the first and last name to
 * the server vCard, copies them into the local profile and reports success through result.
 */
package app.profile.action;

import app.chat.util.ChatUtilsKt;
import app.roster.GroupInfo;
import app.roster.GroupType;
import user.model.BaseInfo;
import user.model.ProfileData;
import user.model.VCardDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Built with a jid: removes the contact or channel for jid, using the view model's jid when none
 * was given. If both are null, nothing happens.
 * Built with a first and last name: writes them to the server vCard. Only when that returns true
 * is the local profile updated.
 */
public final class SaveNameAction extends Lambda<Unit> implements Function0<Unit> {
    public final String jid;
    public final EditProfileNameViewModel viewModel;
    public final String firstName;
    public final String lastName;
    /**
     * A non-null value marks the name-saving form; the removal form leaves it null.
     */
    public final d1.r.v result;

    public SaveNameAction(EditProfileNameViewModel viewModel, String str) {
        super(0);
        this.viewModel = viewModel;
        this.jid = str;
        this.firstName = null;
        this.lastName = null;
        this.result = null;
    }

    public SaveNameAction(EditProfileNameViewModel viewModel2, String str, String str2, d1.r.v vVar) {
        super(0);
        this.viewModel = viewModel2;
        this.firstName = str;
        this.lastName = str2;
        this.result = vVar;
        this.jid = null;
    }

    @Override
    public Unit invoke() {
        // result alone decides the mode, so the jid field is not looked at when saving a name.
        if (this.result != null) {
            return saveName();
        }
        String jid2 = this.jid;
        if (jid2 == null) {
            jid2 = this.viewModel.jidLive.getValue();
        }
        if (jid2 != null) {
            EditProfileNameViewModel viewModel2 = this.viewModel;
            // For DIRECT, the server-side contact is removed only when a local roster entry
            // exists, but the local contact is removed either way. Any other type removes a
            // channel.
            if (viewModel2.settings == GroupType.DIRECT) {
                GroupInfo roster = viewModel2.rosterRepository.getRoster(jid2);
                if (roster != null) {
                    this.viewModel.subConnection.removeContact(roster);
                }
                this.viewModel.userRepository.removeContact(jid2);
            } else {
                viewModel2.subConnection.removeChannel(jid2);
            }
        }
        return Unit.INSTANCE;
    }

    public Unit saveName() {
        String jid = this.viewModel.getJid();
        if (jid != null) {
            ProfileData findProfile = this.viewModel.userDao.findDetail(jid);
            if (findProfile != null) {
                // The return value decides both whether the local profile changes and what result
                // receives.
                boolean createVCard = this.viewModel.subConnection.createVCard(this.firstName, this.lastName, jid);
                if (createVCard) {
                    VCardDetails vCardDetails = findProfile.user;
                    Intrinsics.checkNotNullExpressionValue(vCardDetails, "userValue");
                    vCardDetails.givenName = this.firstName;
                    vCardDetails.familyName = this.lastName;
                    // Example: "Ann" and "Lee" give "Ann Lee", which also becomes the first base
                    // info's nickName.
                    vCardDetails.fullName = this.firstName + " " + this.lastName;
                    BaseInfo firstBaseInfo = findProfile.getFirstBaseInfo();
                    if (firstBaseInfo != null) {
                        firstBaseInfo.nickName = vCardDetails.fullName;
                    }
                    ChatUtilsKt.saveUserEntities(this.viewModel.userExtDao, false, findProfile);
                }
                // Reached only when a jid and a local profile were found; otherwise result
                // receives nothing.
                this.result.j(Boolean.valueOf(createVCard));
            }
        }
        return Unit.INSTANCE;
    }
}
