/*
 * Builds a ChatItem for the task's rosterJid and gives it to the view model's rosterMediator
 * through j. It first fetches the stored login for the jid and then decides between the direct and
 * the group path. The direct path loads a vCard and maps it into a DIRECT GroupInfo with the
 * contact, online status and a display name. The group path sends a Smack DiscoverInfo get query
 * to the room address and, when the reply's sender passes the "@" test, fills a fresh GroupInfo
 * from it with RosterMapper.applyRoomInfo. The mediator gets nothing when the vCard, its profile
 * or a usable disco reply is missing.
 */
package app.roster.viewmodel;

import java.util.Objects;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import app.chat.ContactManager;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.ShareMode;
import app.roster.mapper.RosterMapper;
import app.roster.mapper.VCardMapper;
import user.model.BaseInfo;
import user.model.ProfileData;
import app.xmpp.presence.ConnectionListener;

public final class VCardLookup extends kotlin.jvm.internal.Lambda implements t0.x.b.a<kotlin.Unit> {

    public final RosterLookupTask task;

    public VCardLookup(RosterLookupTask rosterLookupTask) {
        super(0);
        this.task = rosterLookupTask;
    }

    @Override
    public kotlin.Unit b() {
        String fetchLogin = this.task.viewModel.connection.fetchLogin(this.task.rosterJid);
        // The task's own direct flag counts only when a listener is set; without one it is
        // ignored.
        boolean direct = this.task.direct;
        // without a listener the domain of the stored login decides between a direct chat and a group
        boolean isDirect = this.task.listener == null
                ? fetchLogin == null || !t0.c0.o.c(fetchLogin, "muc.chat.messenger.example", false, 2)
                : direct;
        kotlin.Pair result = null;
        String name = null;
        if (isDirect) {
            // With no stored login, the bare rosterJid is joined to the chat host to form the
            // address; a stored login is used as it is.
            String str = fetchLogin == null ? this.task.rosterJid + "@chat.messenger.example" : fetchLogin;
            ConnectionListener connectionListener = this.task.viewModel.connection;
            n1.d.a.d bareJid = n1.d.a.i.d.c(str);
            t0.x.c.j.d(bareJid, "JidCreate.entityBareFrom(rosterJid)");
            // A null vCard, or a profile the mapper cannot build, ends the call with nothing
            // delivered.
            VCard vCard = connectionListener.getVCard(bareJid);
            if (vCard != null) {
                ProfileData vCardToProfile = VCardMapper.vCardToProfile(vCard);
                if (vCardToProfile != null) {
                    ChatItem chatItem = new ChatItem();
                    chatItem.setContact(vCardToProfile.getFirstBaseInfo());
                    BaseInfo firstBaseInfo = vCardToProfile.getFirstBaseInfo();
                    chatItem.online = firstBaseInfo != null ? firstBaseInfo.status : null;
                    BaseInfo baseInfo = vCardToProfile.getFirstBaseInfo();
                    t0.x.c.j.d(baseInfo, "it.baseInfo");
                    // The GroupInfo's jid comes from the vCard's base info, while the task's
                    // rosterJid goes into a later constructor slot, so the two values can differ.
                    String jid = baseInfo.jid;
                    t0.x.c.j.d(jid, "it.baseInfo.jid");
                    RosterLookupTask rosterLookupTask = this.task;
                    String rosterJid = rosterLookupTask.rosterJid;
                    GroupType groupType = GroupType.DIRECT;
                    ContactManager contactManager = rosterLookupTask.viewModel.userRepository;
                    BaseInfo baseInfo2 = vCardToProfile.getFirstBaseInfo();
                    t0.x.c.j.d(baseInfo2, "it.baseInfo");
                    String jid2 = baseInfo2.jid;
                    t0.x.c.j.d(jid2, "it.baseInfo.jid");
                    // The display name prefers the anonymous roster jid known for this contact and
                    // falls back to the vCard nickname, which may itself be null.
                    String anonymousRosterJid = contactManager.getAnonymousRosterJid(jid2);
                    if (anonymousRosterJid != null) {
                        name = anonymousRosterJid;
                    } else {
                        BaseInfo firstBaseInfo2 = vCardToProfile.getFirstBaseInfo();
                        if (firstBaseInfo2 != null) {
                            name = firstBaseInfo2.nickName;
                        }
                    }
                    ShareMode shareMode = ShareMode.NONE;
                    // The roster is DIRECT with ShareMode.NONE and carries the contact jid, the
                    // chosen name and the task's rosterJid; the other slots stay null, false or
                    // zero.
                    chatItem.roster = new GroupInfo(jid, null, groupType, shareMode, null, null, null, 0, false, name,
                            null, null, null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false,
                            false, null, null, null, null, null, null, rosterJid, null, null, null, -526, 14);
                    this.task.viewModel.rosterMediator.j(chatItem);
                }
            }
        } else {
            if (fetchLogin == null) {
                // The group fallback address is the rosterJid on the group-chat host.
                fetchLogin = this.task.rosterJid + "@muc.chat.messenger.example";
            }
            RosterLookupTask rosterLookupTask2 = this.task;
            // restoreJid runs before the query, and only when the task asks for it through
            // saveJid.
            if (rosterLookupTask2.saveJid) {
                rosterLookupTask2.viewModel.restoreJid(fetchLogin);
            }
            ConnectionListener connectionListener2 = this.task.viewModel.connection;
            Objects.requireNonNull(connectionListener2);
            t0.x.c.j.e(fetchLogin, "rosterJid");
            DiscoverInfo discoverInfo = new DiscoverInfo();
            discoverInfo.setType(IQ.Type.get);
            discoverInfo.setTo(n1.d.a.i.d.a(fetchLogin));
            StanzaCollector stanzaCollector = null;
            try {
                AbstractXMPPConnection abstractXMPPConnection = connectionListener2.connection;
                String stanzaId = discoverInfo.getStanzaId();
                // The collector is registered on the request's stanza id before the request is
                // sent, so a fast reply cannot arrive before anything is listening for it.
                stanzaCollector = abstractXMPPConnection.createStanzaCollector(new StanzaIdFilter(stanzaId));
                connectionListener2.connection.sendStanza(discoverInfo);
                try {
                    // Blocks for up to Smack's default reply timeout; a timeout gives null and
                    // leaves result unset.
                    DiscoverInfo response = (DiscoverInfo) stanzaCollector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
                    if ((response != null ? response.getFrom() : null) != null) {
                        n1.d.a.h from = response.getFrom();
                        t0.x.c.j.d(from, "response.from");
                        if (t0.c0.o.c(from, "@", false, 2)) {
                            String rosterJidValue = response.getFrom().Z().N();
                            t0.x.c.j.d(rosterJidValue, "rosterJidValue");
                            // A blank GroupInfo is created here and filled from the disco reply by
                            // applyRoomInfo.
                            GroupInfo groupInfo = new GroupInfo(null, null, null, null, null, null, null, 0, false, null,
                                    null, null, null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false,
                                    false, false, null, null, null, null, null, null, null, null, null, null, -1, 15);
                            RosterMapper.applyRoomInfo(rosterJidValue, response, groupInfo);
                            result = new kotlin.Pair<>(rosterJidValue, groupInfo);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions while waiting or casting the reply are printed and swallowed, and
                    // the collector is still cancelled after this try.
                    e.printStackTrace();
                } catch (Throwable th) {
                    // Throwables that are not Exceptions cancel the collector and then propagate.
                    stanzaCollector.cancel();
                    throw th;
                }
                stanzaCollector.cancel();
            } catch (Exception e2) {
                // Failures while creating the collector or sending land here; the null check
                // covers a failure that happened before the collector existed.
                e2.printStackTrace();
                if (stanzaCollector != null) {
                    stanzaCollector.cancel();
                }
            }
            if (result != null) {
                // On the group path the ChatItem carries only a roster, with no contact or online
                // status set.
                ChatItem chatItem2 = new ChatItem();
                chatItem2.roster = (GroupInfo) result.g;
                this.task.viewModel.rosterMediator.j(chatItem2);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
