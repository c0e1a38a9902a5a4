/*
 * Applies one contact's vCard to local contact data as a no-argument Kotlin function that runs on
 * whatever thread invokes it. invoke maps the vCard to ProfileData and then takes one of three
 * paths. If the name is non-empty and the jabber id passes the "anonymous" check, it fills the
 * first base info's avatarHash and ownerHash and calls ContactManager.applyUserFull. If the name
 * is non-empty otherwise, or if it is empty, it passes the first base info and avatar bytes to
 * saveAvatar. Each saveAvatar call gets a SwitchStateHandler whose first argument, 0 or 1, tells
 * those two calls apart.
 */
package app.chat;

import android.text.TextUtils;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import app.roster.dao.CellContactDao;
import app.roster.mapper.VCardMapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.SwitchStateHandler;
import user.model.BaseInfo;
import user.model.ProfileData;

public final class AvatarUpdateTask extends Lambda<Unit> implements Function0<Unit> {
    public final ContactManager owner;
    public final String name;
    public final VCard vCard;
    /**
     * Nullable. Only Boolean.TRUE counts as revealed, so null takes the same path as false.
     */
    public final Boolean isRevealed;
    public final String nickname;

    public AvatarUpdateTask(ContactManager contactManager, VCard vCard, String str, Boolean bool, String str2) {
        super(0);
        this.owner = contactManager;
        this.vCard = vCard;
        this.name = str;
        this.isRevealed = bool;
        this.nickname = str2;
    }

    @Override
    public final Unit invoke() {
        // VCardMapper may return null, so each later use of the profile is guarded and passes null
        // along instead of failing.
        ProfileData vCardToProfile = VCardMapper.vCardToProfile(this.vCard);
        if (!TextUtils.isEmpty(this.name)) {
            String str = null;
            String jabberId = this.vCard.getJabberId();
            if (t0.c0.o.c(jabberId, "anonymous", false, 2)) {
                if (vCardToProfile != null) {
                    BaseInfo firstBaseInfo = vCardToProfile.getFirstBaseInfo();
                    if (firstBaseInfo != null) {
                        // When revealed, avatarHash takes the caller's name. Otherwise it takes
                        // whatever userDao.resolveName returns for the first base info's jid.
                        if (Intrinsics.areEqual(this.isRevealed, Boolean.TRUE)) {
                            str = this.name;
                        } else {
                            CellContactDao cellContactDao = this.owner.userDao;
                            BaseInfo firstBaseInfo2 = vCardToProfile.getFirstBaseInfo();
                            if (firstBaseInfo2 != null) {
                                str = firstBaseInfo2.jid;
                            }
                            str = cellContactDao.resolveName(str);
                        }
                        firstBaseInfo.avatarHash = str;
                    }
                }
                if (vCardToProfile != null) {
                    BaseInfo firstBaseInfo3 = vCardToProfile.getFirstBaseInfo();
                    if (firstBaseInfo3 != null) {
                        // ownerHash is set on this anonymous path even when the first base info
                        // was found and filled just above, so both fields end up set together.
                        firstBaseInfo3.ownerHash = this.nickname;
                    }
                }
                // The true flag is passed only on this anonymous path; neither saveAvatar path
                // calls applyUserFull.
                ContactManager.applyUserFull(this.owner, vCardToProfile, true);
            } else {
                ContactManager contactManager = this.owner;
                BaseInfo firstBaseInfo4 = vCardToProfile != null ? vCardToProfile.getFirstBaseInfo() : null;
                // With a non-empty name, the avatar bytes come straight from the vCard rather than
                // from the profile's rawData.
                byte[] avatar = this.vCard.getAvatar();
                String str2 = this.name;
                SwitchStateHandler switchStateHandler = new SwitchStateHandler(0, this, vCardToProfile);
                contactManager.saveAvatar(firstBaseInfo4, avatar, str2, switchStateHandler);
            }
        } else {
            ContactManager contactManager2 = this.owner;
            BaseInfo firstBaseInfo5 = vCardToProfile != null ? vCardToProfile.getFirstBaseInfo() : null;
            // With an empty name, the bytes come from the mapped profile's rawData, and they are
            // null when mapping returned null.
            byte[] bArr = vCardToProfile != null ? vCardToProfile.rawData : null;
            String str3 = this.name;
            SwitchStateHandler switchStateHandler2 = new SwitchStateHandler(1, this, vCardToProfile);
            contactManager2.saveAvatar(firstBaseInfo5, bArr, str3, switchStateHandler2);
        }
        return Unit.INSTANCE;
    }
}
