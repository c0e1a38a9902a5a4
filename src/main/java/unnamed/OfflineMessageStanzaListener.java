/*
 * Smack stanza listener that tracks offline-message delivery for a ConnectionListener held in
 * owner, using its shared maps and atomic flags. Mode 0 handles ReceiptStanza answers: it records
 * the receipt's from/to pair per roster JID and removes the answered stanza id from stanzaJids.
 * Once that map is empty while connected, it posts a ConnectionStateEvent and resets the
 * connected, offlineDone and syncing flags. Mode 1 handles IncomingMessage stanzas: it queues each
 * on the JID's history entry and calls sendReceipt when a pair is stored and isPending is false.
 * Stanzas of other types are ignored.
 */
package unnamed;

import java.util.List;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

import app.event.ConnectionStateEvent;
import app.xmpp.presence.ConnectionListener;
import app.xmpp.message.ReceiptResult;
import app.xmpp.message.ReceiptStanza;
import t.a.a.b.b.m1.RosterEntryCache;
import xmpp.stanza.parse.IncomingMessage;

public final class OfflineMessageStanzaListener implements StanzaListener {
    public final int mode;
    public final Object owner;

    public OfflineMessageStanzaListener(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override // org.jivesoftware.smack.StanzaListener
    public final void processStanza(Stanza stanza) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            if (stanza instanceof IncomingMessage) {
                String resolveJid = ((ConnectionListener) this.owner).resolveJid((IncomingMessage) stanza);
                // Without an entry in fetchedHistory, or with a null pending list, the message is
                // not queued, though it is still logged below.
                RosterEntryCache rosterEntryCache = ((ConnectionListener) this.owner).fetchedHistory.get(resolveJid);
                if (rosterEntryCache != null) {
                    List pending = rosterEntryCache.pending;
                    if (pending != null) {
                        pending.add(stanza);
                    }
                }
                n1.f.b logger = ConnectionListener.logger;
                n1.f.e logLevel = ConnectionListener.logLevel;
                StringBuilder sb = new StringBuilder();
                sb.append("messageOfflineFilter ");
                sb.append(resolveJid);
                sb.append(' ');
                sb.append(((ConnectionListener) this.owner).fetchedHistory.get(resolveJid));
                sb.append(' ');
                RosterEntryCache rosterEntryCache2 = ((ConnectionListener) this.owner).fetchedHistory.get(resolveJid);
                sb.append(rosterEntryCache2 != null ? rosterEntryCache2.pending : null);
                sb.append(' ');
                sb.append(((ConnectionListener) this.owner).receiptData.get(resolveJid));
                logger.w(logLevel, sb.toString());
                // A receipt pair stored by a mode 0 call must already exist for this JID.
                // Otherwise nothing more happens here and the message only sits in the pending
                // list.
                if (((ConnectionListener) this.owner).receiptData.get(resolveJid) != null) {
                    kotlin.Pair receipt = ((ConnectionListener) this.owner).receiptData.get(resolveJid);
                    if (((ConnectionListener) this.owner).fetchedHistory.get(resolveJid) != null) {
                        Object obj = ((ConnectionListener) this.owner).fetchedHistory.get(resolveJid);
                        // The lock is the history entry itself, the same object mode 0 locks. The
                        // entry is read again inside the lock because mode 0 can remove it from
                        // fetchedHistory while holding that lock.
                        synchronized (obj) {
                            if (((ConnectionListener) this.owner).fetchedHistory.get(resolveJid) != null) {
                                // sendReceipt runs only when isPending returns false for this JID
                                // and the stored pair, and it is given the JID's pendingIds entry.
                                if (!ConnectionListener.isPending((ConnectionListener) this.owner, resolveJid, receipt != null ? (String) receipt.getFirst() : null, receipt != null ? (String) receipt.getSecond() : null)) {
                                    ConnectionListener.sendReceipt((ConnectionListener) this.owner, resolveJid, receipt != null ? (String) receipt.getFirst() : null, receipt != null ? (String) receipt.getSecond() : null, ((ConnectionListener) this.owner).pendingIds.get(resolveJid));
                                }
                            }
                        }
                    }
                }
            }
        } else if (stanza instanceof ReceiptStanza) {
            // The answered stanza id is looked up in stanzaJids to find the roster JID it was sent
            // for.
            String rosterJid = ((ConnectionListener) this.owner).stanzaJids.get(((ReceiptStanza) stanza).getStanzaId());
            ReceiptResult.ReceiptData receiptData = ((ReceiptStanza) stanza).receipt;
            // The receipt's from and to become a pair stored in receiptData, where later mode 1
            // calls read it for the same JID.
            kotlin.Pair receipt2 = new kotlin.Pair<>(receiptData.from, receiptData.to);
            ((ConnectionListener) this.owner).receiptData.put(rosterJid, receipt2);
            if (rosterJid != null) {
                if (((ConnectionListener) this.owner).fetchedHistory.get(rosterJid) != null) {
                    Object obj2 = ((ConnectionListener) this.owner).fetchedHistory.get(rosterJid);
                    // Same lock and re-read as in mode 1, so the two modes act on a given history
                    // entry one at a time.
                    synchronized (obj2) {
                        if (((ConnectionListener) this.owner).fetchedHistory.get(rosterJid) != null) {
                            if (!ConnectionListener.isPending((ConnectionListener) this.owner, rosterJid, (String) receipt2.getFirst(), (String) receipt2.getSecond())) {
                                ((ConnectionListener) this.owner).stanzaJids.remove(((ReceiptStanza) stanza).getStanzaId());
                                n1.f.b logger2 = ConnectionListener.logger;
                                n1.f.e logLevel2 = ConnectionListener.logLevel;
                                logger2.w(logLevel2, "CONNECT>>>>>>>>>>>>>>>>>>>>!!!!!!!!!!" + ((ConnectionListener) this.owner).stanzaJids);
                                // offlineDone works as a latch: while false it is set to whether
                                // stanzaJids is now empty, and once true it is not recomputed
                                // until the reset below. With ids A and B outstanding, the answer
                                // to A leaves one id and offlineDone false; the answer to B
                                // empties the map and sets it true.
                                if (!((ConnectionListener) this.owner).offlineDone.get()) {
                                    ((ConnectionListener) this.owner).offlineDone.set(((ConnectionListener) this.owner).stanzaJids.isEmpty());
                                }
                                ConnectionListener.sendReceipt((ConnectionListener) this.owner, rosterJid, (String) receipt2.getFirst(), (String) receipt2.getSecond(), ((ConnectionListener) this.owner).pendingIds.get(rosterJid));
                            } else {
                                ((ConnectionListener) this.owner).stanzaJids.remove(((ReceiptStanza) stanza).getStanzaId());
                                // An empty answer (no first id) ends the request, as a stored page does
                                // (RosterLoadTask), so the chat's next request goes out.
                                if (receipt2.getFirst() == null) {
                                    ((ConnectionListener) this.owner).fetchedHistory.remove(rosterJid);
                                }
                                if (!((ConnectionListener) this.owner).offlineDone.get()) {
                                    ((ConnectionListener) this.owner).offlineDone.set(((ConnectionListener) this.owner).stanzaJids.isEmpty());
                                }
                                n1.f.b logger3 = ConnectionListener.logger;
                                n1.f.e logLevel3 = ConnectionListener.logLevel;
                                logger3.w(logLevel3, "CONNECT>>>>>>>>>>>>>>>>>>>>2 " + ((ConnectionListener) this.owner).offlineDone.get() + ' ' + ((ConnectionListener) this.owner).connected.get());
                                // Offline sync counts as finished only when every outstanding id
                                // has been answered and the connected flag is set. The event is
                                // posted, then all three flags are cleared so the next connection
                                // starts counting again.
                                if (((ConnectionListener) this.owner).offlineDone.get() && ((ConnectionListener) this.owner).connected.get()) {
                                    n1.c.a.c.b().f(new ConnectionStateEvent(false, 1));
                                    ((ConnectionListener) this.owner).connected.set(false);
                                    ((ConnectionListener) this.owner).offlineDone.set(false);
                                    ((ConnectionListener) this.owner).syncing.set(false);
                                }
                            }
                        }
                    }
                } else {
                    ((ConnectionListener) this.owner).stanzaJids.remove(((ReceiptStanza) stanza).getStanzaId());
                    // No history entry is tracked for this JID, but the id has just been removed
                    // and the same latch and completion check follow, so answers for untracked
                    // chats still count toward finishing.
                    n1.f.b logger4 = ConnectionListener.logger;
                    n1.f.e logLevel4 = ConnectionListener.logLevel;
                    logger4.w(logLevel4, "CONNECT>>>>>>>>>>>>>>>>>>>>---!!!!!!!!!!" + ((ConnectionListener) this.owner).stanzaJids);
                    if (!((ConnectionListener) this.owner).offlineDone.get()) {
                        ((ConnectionListener) this.owner).offlineDone.set(((ConnectionListener) this.owner).stanzaJids.isEmpty());
                    }
                    logger4.w(logLevel4, "CONNECT>>>>>>>>>>>>>>>>>>>>3 " + ((ConnectionListener) this.owner).offlineDone.get() + ' ' + ((ConnectionListener) this.owner).connected.get());
                    if (((ConnectionListener) this.owner).offlineDone.get() && ((ConnectionListener) this.owner).connected.get()) {
                        n1.c.a.c.b().f(new ConnectionStateEvent(false, 1));
                        ((ConnectionListener) this.owner).connected.set(false);
                        ((ConnectionListener) this.owner).offlineDone.set(false);
                        ((ConnectionListener) this.owner).syncing.set(false);
                    }
                }
            }
        }
    }
}
