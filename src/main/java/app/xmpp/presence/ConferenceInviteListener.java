/*
 * Handles incoming messages that carry a conference extension with a jid attribute. It turns the
 * attributes into a GroupInfo, setting its jid, its type and its access and marking it confirmed.
 * If the store has no entry for that jid, it saves the entry and updates the chat state. It then
 * asks the group for its photo by sending a VCardRequest and waiting for a groupchat reply that
 * carries a photo. While that request is pending, the jid sits in session.blockedJids, which
 * GroupPhotoFilter also reads, so it rejects photos from that jid during the wait.
 */
package app.xmpp.presence;

import java.util.List;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.ParserUtils;

import app.chat.ChatRepository;
import app.roster.ChannelPrivacy;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.bookmarks.ConferenceExtension;
import xmpp.stanza.parse.IncomingMessage;
import app.disco.PhotoExtension;
import app.disco.VCardRequest;

public final class ConferenceInviteListener implements StanzaListener {

    public final ConnectionListener session;

    public ConferenceInviteListener(ConnectionListener session) {
        this.session = session;
    }

    @Override
    public final void processStanza(Stanza packet) {
        if (packet instanceof IncomingMessage) {
            ConferenceExtension data = packet.getExtension("x", "jabber:x:conference");
            // Only messages whose conference extension has a jid attribute go further; the jid is
            // the key for every store lookup below.
            if ((data != null && data.attributes != null ? data.attributes.get("jid") : null) != null) {
                ChatRepository chatRepository = session.rosterStore;
                String str = data.attributes.get("jid");
                GroupInfo roster = str != null ? chatRepository.getRoster(str) : null;
                // A jid not yet in the store gets a new GroupInfo built with default values. If an
                // entry is found, its fields are still set below, but the save block is skipped
                // because the lookup at the save check finds it.
                if (roster == null) {
                    roster = new GroupInfo(null, null, null, null, null, null, null, 0, false, null, null, null, null,
                            null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false, null, null,
                            null, null, null, null, null, null, null, null, -1, 15);
                }
                String jid = data.attributes.get("jid");
                if (jid != null) {
                    roster.jid = jid;
                    String isFolder = data.attributes.get("is_folder");
                    GroupType groupType;
                    // A folder flag takes precedence over the type attribute. For example,
                    // is_folder="1" with type="channel" gives FOLDER. Without a folder flag, any
                    // type other than channel or group leaves the type null.
                    if (isFolder != null ? ParserUtils.parseXmlBoolean(isFolder) : false) {
                        groupType = GroupType.FOLDER;
                    } else {
                        String typeName = data.attributes.get("type");
                        if ("channel".equals(typeName)) {
                            groupType = GroupType.CHANNEL;
                        } else if ("group".equals(typeName)) {
                            groupType = GroupType.GROUP;
                        } else {
                            groupType = null;
                        }
                    }
                    roster.rosterType = groupType;
                    String access = data.attributes.get("access");
                    ChannelPrivacy privacy;
                    // Any access value other than private or public, including a missing one, sets
                    // access to null.
                    if ("private".equals(access)) {
                        privacy = ChannelPrivacy.PRIVATE;
                    } else if ("public".equals(access)) {
                        privacy = ChannelPrivacy.PUBLIC;
                    } else {
                        privacy = null;
                    }
                    roster.access = privacy;
                    roster.confirmed = true;
                }
                // Only an entry that is new to the store is saved and gets a photo request.
                if (session.rosterStore.getRoster(roster.jid) == null) {
                    session.rosterStore.rosterDao.save(Boolean.TRUE, Boolean.TRUE, Boolean.FALSE, roster);
                    session.updateChatState(roster.jid);
                    List<GroupInfo> bookmarks = t0.t.h.F(new GroupInfo[]{roster});
                    if (!bookmarks.isEmpty()) {
                        // ask each new group for its photo unless a request is already pending
                        for (GroupInfo bookmark : bookmarks) {
                            String bookmarkJid = bookmark.jid;
                            VCardRequest request = new VCardRequest();
                            request.setType(IQ.Type.get);
                            request.setTo(n1.d.a.i.d.a(bookmarkJid));
                            StanzaCollector collector = null;
                            kotlin.Pair<String, PhotoExtension> photoResult = null;
                            try {
                                // The collector is created before the request is sent, so that an
                                // early reply is not lost. It takes only messages that carry a
                                // photo extension and come from the bookmark's bare jid.
                                collector = session.connection.createStanzaCollector(new AndFilter(
                                        new StanzaExtensionFilter("photo", "jabber:client"), new FromJidFilter(bookmarkJid)));
                                // A jid that is already in blockedJids has a request in flight. In
                                // that case this collector is cancelled and no second request is
                                // sent.
                                if (!session.blockedJids.contains(bookmarkJid)) {
                                    session.blockedJids.add(bookmarkJid);
                                    try {
                                        session.connection.sendStanza(request);
                                        // Waits for up to Smack's default reply timeout; a timeout
                                        // returns null and leaves photoResult unset.
                                        IncomingMessage response = collector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
                                        if (response != null) {
                                            PhotoExtension photo = response.getExtension("photo", "jabber:client");
                                            // Only a groupchat reply with a photo counts. The
                                            // result is keyed by the reply's from address exactly
                                            // as it came, not reduced to the bare jid.
                                            if (response.getType() == Message.Type.groupchat && photo != null) {
                                                // The jid is removed here on a groupchat photo
                                                // reply, and in the finally block after a timeout
                                                // or error, so a later invite can request again.
                                                session.blockedJids.remove(bookmarkJid);
                                                photoResult = new kotlin.Pair<>(response.getFrom().asUnescapedString(), photo);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Runs after a reply, a timeout or an error alike, so the
                                        // jid is always freed and the collector is always
                                        // released.
                                        session.blockedJids.remove(bookmarkJid);
                                        if (collector != null) {
                                            collector.cancel();
                                        }
                                    }
                                } else {
                                    collector.cancel();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (collector != null) {
                                    collector.cancel();
                                }
                            }
                            // The store is updated only after the collector has been cancelled,
                            // and only when a photo arrived.
                            if (photoResult != null) {
                                session.rosterStore.updatePhoto(photoResult.getFirst(), photoResult.getSecond());
                            }
                        }
                    }
                }
            }
        }
    }
}
