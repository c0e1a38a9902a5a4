/*
 * Updates the stored roster entry of a room or contact from a service discovery info reply. It
 * takes the sender's bare address and loads the matching entry from the connection listener's
 * roster store, or starts a blank entry when there is none. The roster mapper then copies the
 * reply's details onto the entry, which is saved and refreshed under its jid. Stanzas that are not
 * DiscoverInfo, or that have no sender, leave the store untouched.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;

import app.roster.GroupInfo;
import app.roster.mapper.RosterMapper;
import app.chat.ChatRepository;

public final class DiscoInfoListener implements StanzaListener {

    public final ConnectionListener app;

    public DiscoInfoListener(ConnectionListener connectionListener) {
        this.app = connectionListener;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        if (stanza instanceof DiscoverInfo) {
            DiscoverInfo discoverInfo = (DiscoverInfo) stanza;
            if (discoverInfo.getFrom() != null) {
                org.jxmpp.jid.Jid from = discoverInfo.getFrom();
                // only addresses with a local part are looked up in the roster
                if (t0.c0.o.c(from, "@", false, 2)) {
                    // The bare, unescaped address is the key for both the lookup and the mapping,
                    // so replies from different resources of one sender reach the same entry.
                    String unescapedString = discoverInfo.getFrom().asBareJid().asUnescapedString();
                    ChatRepository chatRepository = this.app.rosterStore;
                    GroupInfo groupInfo = chatRepository.getRoster(unescapedString);
                    if (groupInfo == null) {
                        // A missing entry is built from defaults so that the first reply for an
                        // address is still stored.
                        groupInfo = new GroupInfo(null, null, null, null, null, null, null, 0, false, null, null, null, null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -1, 15);
                    }
                    RosterMapper.applyRoomInfo(unescapedString, discoverInfo, groupInfo);
                    ChatRepository chatRepository2 = this.app.rosterStore;
                    chatRepository2.rosterDao.saveRosterStatus(groupInfo);
                    // The refresh is keyed by the entry's own jid field, read after the mapper has
                    // run.
                    chatRepository2.refreshRoster(groupInfo.jid);
                }
            }
        }
    }
}
