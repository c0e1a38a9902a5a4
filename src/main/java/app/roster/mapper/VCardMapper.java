/*
 * Converts XMPP data into the app's models: presence stanzas and vCards become BaseInfo contacts,
 * vCards also become ProfileData with VCardDetails, and MUC items become MemberInfo occupants.
 * vCardToProfile reuses vCardToContact for its base info. A null vCard yields null, but a vCard
 * with no Jabber ID yields an empty object.
 */
package app.roster.mapper;

import android.text.TextUtils;

import app.chat.model.MemberInfo;
import app.chat.system.StringUtilsKt;
import app.muc.iq.MucItem;
import user.model.BaseInfo;
import user.model.ProfileData;
import user.model.VCardDetails;
import xmpp.stanza.parse.PresencePacket;

import org.jivesoftware.smack.util.stringencoder.Base64;
import org.jivesoftware.smackx.muc.MUCRole;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import t0.c0.o;

public final class VCardMapper {
    public static final BaseInfo presenceToContact(PresencePacket presencePacket) {
        BaseInfo baseInfo = new BaseInfo();
        // Only the bare address is kept, so the sender's resource is dropped. A null string
        // becomes an empty jid.
        String bareAddress = presencePacket.getFrom().asBareJid().asUnescapedString();
        baseInfo.jid = bareAddress == null ? "" : bareAddress;
        baseInfo.nickName = presencePacket.attributes.get("name");
        baseInfo.phoneHash = presencePacket.attributes.get("phone_hash");
        // A received presence marks the contact ONLINE. name and phone_hash come from the stanza's
        // attribute map and stay null when absent.
        baseInfo.status = BaseInfo.PresenceStatus.ONLINE;
        return baseInfo;
    }

    public static final ProfileData vCardToProfile(VCard vCard) {
        if (vCard == null) {
            return null;
        }
        ProfileData profileData = new ProfileData();
        if (vCard.getJabberId() != null) {
            VCardDetails vCardDetails = new VCardDetails();
            profileData.user = vCardDetails;
            vCardDetails.jid = vCard.getJabberId();
            VCardDetails vCardDetails2 = profileData.user;
            vCardDetails2.fullName = vCard.getField("FN");
            VCardDetails vCardDetails3 = profileData.user;
            vCardDetails3.givenName = vCard.getFirstName();
            VCardDetails vCardDetails4 = profileData.user;
            vCardDetails4.familyName = vCard.getLastName();
            VCardDetails vCardDetails5 = profileData.user;
            vCardDetails5.email = vCard.getField("EMAIL");
            VCardDetails vCardDetails6 = profileData.user;
            vCardDetails6.nickname = vCard.getField("BIO");
            VCardDetails vCardDetails7 = profileData.user;
            vCardDetails7.phone = vCard.getField("TEL");
            VCardDetails vCardDetails8 = profileData.user;
            String field = vCard.getField("HIDE_PHONE");
            // An explicit HIDE_PHONE value wins. Without one, an empty TEL gives hidePhone true
            // and a set TEL gives false.
            Boolean parsedHidePhone = field != null ? StringUtilsKt.parseBoolean(field) : null;
            boolean hidePhone;
            if (parsedHidePhone != null) {
                hidePhone = parsedHidePhone.booleanValue();
            } else {
                // Without an explicit flag the phone counts as hidden when none is set
                hidePhone = TextUtils.isEmpty(vCardDetails8.phone);
            }
            vCardDetails8.hidePhone = hidePhone;
            VCardDetails vCardDetails9 = profileData.user;
            String hideEmailField = vCard.getField("HIDE_EMAIL");
            // hideEmail stays null when there is no HIDE_EMAIL field, unlike hidePhone, which
            // always gets a value.
            vCardDetails9.hideEmail = hideEmailField != null ? StringUtilsKt.parseBoolean(hideEmailField) : null;
            // The avatar bytes are kept only when they encode to a non-empty Base64 string, so an
            // empty byte array becomes null.
            profileData.rawData = (vCard.getAvatar() == null || TextUtils.isEmpty(Base64.encodeToString(vCard.getAvatar()))) ? null : vCard.getAvatar();
            profileData.addBaseInfo(vCardToContact(vCard));
        }
        return profileData;
    }

    public static final BaseInfo vCardToContact(VCard vCard) {
        if (vCard == null) {
            return null;
        }
        BaseInfo baseInfo = new BaseInfo();
        if (vCard.getJabberId() != null) {
            baseInfo.jid = vCard.getJabberId();
            baseInfo.status = BaseInfo.PresenceStatus.NON;
            baseInfo.nickName = vCard.getNickName();
            baseInfo.phoneHash = vCard.getField("PHONE_HASH");
            String field = vCard.getField("ANONYMOUS_DISABLED");
            Boolean parseBoolean = field != null ? StringUtilsKt.parseBoolean(field) : null;
            // anonymousDisabled is false when the field is missing or when parseBoolean returns
            // null.
            baseInfo.anonymousDisabled = parseBoolean != null ? parseBoolean.booleanValue() : false;
            String field2 = vCard.getField("LOGIN");
            if (field2 == null) {
                // Fall back to the local part of the JID
                String jabberId = vCard.getJabberId();
                field2 = jabberId != null ? o.D(jabberId, '@', null, 2) : null;
            }
            baseInfo.userId = field2;
        }
        return baseInfo;
    }

    public static final MemberInfo mucItemToOccupant(MucItem mucItem) {
        MemberInfo memberInfo = new MemberInfo(null, null, null, null, null, null, null, null, null, null, null, null, null, null, 16383);
        // mucItem.getJid() must not be null. The occupant keeps only its bare form.
        String jid = mucItem.getJid().asBareJid().toString();
        memberInfo.jid = jid;
        MUCRole role = mucItem.getRole();
        memberInfo.role = role != null ? role.name() : null;
        memberInfo.nick = mucItem.nick;
        memberInfo.actor = mucItem.actor;
        memberInfo.reason = mucItem.reason;
        // Each flag is true only for the value 1; null or any other number gives false.
        memberInfo.positionFlag = mucItem.position != null && mucItem.position.intValue() == 1;
        memberInfo.countFlag = mucItem.count != null && mucItem.count.intValue() == 1;
        // nick is copied straight from the field, while nickname is taken from getNick() as a
        // string, or null when there is none.
        org.jxmpp.jid.parts.Resourcepart nick = mucItem.getNick();
        memberInfo.nickname = nick != null ? nick.toString() : null;
        return memberInfo;
    }
}
