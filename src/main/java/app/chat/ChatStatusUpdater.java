/*
 * Writes a contact's status and identity fields from a vCard through two userDao calls, in this
 * order. First updateOwner gets the profile jid and the given status. Then updateItemFields gets
 * the same jid plus the first base info's nickname and user id.
 */
package app.chat;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import app.roster.dao.CellContactDao;
import app.roster.mapper.VCardMapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import user.model.BaseInfo;
import user.model.ProfileData;
import user.model.VCardDetails;

public final class ChatStatusUpdater extends Lambda<Unit> implements Function0<Unit> {
    public final ContactManager owner;
    public final VCard vCard;
    public final String status;

    public ChatStatusUpdater(ContactManager contactManager, VCard vCard, String str) {
        super(0);
        this.owner = contactManager;
        this.vCard = vCard;
        this.status = str;
    }

    @Override
    public final Unit invoke() {
        ProfileData vCardToProfile = VCardMapper.vCardToProfile(this.vCard);
        CellContactDao cellContactDao = this.owner.userDao;
        // A null mapped profile or a missing user yields a null jid, which is still passed to both
        // DAO calls.
        VCardDetails vCardDetails = vCardToProfile != null ? vCardToProfile.user : null;
        String str = vCardDetails != null ? vCardDetails.jid : null;
        String str2 = this.status;
        cellContactDao.updateOwner(str, str2);
        CellContactDao cellContactDao2 = this.owner.userDao;
        VCardDetails vCardDetails2 = vCardToProfile != null ? vCardToProfile.user : null;
        String str3 = vCardDetails2 != null ? vCardDetails2.jid : null;
        BaseInfo firstBaseInfo = vCardToProfile != null ? vCardToProfile.getFirstBaseInfo() : null;
        // firstBaseInfo is fetched again for the user id. If the profile or base info is null,
        // both the nickname and the user id go in as null.
        cellContactDao2.updateItemFields(str3, firstBaseInfo != null ? firstBaseInfo.nickName : null, (vCardToProfile == null || (firstBaseInfo = vCardToProfile.getFirstBaseInfo()) == null) ? null : firstBaseInfo.userId);
        return Unit.INSTANCE;
    }
}
