/*
 * Saves a new bio for the current user to the server vCard and, on success, to the local profile,
 * then reports the outcome through resultLiveData. It runs only when the view model has a jid and
 * userDao finds a local profile for it; otherwise nothing is reported. Locally, the bio is kept in
 * the vCard details' nickname field.
 */
package app.profile.action;

import app.chat.util.ChatUtilsKt;
import app.xmpp.presence.ConnectionListener;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import user.model.ProfileData;
import user.model.VCardDetails;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveBioAction extends Lambda<Unit> implements Function0<Unit> {
    public final String bio;
    /**
     * Receives true or false through j once the attempt ends.
     */
    public final d1.r.v resultLiveData;
    public final EditProfileNameViewModel viewModel;

    public SaveBioAction(EditProfileNameViewModel viewModel2, String str, d1.r.v vVar) {
        super(0);
        this.viewModel = viewModel2;
        this.bio = str;
        this.resultLiveData = vVar;
    }

    @Override
    public Unit invoke() {
        String jid = this.viewModel.getJid();
        if (jid != null) {
            ProfileData findProfile = this.viewModel.userDao.findDetail(jid);
            if (findProfile != null) {
                ConnectionListener connectionListener = this.viewModel.subConnection;
                String bio = this.bio;
                Objects.requireNonNull(connectionListener);
                // This check is outside the try, so a null bio throws instead of reporting false.
                Intrinsics.checkNotNullParameter(bio, "bio");
                Intrinsics.checkNotNullParameter(jid, "jabberID");
                boolean updateBio = false;
                // any failure while publishing the vCard leaves the bio unchanged
                try {
                    VCard card = new VCard();
                    card.setJabberId(jid);
                    card.setField("BIO", bio);
                    connectionListener.vCardManager.storeVCard(card);
                    // Stored through vCardManager before updateOwnVCard. An exception in either one counts
                    // as failure.
                    connectionListener.updateOwnVCard(card);
                    updateBio = true;
                } catch (Exception e) {
                }
                if (updateBio) {
                    VCardDetails vCardDetails = findProfile.user;
                    // Throws if the local profile has no vCard details, even though the server
                    // already holds the new bio at this point.
                    Intrinsics.checkNotNullExpressionValue(vCardDetails, "userValue");
                    vCardDetails.nickname = this.bio;
                    ChatUtilsKt.saveUserEntities(this.viewModel.userExtDao, false, findProfile);
                }
                this.resultLiveData.j(Boolean.valueOf(updateBio));
            }
        }
        return Unit.INSTANCE;
    }
}
