/*
 * Fills in a sender's details on an AvatarViewState and then passes that state to the task's
 * liveData through j. For an anonymous sender, the roster's statusText gets a jid from the message
 * repository's avatar cache. On a cache miss, the jid comes from a MucItem found by a connection
 * search with the sender's nickname and user part, and that jid is then cached. For other senders,
 * the roster name becomes the owner jid, or the anonymous roster jid when no owner is known.
 */
package app.roster.viewmodel;

import java.util.Objects;

import app.chat.MessageRepository;
import app.chat.system.StringUtilsKt;
import app.muc.iq.MucItem;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.xmpp.presence.ConnectionListener;

public final class SenderNameResolver extends kotlin.jvm.internal.Lambda implements t0.x.b.a<kotlin.Unit> {

    public final SenderLookupTask task;

    public final AvatarViewState state;

    public SenderNameResolver(SenderLookupTask senderLookupTask, AvatarViewState avatarViewState) {
        super(0);
        this.task = senderLookupTask;
        this.state = avatarViewState;
    }

    @Override
    public kotlin.Unit b() {
        AvatarViewState avatarViewState;
        d1.r.v liveData;
        if (StringUtilsKt.isAnonymous(this.task.senderJid)) {
            SenderLookupTask senderLookupTask = this.task;
            MessageRepository messageRepository = senderLookupTask.viewModel.messageRepository;
            String senderJid = senderLookupTask.senderJid;
            Objects.requireNonNull(messageRepository);
            t0.x.c.j.e(senderJid, "senderJid");
            // A cache hit skips the connection search entirely.
            String cachedAvatar = messageRepository.avatarCache.get(senderJid);
            if (cachedAvatar != null) {
                avatarViewState = this.state;
                avatarViewState.roster.statusText = cachedAvatar;
                liveData = this.task.liveData;
            } else {
                SenderLookupTask senderLookupTask2 = this.task;
                String str = senderLookupTask2.nickname;
                // A missing nickname is searched as an empty string rather than skipped.
                String nickname = str == null ? "" : str;
                String userName = t0.c0.o.E(senderLookupTask2.senderJid, "@", null, 2);
                MucItem mucItem = (MucItem) t0.t.h.q(ConnectionListener.searchItems(this.task.viewModel.connection, nickname, null, null, null, null, userName, false, 94));
                // A null MucItem, or one without a jid, leaves statusText unchanged, but the state
                // is still delivered below.
                if (mucItem != null) {
                    String str3 = mucItem.jid;
                    if (str3 != null) {
                        // Exceptions from the assignment or the caching are printed and swallowed,
                        // so liveData still receives the state.
                        try {
                            this.state.roster.statusText = str3;
                            SenderLookupTask senderLookupTask3 = this.task;
                            senderLookupTask3.viewModel.messageRepository.cacheAvatar(senderLookupTask3.senderJid, str3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                liveData = this.task.liveData;
                avatarViewState = this.state;
            }
        } else {
            GroupInfo groupInfo = this.state.roster;
            SenderLookupTask senderLookupTask4 = this.task;
            String str4 = senderLookupTask4.senderJid;
            String ownerJid = senderLookupTask4.viewModel.userRepository.getOwnerJid(str4);
            // Falls back to the anonymous mapping; the name can still end up null when both
            // lookups miss.
            if (ownerJid == null) {
                SenderLookupTask senderLookupTask5 = this.task;
                ownerJid = senderLookupTask5.viewModel.userRepository.getAnonymousRosterJid(senderLookupTask5.senderJid);
            }
            groupInfo.name = ownerJid;
            liveData = this.task.liveData;
            avatarViewState = this.state;
        }
        // Every path meets here for one delivery: cache hit, cache miss or non-anonymous sender.
        liveData.j(avatarViewState);
        return kotlin.Unit.INSTANCE;
    }
}
