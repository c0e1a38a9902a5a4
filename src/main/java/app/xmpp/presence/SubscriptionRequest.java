/*
 * Function0 task that processes a subscription presence. It removes the sender's bare jid from
 * ConnectionListener.subscriptions. When no roster exists, or the t0.c0.o.c check on the stored
 * roster jid holds, it builds a roster entry and a contact from the presence. Otherwise it
 * rewrites the existing roster only when the presence maps to a different entity. Anonymous
 * presences also save a ContactAnonymousEntity and mark the entry hidden, and both paths store the
 * roster entry, the contact and a ContactUpdateEvent and may call
 * ConnectionListener.updateRosterChat.
 */
package app.xmpp.presence;

import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.util.ParserUtils;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import app.chat.entity.ContactAnonymousEntity;
import app.chat.entity.ContactUpdateEvent;
import app.roster.GroupInfo;
import app.roster.ShareMode;
import user.model.BaseInfo;
import app.roster.mapper.RosterMapper;
import app.roster.mapper.VCardMapper;
import app.chat.ContactManager;
import xmpp.stanza.parse.PresencePacket;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionRequest extends Lambda<Unit> implements Function0<Unit> {
    public final ConnectionListener activity;
    public final PresencePacket presence;

    public SubscriptionRequest(ConnectionListener connectionListener, PresencePacket presencePacket) {
        super(0);
        this.activity = connectionListener;
        this.presence = presencePacket;
    }

    @Override
    public Unit invoke() {
        String jid = this.presence.getFrom().asBareJid().asUnescapedString();
        String empty = "";
        // A null unescaped jid becomes the empty string, which then serves as the lookup key
        // throughout.
        if (jid == null) {
            jid = "";
        }
        ConnectionListener.LOGGER.j(" saveSubscription : " + jid);
        List<String> subscriptions = this.activity.subscriptions;
        // Only the first matching entry is removed. A jid absent from the list leaves i at -1 and
        // the list unchanged.
        Iterator<String> it = subscriptions.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            if (Intrinsics.areEqual(it.next(), jid)) {
                break;
            }
            i++;
        }
        if (i >= 0) {
            this.activity.subscriptions.remove(i);
        }
        GroupInfo roster = this.activity.rosterRepository.getRoster(jid);
        if (roster == null || t0.c0.o.c(roster.jid, "anonymous", false, 2)) {
            GroupInfo entity = RosterMapper.entityFromPresence(this.presence);
            BaseInfo contact = VCardMapper.presenceToContact(this.presence);
            ContactUpdateEvent contactUpdateEvent = new ContactUpdateEvent(jid, null, null, null, null, null, 62);
            String str = this.presence.attributes.get("anonymous");
            // anonymous and anonymous_open are parsed as XML booleans, and a missing
            // anonymous_open counts as false.
            if (str != null && ParserUtils.parseXmlBoolean(str)) {
                String str2 = this.presence.attributes.get("anonymous_open");
                boolean anonymousOpen;
                if (str2 != null) {
                    anonymousOpen = ParserUtils.parseXmlBoolean(str2);
                } else {
                    anonymousOpen = false;
                }
                this.activity.contactStore.saveAnonymous(new ContactAnonymousEntity(jid, anonymousOpen, entity.jid, false, false, false, null, 120));
                entity.hidden = true;
                entity.starred = anonymousOpen;
                String owner = this.presence.attributes.get("owner");
                // An owner equal to the user's own jid becomes the entity's alias. Any other
                // owner, null included, goes to the contact's ownerJid.
                if (Intrinsics.areEqual(owner, this.activity.getOwnJid())) {
                    entity.alias = owner;
                } else {
                    contact.ownerJid = owner;
                }
                // An existing roster row with subscription NONE and a lastSeen is deleted by its
                // stored jid before the new entity is saved.
                if (roster != null && roster.subscription == ShareMode.NONE && roster.lastSeen != null) {
                    this.activity.rosterRepository.deleteRoster(roster.jid);
                }
            }
            boolean isAnonymous = contact.isAnonymous();
            byte[] avatar = null;
            if (isAnonymous) {
                ContactManager contactManager = this.activity.contactStore;
                String contactJid = contact.jid;
                BaseInfo savedContact = contactManager.getUser(contactJid);
                if (savedContact != null) {
                    String nickName = savedContact.nickName;
                    entity.name = nickName == null ? entity.name : nickName;
                    String avatarHash = savedContact.avatarHash;
                    // entity.statusText takes the first non-null of: the saved avatar hash, the
                    // presence's statusText, the stored roster's statusText, and the contactNames
                    // entry for the jid. For example, with no saved hash, the presence's own value
                    // is kept when set.
                    if (avatarHash == null) {
                        avatarHash = entity.statusText;
                    }
                    if (avatarHash == null) {
                        if (roster != null) {
                            avatarHash = roster.statusText;
                        } else {
                            avatarHash = null;
                        }
                    }
                    if (avatarHash == null) {
                        avatarHash = this.activity.contactNames.get(contact.jid);
                    }
                    entity.statusText = avatarHash;
                    // contact.avatarHash follows the same precedence, so it ends equal to the
                    // value just given to entity.statusText.
                    String savedHash = savedContact.avatarHash;
                    if (savedHash != null) {
                        avatarHash = savedHash;
                    }
                    if (avatarHash == null) {
                        if (roster != null) {
                            avatarHash = roster.statusText;
                        } else {
                            avatarHash = null;
                        }
                    }
                    contact.avatarHash = avatarHash == null ? this.activity.contactNames.get(contact.jid) : avatarHash;
                    String savedNickName = savedContact.nickName;
                    // The contact's nickname is the saved nickname, or else the entity's name as
                    // resolved above.
                    contact.nickName = savedNickName == null ? entity.name : savedNickName;
                } else {
                    // Without a saved contact, only the contactNames entry, when present, sets
                    // both the entity's statusText and the contact's avatar hash.
                    String str5 = this.activity.contactNames.get(contact.jid);
                    if (str5 != null) {
                        entity.statusText = str5;
                        contact.avatarHash = str5;
                    }
                }
                this.activity.rosterRepository.saveRosterDefault(entity);
                ConnectionListener connectionListener = this.activity;
                org.jxmpp.jid.EntityBareJid bareJid = n1.d.a.i.d.c(contact.jid);
                String hash;
                // The hash passed to loadAvatar follows the same precedence, now reading the
                // updated entity.statusText.
                if (savedContact == null || (hash = savedContact.avatarHash) == null) {
                    hash = entity.statusText;
                }
                if (hash == null) {
                    if (roster != null) {
                        hash = roster.statusText;
                    } else {
                        hash = null;
                    }
                }
                connectionListener.loadAvatar(bareJid, hash == null ? this.activity.contactNames.get(contact.jid) : hash, savedContact != null ? savedContact.ownerHash : null, Boolean.TRUE);
            } else {
                this.activity.rosterRepository.saveRosterDefault(entity);
                this.activity.contactStore.updateUser(contact);
            }
            this.activity.cacheStore.addSettings(contactUpdateEvent);
            int sortOrder = entity.sortOrder;
            // A sortOrder of 0 or 1 is replaced by 15, while for example 3 stays 3.
            int i2 = sortOrder > 1 ? sortOrder : 15;
            ConnectionListener.updateRosterChat(this.activity, entity, i2, null, null, false, 28);
            // For non-anonymous contacts, the vCard is fetched on this task's thread. When it maps
            // to a contact, its avatar is saved with a ContactUpdateCallback that writes that
            // contact through contactStore.updateUser.
            if (!contact.isAnonymous()) {
                ConnectionListener connectionListener2 = this.activity;
                org.jxmpp.jid.EntityBareJid fromJid = this.presence.getFrom().asEntityBareJidIfPossible();
                VCard vCard = connectionListener2.getVCard(fromJid);
                BaseInfo baseInfo = VCardMapper.vCardToContact(vCard);
                if (baseInfo != null) {
                    ContactManager.saveAvatarFor$default(this.activity.contactStore, baseInfo, vCard != null ? vCard.getAvatar() : avatar, null, new ContactUpdateCallback(baseInfo, this, vCard), 4);
                }
            }
        } else {
            GroupInfo entity = RosterMapper.entityFromPresence(this.presence);
            // The existing roster is rewritten only when isSameEntity says the presence maps to a
            // different entity.
            if (!entity.isSameEntity(roster)) {
                PresencePacket presencePacket = this.presence;
                // The contact is built from the presence's name and phone_hash attributes and
                // marked ONLINE.
                BaseInfo contact = new BaseInfo();
                String fromJid = presencePacket.getFrom().asBareJid().asUnescapedString();
                contact.jid = fromJid != null ? fromJid : empty;
                contact.nickName = presencePacket.attributes.get("name");
                contact.phoneHash = presencePacket.attributes.get("phone_hash");
                contact.status = BaseInfo.PresenceStatus.ONLINE;
                ContactUpdateEvent contactUpdateEvent = new ContactUpdateEvent(jid, null, null, null, null, null, 62);
                String str6 = this.presence.attributes.get("anonymous");
                int anonymous;
                if (str6 != null && ParserUtils.parseXmlBoolean(str6)) {
                    anonymous = 1;
                } else {
                    anonymous = 0;
                }
                if (anonymous != 0) {
                    String str7 = this.presence.attributes.get("anonymous_open");
                    boolean anonymousOpen;
                    if (str7 != null) {
                        anonymousOpen = ParserUtils.parseXmlBoolean(str7);
                    } else {
                        anonymousOpen = false;
                    }
                    this.activity.contactStore.saveAnonymous(new ContactAnonymousEntity(jid, anonymousOpen, entity.jid, false, false, false, null, 120));
                    entity.hidden = true;
                    entity.starred = anonymousOpen;
                }
                this.activity.rosterRepository.saveRosterDefault(entity);
                // An anonymous contact takes the saved contact's avatar hash instead of the one
                // built here.
                if (anonymous != 0) {
                    BaseInfo savedContact = this.activity.contactStore.getUser(jid);
                    if (savedContact != null) {
                        contact.avatarHash = savedContact.avatarHash;
                    }
                }
                this.activity.contactStore.updateUser(contact);
                this.activity.cacheStore.saveSettings(contactUpdateEvent);
                Long lastSeen = roster.lastSeen;
                long oldLastSeen = lastSeen != null ? lastSeen.longValue() : 0L;
                Long newLastSeen = entity.lastSeen;
                // The roster chat is refreshed only when the new lastSeen is later, with null
                // counting as 0. For example, a stored null and a new 1000 trigger a refresh, but
                // equal values do not. A sortOrder of 0 or 1 becomes 1 here.
                if (oldLastSeen < (newLastSeen != null ? newLastSeen.longValue() : 0L)) {
                    int sortOrder = entity.sortOrder;
                    int i3 = sortOrder > 1 ? sortOrder : 1;
                    ConnectionListener.updateRosterChat(this.activity, entity, i3, null, null, false, 28);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
