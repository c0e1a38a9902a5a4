/*
 * Handles each incoming presence stanza for one session. Subscription requests are queued;
 * available, unavailable, group and channel presences update stored roster and contact rows;
 * not_spam presences clear a spam mark. All reads and writes go through the shared
 * ConnectionListener in session, including its repositories, contact manager, connection and
 * latch. For the availability-type presences, a vCard-update extension is handled first; otherwise
 * the MUC user extension decides between a room this user just created, this user being removed,
 * and an affiliation change. Afterwards the sender's online status and last-seen date are written
 * to its contact row, unless the sender is a conference occupant. Creating a public room sends a
 * login form and blocks the delivering thread until the reply arrives.
 */
package app.xmpp.presence;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.ParserUtils;
import org.jivesoftware.smackx.muc.MUCRole;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import app.chat.entity.ContactUpdateEvent;
import user.model.BaseInfo;
import user.model.MemberItem;
import user.model.ProfileData;
import user.model.VCardDetails;
import app.roster.Affiliation;
import app.roster.ChannelPrivacy;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.MemberRole;
import app.roster.ShareMode;
import app.roster.mapper.RosterMapper;
import app.roster.mapper.VCardMapper;
import app.event.MemberSelectedEvent;
import app.event.RosterGroupEvent;
import app.event.UsernameWasTaken;
import app.chat.ChatRepository;
import app.seen.SeenExtension;
import app.seen.VCardUpdateExtension;
import app.muc.forms.DataForm2;
import app.muc.forms.DataFormRequest;
import app.muc.forms.FormField2;
import chat.xmpp.provider.MucUserProvider.MucAffiliation;
import app.muc.iq.MucItem;
import app.muc.iq.MucUserExtension;
import xmpp.stanza.parse.PresencePacket;
import app.disco.VCardRequest;
import app.createGroup.listeners.MucRoomInfo;
import app.media.files.FileUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Обработчик присутствия относится к реактивной части коммуникации XMPP.
 * Он синхронизирует сведения о контактах и группах по входящим пакетам присутствия.
 */

public final class PresenceStanzaListener implements StanzaListener {

    /**
     * Shared session state that every branch reads and mutates. The field is public and not final,
     * so each stanza is handled with whatever instance the field holds when that stanza arrives.
     */
    public ConnectionListener session;


    /**
     * Keeps the session; no other state is built, so one instance can handle every presence for
     * that session.
     */
    public PresenceStanzaListener(ConnectionListener session) {
        this.session = session;
    }

    /**
     * Runs on the thread that delivers the stanza. The public-room login further down blocks this
     * thread for up to the default reply timeout.
     */
    @Override
    public void processStanza(Stanza stanza) {
        // Any other stanza type means the listener was registered without a presence-only filter.
        // It fails fast instead of silently ignoring the input.
        if (!(stanza instanceof PresencePacket)) {
            throw new java.lang.IllegalArgumentException(
                    PresenceStanzaListener.class.getName()
                            + " can only be used to handle presence packets. Please modify the caller code accordingly (use a appropriate PacketFilter)."
            );
        }

        final PresencePacket presencePacket          = (PresencePacket) stanza;
        final PresencePacket.PresenceType presenceType = presencePacket.type;

        // A stanza id of exactly "notification" marks a room notice. It is processed before, and
        // independently of, the type dispatch below, so the same stanza can also pass through one
        // of those branches.
        String stanzaId = presencePacket.getStanzaId();
        if (stanzaId != null) {
            if (Intrinsics.areEqual(stanzaId, "notification")) {
                MucUserExtension mucUserExt = (MucUserExtension) stanza.getExtension("x", "http://jabber.org/protocol/muc#user");
                if (mucUserExt != null) {
                    // The room membership change is applied first. Rosters and the chat row for
                    // the room's bare JID are then refreshed so the list reflects it.
                    ConnectionListener.handleMucPresence(
                            session,
                            presencePacket,
                            mucUserExt, false, 4
                    );
                    session.refreshRosters();
                    // The chat row and the parent's last message are keyed by the sender's bare
                    // JID, without any resource part.
                    String rosterJid = presencePacket.getFrom().asBareJid().asUnescapedString();
                    session.updateChat(rosterJid, null, 5, null, null, false);
                    session.refreshParentLastMessage(rosterJid);
                }
            }
        }

        // Subscription requests are not answered here. They are queued on the contact store's task
        // queue together with the session and the packet.
        if (presenceType == PresencePacket.PresenceType.subscribe) {
            session.contactStore.taskQueue.enqueue(new SubscriptionRequest(session, presencePacket));
        } else if (presenceType == PresencePacket.PresenceType.available
                || presenceType == PresencePacket.PresenceType.unavailable
                ||presenceType == PresencePacket.PresenceType.group
                ||presenceType == PresencePacket.PresenceType.channel) {
            // Never reassigned. It is passed as the photo-present flag when a roster row is
            // created from a vCard update.
            Boolean isSetAvailable = true;
            // A presence without a sender skips everything below, including the status update.
            Jid from = presencePacket.getFrom();

            if (from != null) {
                // Roster and contact rows are keyed by the unescaped bare JID, so any resource
                // part of the sender is dropped here.
                EntityBareJid fromEntityBareJid = from.asEntityBareJidIfPossible();
                final String jid = fromEntityBareJid.asUnescapedString();
                // All three extensions are read up front. The seen extension is used only at the
                // end, for the last-seen date.
                SeenExtension seenExt = (SeenExtension) presencePacket.getExtension("seen", "jabber:client");
                VCardUpdateExtension vCardUpdateExt = (VCardUpdateExtension) presencePacket.getExtension("x", "vcard-temp:x:update");
                MucUserExtension mucUserExt = (MucUserExtension) presencePacket.getExtension("x", "http://jabber.org/protocol/muc#user");

                // Stays null unless the seen extension or the status rules at the end supply a
                // date.
                Date date = null;

                // A vCard-update extension takes precedence. When it is present, the MUC user
                // extension is not examined in this pass.
                if (vCardUpdateExt != null) {
                    // The roster row keeps the last photo hash in statusText and the last vCard
                    // value in statusMessage. These two fields are the stored values that the
                    // comparisons below check against.
                    String photoHash = vCardUpdateExt.photo;
                    String photoId = vCardUpdateExt.vcard;

                    // Without a stored row, the else branch creates one from the photo hash alone.
                    GroupInfo groupInfo = session.chatRepository.getRoster(jid);

                    if (groupInfo != null) {
                        boolean avatarChanged;
                        // The avatar counts as changed only when the hash differs (case-sensitive,
                        // null-safe) and the photo element was present. Example: stored "a1",
                        // incoming "b2" with photo present stores "b2".
                        if (!StringsKt.equals(groupInfo.statusText, photoHash, false)
                                && vCardUpdateExt.photoPresent) {
                            groupInfo.statusText = photoHash;
                            session.saveRoster(groupInfo);
                            // The notification is sent unless the vCard value is unchanged and
                            // non-null. A null value always triggers it.
                            if (!StringsKt.equals(groupInfo.statusMessage, photoId, false)
                                    || photoId == null) {
                                session.notifyVCardChanged(fromEntityBareJid, photoHash, vCardUpdateExt.vcard, vCardUpdateExt.photoPresent);
                                avatarChanged = true;
                            } else {
                                avatarChanged = false;
                            }
                        } else {
                            avatarChanged = false;
                        }
                        // The vCard value is recorded only when the vcard element was present. A
                        // null value always counts as changed, so it is rewritten every time it
                        // arrives.
                        if ((!StringsKt.equals(groupInfo.statusMessage, photoId, false)
                                || photoId == null) && vCardUpdateExt.vcardPresent) {
                            groupInfo.statusMessage = photoId;
                            session.chatRepository.updateRoster(groupInfo);
                            // If the avatar step already sent a notification, no second vCard
                            // notification is sent for the same presence.
                            if (!avatarChanged) {
                                String checkText = photoId;
                                String checkJid = vCardUpdateExt.vcard;


                                // The current user's JID comes from the contact manager. If that
                                // is absent, the own vCard is fetched with a null target and its
                                // JID is used.
                                String ownJid = session.contactManager.getCurrentJid();
                                if (ownJid == null) {
                                    VCard vCard = session.vCardProvider.fetchVCard(null);
                                    ownJid = vCard != null ? vCard.getJabberId() : null;
                                }

                                // A null here means the own JID could not be resolved. That case
                                // is handled like any other user below.
                                Boolean isOwn = null;
                                if (ownJid != null) {
                                    isOwn = ownJid.equals(fromEntityBareJid.asUnescapedString());
                                }

                                // Only a confirmed match with the own JID takes this path; a null
                                // result goes to the other-user branch.
                                if (isOwn != null&&isOwn) {

                                    BaseInfo first = session.contactManager.getCurrentUser();
                                    // The own profile is saved again when none is stored yet, or
                                    // when its stored hash differs from the incoming vCard value.
                                    if ((first != null && !Intrinsics.areEqual(checkText, first.ownerHash))
                                            || first == null) {
                                        // If the own vCard cannot be fetched, nothing is saved,
                                        // but the latch below is still released.
                                        VCard avatarCheckCard = session.vCardProvider.fetchVCard(null);

                                        if (avatarCheckCard != null) {
                                            // The own contact is stored again from the own vCard
                                            // under the new vCard hash.
                                            session.contactManager.saveCurrentUser(avatarCheckCard, first != null ? first.avatarHash : null, checkJid);
                                        }
                                    }
                                    // Releases one count of the session latch on every own vCard
                                    // change, whether or not the profile was saved again.
                                    session.latch.countDown();
                                } else {
                                    ConnectionListener.logger.j("User changed vcard:" + fromEntityBareJid);
                                    String avatarJid = fromEntityBareJid.asUnescapedString();


                                    // For JIDs containing "anonymous", a change is reported only
                                    // for an already stored user whose stored hash differs;
                                    // unknown anonymous users are ignored. Every other JID is
                                    // reported unconditionally.
                                    if (StringsKt.contains(avatarJid, "anonymous", false)) {
                                        BaseInfo info = session.contactManager.getUser(avatarJid);
                                        String existsAvatarId = info != null ? info.ownerHash : null;
                                        if (info != null && !Intrinsics.areEqual(existsAvatarId, checkJid)) {
                                            session.onVCardChanged(fromEntityBareJid, checkJid);
                                        }
                                    } else {
                                        session.onVCardChanged(fromEntityBareJid, checkJid);
                                    }
                                }

                            }
                        }
                    } else {
                        // No roster row exists yet, so a new one is built with only the JID and
                        // the photo hash set.
                        GroupInfo groupInfo2 = new GroupInfo
                                (jid,
                                        null, null, null, null,
                                        null, null, 0, false,
                                        null, null, null, null,
                                        null, null, 0.0,
                                        0.0, photoHash, null, null,
                                        null, null, false, false,
                                        false, false, null,
                                        null, null, null, null,
                                        null, null, null, null,
                                        null, -131074, 15);

                        // The new row is saved first, then the change is reported with the photo
                        // flag forced to true.
                        session.saveRoster(groupInfo2);
                        session.notifyVCardChanged(fromEntityBareJid, photoHash, vCardUpdateExt.vcard, isSetAvailable);
                    }
                } else if (mucUserExt != null) {

                    // The MUC status codes decide which of the three room cases below applies.
                    Set<MucUserExtension.MucFeature> features = mucUserExt.statusCodes;
                    MucRoomInfo discoverableMucInfo = session.mucRoomInfo;
                    // 110 — собственное присутствие, 201 — комната только что создана
                    if (features.contains(MucUserExtension.MucFeature.fromCode(110)) && features.contains(MucUserExtension.MucFeature.fromCode(201))) {
                        // Only the creator's own presence from a newly created room reaches this
                        // point; the roster entry is built from the presence itself.
                        GroupInfo groupInfo3 = RosterMapper.entityFromPresence(presencePacket);


                        // When the presence's owner attribute equals this user's JID, that JID is
                        // stored in the reason field.
                        String groupOwner = presencePacket.attributes.get("owner");
                        if (Intrinsics.areEqual(groupOwner, session.getUserJid())) {
                            groupInfo3.reason = groupOwner;
                        }

                        // The session's room info supplies title, avatar, members and settings.
                        // Without it, only affiliation, role, folder flag and parent JID from the
                        // presence are saved.
                        if (discoverableMucInfo != null) {


                            // The title becomes the name, the room is confirmed, and the tag
                            // starts as the user's JID; a successful public login below replaces
                            // the tag.
                            groupInfo3.name = discoverableMucInfo.title;
                            groupInfo3.confirmed = true;
                            groupInfo3.tag = session.getUserJid();
                            byte[] vCardAvatarBytes = discoverableMucInfo.avatar;
                            String vCardAvatarHash = null;

                            // The avatar hash is the MD5 of the avatar bytes as lowercase hex.
                            // Null or empty bytes, or a missing MD5 algorithm, leave the hash
                            // null.
                            if (vCardAvatarBytes != null) {
                                if (!(vCardAvatarBytes.length == 0)) {
                                    try {
                                        MessageDigest digest = MessageDigest.getInstance("MD5");
                                        vCardAvatarHash = toHexDigest(digest, vCardAvatarBytes);
                                    } catch (NoSuchAlgorithmException e) {
                                    }
                                }
                            }


                            groupInfo3.statusText = vCardAvatarHash;


                            // The stored avatar file is named after the room JID and the hash.
                            // Example: JID "r@h" with no avatar gives "r@h_null", because Java
                            // string concatenation turns null into "null".
                            String avatarFileName = groupInfo3.jid + "_" + groupInfo3.statusText;

                            String avatarLink = discoverableMucInfo.photoPath;
                            // A null photo path is kept as null; otherwise the file is renamed and
                            // the resulting value is stored in inviteCode.
                            groupInfo3.inviteCode = avatarLink != null ? FileUtils.INSTANCE.renameFile(session.application, avatarLink, avatarFileName) : avatarLink;

                            // The room subject is set to the title before the login attempt.
                            session.setGroupSubject(groupInfo3.jid, discoverableMucInfo.title);

                            // Starts as true, so rooms that are not public always count as
                            // successful and never post UsernameWasTaken.
                            boolean success = true;
                            if (discoverableMucInfo.access == ChannelPrivacy.PUBLIC) {
                                String roomJid = groupInfo3.jid;
                                String login = discoverableMucInfo.login;
                                // A public room reserves its login through a submitted data form
                                // with one field, built from "@" plus the login and "muc#login".
                                // Example: login "news" yields "@news".
                                DataFormRequest loginRequest = new DataFormRequest(new DataForm2("submit",
                                        CollectionsKt.listOf(new FormField2[]{new FormField2("@" + login, "muc#login")}),
                                        null, 4));
                                loginRequest.setType(IQ.Type.set);
                                loginRequest.setTo(JidCreate.fromOrThrowUnchecked(roomJid));
                                StanzaCollector collector = null;
                                try {
                                    // The collector is registered before sending so that a fast
                                    // reply matched by stanza id cannot be missed. It is cancelled
                                    // on every path to unregister it.
                                    collector = session.connection.createStanzaCollector(new StanzaIdFilter(loginRequest.getStanzaId()));
                                    session.connection.sendStanza(loginRequest);
                                    try {
                                        // Success means a reply with no error arrived within the
                                        // default reply timeout. Any exception while waiting
                                        // counts as failure.
                                        IQ response = collector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
                                        success = response.getError() == null;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        success = false;
                                    } finally {
                                        collector.cancel();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (collector != null) {
                                        collector.cancel();
                                    }
                                    success = false;
                                }
                                // On success the room's tag becomes the login instead of the user
                                // JID set earlier.
                                if (success) {
                                    groupInfo3.tag = discoverableMucInfo.login;
                                }
                            }

                            // The raw avatar bytes, not the hash, are published, and only when
                            // they are non-empty.
                            byte[] vCardBytes = discoverableMucInfo.avatar;
                            if (vCardBytes != null) {
                                if (!(vCardBytes.length == 0)) {
                                    // The avatar is published to the room under the room JID.
                                    session.publishAvatar(groupInfo3.jid, vCardBytes);
                                }
                            }


                            // Subscription is set to both directions; type and access come from
                            // the room info, and the parent note is cleared.
                            groupInfo3.subscription = ShareMode.BOTH;
                            groupInfo3.rosterType = discoverableMucInfo.type;
                            groupInfo3.access = discoverableMucInfo.access;
                            groupInfo3.note = null;
                            if (discoverableMucInfo.members != null) {
                                // Each member with a non-null JID is sent a custom message for the
                                // room. Members without a JID are skipped silently.
                                for (MemberItem memberItem: discoverableMucInfo.members)
                                {
                                    String memberJid = memberItem.jid;
                                    if (memberJid != null) {
                                        session.sendCustomMessage(groupInfo3.jid, memberJid);
                                    }
                                }
                            }

                            // A captcha requirement marks the room as pending approval; without
                            // one, the flag keeps the value built from the presence.
                            if (discoverableMucInfo.captcha) {
                                groupInfo3.pendingApproval = true;
                            }


                            // Affiliation ordinal 0 maps to OWNER and 2 to MEMBER. Any other
                            // affiliation, or a missing item, leaves NONE.
                            MucItem item4 = mucUserExt.item;
                            MucAffiliation aff2 = item4 != null ? item4.userElement : null;
                            Affiliation groupAffiliation = Affiliation.NONE;

                            if (aff2 != null) {
                                switch (aff2.ordinal()) {
                                    case 0:
                                        groupAffiliation = Affiliation.OWNER;
                                        break;
                                    case 2:
                                        groupAffiliation = Affiliation.MEMBER;
                                        break;
                                }
                            }


                            groupInfo3.affiliation = groupAffiliation;
                            // Priority is the member count plus one for the creator. Example:
                            // three members give 4; no member list gives 1.
                            groupInfo3.priority = (discoverableMucInfo.members != null ? discoverableMucInfo.members.size() : 0) + 1;
                            // Missing coordinates are stored as 0.0.
                            Double d2 = discoverableMucInfo.latitude;
                            groupInfo3.latitude = (d2 != null ? d2.doubleValue() : 0.0d);
                            Double d32 = discoverableMucInfo.longitude;
                            groupInfo3.longitude = (d32 != null ? d32.doubleValue() : 0.0d);
                            MemberRole groupRole = MemberRole.NONE;

                            // Role ordinal 0 maps to MODERATOR and 2 to PARTICIPANT; any other
                            // role, or no item, leaves NONE.
                            MUCRole aRole = item4 != null ? item4.getRole() : null;

                            if (aRole != null) {
                                switch (aRole.ordinal()) {
                                    case 0:
                                        groupRole = MemberRole.MODERATOR;
                                        break;
                                    case 2:
                                        groupRole = MemberRole.PARTICIPANT;
                                        break;
                                }
                            }
                            groupInfo3.role = groupRole;
                            groupInfo3.createdDate = new Date();


                            GroupInfo groupRoster = groupInfo3;
                            // The room is saved before its media is refreshed, and the refresh
                            // uses the avatar hash stored in statusText.
                            session.chatRepository.saveRosterDefault(groupRoster);


                            ChatRepository.refreshRosterMedia(session.chatRepository, groupRoster, groupRoster.statusText, null, 4);

                            // Events are posted only when the type is known. After a successful
                            // login, type ordinal 2 posts MemberSelectedEvent and 3 posts
                            // RosterGroupEvent, while other types post nothing. A failed login
                            // posts UsernameWasTaken with the room name and JID instead.
                            GroupType groupType = groupInfo3.rosterType;
                            if (groupType != null) {
                                if (success) {
                                    String groupJid = groupInfo3.jid;
                                    String roomName = discoverableMucInfo.title;
                                    session.refreshParentLastMessage(groupJid);
                                    int typeOrdinal = groupType.ordinal();
                                    if (typeOrdinal != 2) {
                                        if (typeOrdinal == 3) {
                                            EventBus.getDefault().post(new RosterGroupEvent(groupJid, roomName));
                                        }
                                    } else {
                                        EventBus.getDefault().post(new MemberSelectedEvent(groupJid, roomName));
                                    }
                                } else {
                                    String parent = groupInfo3.name;
                                    String groupJid = groupInfo3.jid;
                                    EventBus.getDefault().post(new UsernameWasTaken(parent, groupJid, null, 4));
                                }
                            }
                        } else {
                            // Without room info, only the affiliation and role from the presence
                            // item are applied, using the same ordinal mapping as above.
                            MucItem item = mucUserExt.item;
                            MucAffiliation aff = item != null ? item.userElement : null;
                            Affiliation groupAffiliation = Affiliation.NONE;

                            if (aff != null) {
                                switch (aff.ordinal()) {
                                    case 0:
                                        groupAffiliation = Affiliation.OWNER;
                                        break;
                                    case 2:
                                        groupAffiliation = Affiliation.MEMBER;

                                        break;
                                }
                            }

                            groupInfo3.affiliation = groupAffiliation;

                            MemberRole groupRole = MemberRole.NONE;
                            MUCRole role = item != null ? item.getRole() : null;
                            if (role != null) {
                                switch (role.ordinal()) {
                                    case 0:
                                        groupRole = MemberRole.MODERATOR;
                                        break;
                                    case 2:
                                        groupRole = MemberRole.PARTICIPANT;
                                        break;
                                }
                            }
                            groupInfo3.role = groupRole;


                            // A missing is_folder attribute means a plain group; otherwise its XML
                            // boolean value selects FOLDER or GROUP.
                            String groupTypeStr = presencePacket.attributes.get("is_folder");
                            boolean isFolder = groupTypeStr != null ? ParserUtils.parseXmlBoolean(groupTypeStr) : false;
                            groupInfo3.rosterType = isFolder ? GroupType.FOLDER : GroupType.GROUP;
                            // The parent_jid attribute goes into the note field and is null when
                            // absent.
                            groupInfo3.note = presencePacket.attributes.get("parent_jid");

                            GroupInfo groupRoster = groupInfo3;
                            // The row is saved and its media refreshed with whatever avatar hash
                            // the presence supplied.
                            session.chatRepository.saveRosterDefault(groupRoster);
                            ChatRepository.refreshRosterMedia(session.chatRepository, groupRoster, groupRoster.statusText, null, 4);
                        }
                    } else {
                        // Any other room presence is handled only when it carries an item.
                        MucItem item2 = mucUserExt.item;

                        if (item2 != null) {
                            String currentJid = session.getUserJid();
                            MucAffiliation aff = item2.userElement;
                            MUCRole role = item2.getRole();
                            // An affiliation and role of none mean the occupant is no longer in
                            // the room. When that occupant is this user, the room's local data is
                            // removed.
                            if (aff == MucAffiliation.none && role == MUCRole.none) {
                                if (item2.getJid() != null && Intrinsics.areEqual(item2.getJid().asBareJid().asUnescapedString(), currentJid)) {

                                    String rosterJid = presencePacket.getFrom().asBareJid().asUnescapedString();

                                    String str = rosterJid;

                                    // When a row is counted, its content is deleted only if it has
                                    // messages, and the row is then marked removed rather than
                                    // dropped. When no row is counted, deleteRoster is still
                                    // called.
                                    boolean isDelete = session.chatRepository.rosterDao.countRoster(str) != 0;

                                    if (isDelete) {
                                        if (session.chatRepository.rosterDao.countMessages(str) != 0) {
                                            session.chatRepository.deleteRoster(str);
                                        }
                                        session.chatRepository.rosterDao.markRemoved(str);
                                    } else {
                                        session.chatRepository.deleteRoster(str);

                                    }
                                } else {

                                    // Another occupant left, so only the room's last-message
                                    // preview is refreshed.
                                    String rosterJid = presencePacket.getFrom().asBareJid().asUnescapedString();

                                    String str = rosterJid;

                                    session.refreshParentLastMessage(str);

                                }
                            } else {
                                MucAffiliation aff2 = item2.userElement;
                                // A present, non-none affiliation updates the room row. A null or
                                // none affiliation, when the role is not none, changes nothing.
                                if (aff2 != null && aff2 != MucAffiliation.none) {
                                    String rosterJid = presencePacket.getFrom().asBareJid().asUnescapedString();
                                    // A null JID becomes empty, and the empty check below then
                                    // skips the whole update.
                                    if (rosterJid == null) {
                                        rosterJid = "";
                                    }
                                    if (!TextUtils.isEmpty(rosterJid)) {
                                        GroupInfo roster = session.chatRepository.getRoster(rosterJid);
                                        // The stored row is reused when there is one. Otherwise a
                                        // blank row is built, and the null original is kept so a
                                        // settings record can be created after saving.
                                        GroupInfo rosterNonNull = roster != null ? roster
                                                : new GroupInfo(rosterJid, null, null, null,
                                                null, null, null, 0, false, null,
                                                null, null, null, null, null,
                                                0.0, 0.0, null, null, null,
                                                null, null, false, false,
                                                false, false, null, null,
                                                null, null, null, null, null,
                                                null, null, null, -2, 15);

                                        MucUserExtension mucExt = (MucUserExtension) presencePacket.getExtension("x", "http://jabber.org/protocol/muc#user");
                                        if (mucExt != null) {
                                            MucItem mucItem = mucExt.item;
                                            Boolean captcha;
                                            String captchaValue;
                                            // A captcha attribute on the item overrides the stored
                                            // flag; without it the stored value is kept, and null
                                            // becomes false.
                                            if (mucItem != null && (captchaValue = mucItem.captcha) != null) {
                                                captcha = ParserUtils.parseXmlBoolean(captchaValue);
                                            } else {
                                                captcha = rosterNonNull.pendingApproval;
                                            }

                                            rosterNonNull.pendingApproval = captcha != null?captcha:false;

                                            MucItem mucItem4 = mucExt.item;
                                            Jid jid3 = mucItem4 != null ? mucItem4.getJid() : null;
                                            // Defaults to empty, so an item without a JID never
                                            // matches the account JID and is passed to
                                            // handleMucPresence instead.
                                            String jid4 = "";
                                            if (jid3 != null) {
                                                BareJid bareJid = jid3.asBareJid();
                                                if (bareJid != null) {
                                                    String bareJidValue = bareJid.asUnescapedString();
                                                    if (bareJidValue != null) {
                                                        jid4 = bareJidValue;
                                                    }
                                                }
                                            }

                                            // Only this account's own item updates its
                                            // affiliation, role and confirmation. Items for other
                                            // occupants go to the shared MUC handler.
                                            if (Intrinsics.areEqual(jid4, session.getAccountJid())) {
                                                MucItem item5 = mucExt.item;
                                                final MucAffiliation aff3 = item5 != null ? item5.userElement : null;
                                                Affiliation groupAffiliation2 = Affiliation.NONE;

                                                if (aff3 != null) {
                                                    // Same mapping as above, extended with ordinal 4 for
                                                    // VISITOR; any other ordinal leaves NONE.
                                                    switch (aff3.ordinal()) {
                                                        case 0:
                                                            groupAffiliation2 = Affiliation.OWNER;
                                                            break;
                                                        case 2:
                                                            groupAffiliation2 = Affiliation.MEMBER;
                                                            break;
                                                        case 4:
                                                            groupAffiliation2 = Affiliation.VISITOR;
                                                            break;
                                                    }
                                                }

                                                rosterNonNull.affiliation = groupAffiliation2;

                                                MucItem item6 = mucExt.item;
                                                MemberRole groupRole = MemberRole.NONE;
                                                MUCRole memberRole = item6 != null ? item6.getRole() : null;
                                                if (memberRole != null) {
                                                    switch (memberRole.ordinal()) {
                                                        case 0:
                                                            groupRole = MemberRole.MODERATOR;
                                                            break;
                                                        case 2:
                                                            groupRole = MemberRole.PARTICIPANT;
                                                            break;
                                                    }
                                                }

                                                // Confirmed is reset every time, then set only for
                                                // an affiliation other than NONE or VISITOR, such as
                                                // OWNER or MEMBER.
                                                rosterNonNull.confirmed = false;
                                                Affiliation affiliation = rosterNonNull.affiliation;
                                                if (affiliation != null) {
                                                    if (!(affiliation == Affiliation.NONE || affiliation == Affiliation.VISITOR)) {
                                                        rosterNonNull.confirmed = true;
                                                    }
                                                }

                                                rosterNonNull.role = groupRole;

                                                // An empty tag is filled from the member lookup by
                                                // this occupant's nick. The first result's nick
                                                // becomes the tag, and if it equals the account JID
                                                // the room is also confirmed.
                                                if (TextUtils.isEmpty(rosterNonNull.tag)) {
                                                    MucItem item71 = mucExt.item;
                                                    Resourcepart nick = item71 != null ? item71.getNick() : null;
                                                    String str2 = null;
                                                    if (nick != null) {
                                                        str2 = nick.toString();
                                                    }
                                                    String nickname2 = str2;
                                                    List members = ConnectionListener.getRoomMembers(session, rosterJid, null, null, null, nickname2, null, false, 110);
                                                    if (!members.isEmpty()) {
                                                        String value = ((MucItem) CollectionsKt.first(members)).nick;
                                                        rosterNonNull.tag = value;
                                                        if (Intrinsics.areEqual(value, session.getAccountJid())) {
                                                            rosterNonNull.confirmed = true;
                                                        }

                                                    }
                                                }

                                                // Joining as a visitor removes every other visitor
                                                // chat that the DAO reports for this room, skipping
                                                // nulls, and forces public access on this row.
                                                if (rosterNonNull.affiliation == Affiliation.VISITOR) {
                                                    ChatRepository repo = session.chatRepository;
                                                    for (String str3 : repo.rosterDao.findOtherVisitorChat(rosterJid)) {
                                                        if (str3 != null) {
                                                            session.chatRepository.deleteRoster(str3);
                                                        }
                                                    }
                                                    rosterNonNull.access = ChannelPrivacy.PUBLIC;
                                                }

                                                // Rosters and the last-message preview are refreshed
                                                // before the chat row is updated from the modified
                                                // roster.
                                                session.refreshRosters();
                                                session.refreshParentLastMessage(rosterJid);

                                                ConnectionListener.updateRosterChat(session, rosterNonNull, 5, null, null, false, 28);
                                                Affiliation affiliation2 = rosterNonNull.affiliation;
                                                // Only members and owners request the room's vCard,
                                                // sent as a get IQ to the room JID.
                                                if (affiliation2 == Affiliation.MEMBER || affiliation2 == Affiliation.OWNER) {
                                                    VCardRequest vCard = new VCardRequest();

                                                    vCard.setType(IQ.Type.get);
                                                    vCard.setTo(JidCreate.fromOrThrowUnchecked(rosterJid));

                                                    session.sendIq(vCard);
                                                }
                                            } else {
                                                ConnectionListener.handleMucPresence(
                                                        session,
                                                        presencePacket,
                                                        mucExt,
                                                        false,
                                                        4
                                                );
                                            }
                                        }

                                        // The row is saved and refreshed even when the extension
                                        // is missing, so a new blank row is still persisted.
                                        ChatRepository repo = session.chatRepository;
                                        repo.rosterDao.saveRoster(false, false, false, rosterNonNull);
                                        repo.refreshRoster(rosterNonNull.jid);

                                        // A row that did not exist before also gets a
                                        // contact-update settings record.
                                        if (roster == null) {
                                            session.cacheStore.saveSettings(new ContactUpdateEvent(
                                                    rosterJid,
                                                    true, true,
                                                    true, false,
                                                    true
                                            ));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The presence type ordinal maps as follows: 0 to ONLINE, 1 to OFFLINE, and any
                // other ordinal to NON. The result is applied after every branch above, unless the
                // return below is hit.
                BaseInfo.PresenceStatus presenceStatus;
                int i = presencePacket.type.ordinal();
                if (i != 0) {
                    if (i != 1) {
                        presenceStatus = BaseInfo.PresenceStatus.NON;
                    } else {
                        presenceStatus = BaseInfo.PresenceStatus.OFFLINE;
                    }
                } else {
                    presenceStatus = BaseInfo.PresenceStatus.ONLINE;
                }

                Jid from1 = presencePacket.getFrom();
                // Only full JIDs are checked, so a bare-JID presence from the conference domain
                // still updates the contact.
                if (from1.getResourceOrNull() != null) {
                    BareJid bareFrom = presencePacket.getFrom().asBareJid();
                    // присутствие участника конференции не меняет статус контакта
                    if (StringsKt.contains(bareFrom, "muc.chat.messenger.example", false)) {
                        return;
                    }
                }
                ConnectionListener.logger.j("Set available: " + jid + " " + (seenExt != null ? seenExt.date : null));
                // The server's seen date is preferred. Without it, ONLINE and OFFLINE use the
                // current time, while NON leaves the date null so last-seen is not touched.
                if ((seenExt != null ? seenExt.date : null) != null) {
                    date = seenExt.date;
                } else if (presenceStatus == BaseInfo.PresenceStatus.ONLINE || presenceStatus == BaseInfo.PresenceStatus.OFFLINE) {
                    date = new Date();
                }
                // Only existing contacts are updated; a presence from an unknown JID creates no
                // contact row.
                BaseInfo contact = session.contactManager.userDao.findItem(jid);
                if (contact != null) {
                    BaseInfo.PresenceStatus oldStatus = contact.status;
                    boolean changed;
                    // A change is recorded when the status differs, including a transition from
                    // null to a value. The row is written only when the status or the date
                    // actually changed.
                    if (oldStatus != null && oldStatus != presenceStatus || oldStatus == null && presenceStatus != null) {
                        contact.status = presenceStatus;
                        changed = true;
                    } else {
                        changed = false;
                    }
                    // Dates are compared by value, so an identical last-seen date leaves the row
                    // untouched.
                    if (date != null && !Intrinsics.areEqual(contact.lastSeen, date)) {
                        contact.lastSeen = date;
                        changed = true;
                    }
                    if (changed) {
                        session.contactManager.userDao.updateItem(contact);
                    }
                }
            }
        } else if (presenceType == PresencePacket.PresenceType.not_spam) {
            // A not_spam presence clears the spam mark for the sender's bare JID. Presence types
            // not handled above are ignored.
            Jid from = presencePacket.getFrom();
            if (from != null) {
                String bareJid = from.asEntityBareJidIfPossible().asUnescapedString();
                String rosterJid2 = bareJid;

                session.chatRepository.rosterDao.markNotSpam(rosterJid2);
            }
        }
    }

    // хеш данных в виде шестнадцатеричной строки
    private static String toHexDigest(MessageDigest digest, byte[] data) {
        // The digest is computed in one call and resets the MessageDigest, so the same instance
        // could be reused.
        byte[] hash = digest.digest(data);
        StringBuilder builder = new StringBuilder();
        for (byte value : hash) {
            // Each byte becomes two lowercase hex digits. A negative byte prints its unsigned
            // value, for example -1 gives "ff", so a 16-byte MD5 digest yields 32 characters.
            builder.append(String.format("%02x", value));
        }
        return builder.toString();
    }
}
