/*
 * Fills the profile screen's roster state for the jid held by EditProfileNameViewModel and hands
 * it to rosterLive. When viewModel.roster is already set, that cached AvatarViewState is posted
 * again with no network work. Otherwise the jid string from jidLive is parsed and its vCard is
 * fetched through subConnection and mapped to ProfileData. A fresh GroupInfo and the contact
 * details are then stored on viewModel.roster before it is posted. Because roster stays on the
 * view model, only the first run per view model does the fetch.
 */
package app.profile.action;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.mapper.VCardMapper;
import app.xmpp.presence.ConnectionListener;
import user.model.BaseInfo;
import user.model.ProfileData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public final class AddContactEntry extends Lambda<Unit> implements Function0<Unit> {
    public final EditProfileNameViewModel viewModel;

    public AddContactEntry(EditProfileNameViewModel viewModel2) {
        super(0);
        this.viewModel = viewModel2;
    }

    @Override
    public Unit invoke() {
        EditProfileNameViewModel viewModel2 = this.viewModel;
        AvatarViewState avatarViewState = viewModel2.roster;
        // Cached path: a second invocation lands here and posts the same object again.
        if (avatarViewState != null) {
            viewModel2.rosterLive.postValue(avatarViewState);
        } else {
            String e = viewModel2.jidLive.getValue();
            // With no jid in jidLive, nothing is posted at all.
            if (e != null) {
                ConnectionListener connectionListener = this.viewModel.subConnection;
                EntityBareJid c;
                try {
                    c = JidCreate.entityBareFrom(e);
                } catch (XmppStringprepException exception) {
                    throw new IllegalArgumentException(exception);
                }
                Intrinsics.checkNotNullExpressionValue(c, "JidCreate.entityBareFrom(jid)");
                // vCardToProfile may return null, and every later read of it is null-guarded, so a
                // missing vCard still yields a roster entry that carries only the jid.
                ProfileData vCardToProfile = VCardMapper.vCardToProfile(connectionListener.getVCard(c));
                EditProfileNameViewModel viewModel3 = this.viewModel;
                if (viewModel3.roster == null) {
                    viewModel3.roster = new AvatarViewState();
                }
                AvatarViewState avatarViewState2 = viewModel3.roster;
                if (avatarViewState2 != null) {
                    Intrinsics.checkNotNullExpressionValue(e, "jid");
                    // Only the jid is supplied; the other constructor arguments are nulls, zeros
                    // and false.
                    GroupInfo groupInfo = new GroupInfo(e, null, null, null, null, null, null, 0, false, null, null, null, null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -2, 15);
                    avatarViewState2.roster = groupInfo;
                    BaseInfo nameInfo;
                    String name;
                    // The name comes from the first BaseInfo's nickName and the tag from its
                    // userId. For example, a first base info with nickName "Ann" gives
                    // groupInfo.name "Ann", while no vCard leaves both null.
                    if (vCardToProfile != null && (nameInfo = vCardToProfile.getFirstBaseInfo()) != null) {
                        name = nameInfo.nickName;
                    } else {
                        name = null;
                    }
                    groupInfo.name = name;
                    GroupInfo roster = avatarViewState2.roster;
                    BaseInfo tagInfo;
                    String str;
                    if (vCardToProfile != null && (tagInfo = vCardToProfile.getFirstBaseInfo()) != null) {
                        str = tagInfo.userId;
                    } else {
                        str = null;
                    }
                    roster.tag = str;
                    avatarViewState2.setContact(vCardToProfile != null ? vCardToProfile.getFirstBaseInfo() : null);
                    avatarViewState2.setExtendedContact(vCardToProfile != null ? vCardToProfile.user : null);
                }
                EditProfileNameViewModel viewModel4 = this.viewModel;
                viewModel4.rosterLive.postValue(viewModel4.roster);
            }
        }
        return Unit.INSTANCE;
    }
}
