/*
 * Writes -1 as the unread count for one roster jid through the roster DAO, and ignores a null jid.
 * ChatItemMuteListener queues this task on the disk executor for ordinal 4.
 */
package app.roster.viewmodel;

import java.util.Objects;

import app.chat.ChatRepository;

public final class UnreadBadgeReset extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {

    public final RosterViewModel viewModel;

    public final String rosterJid;

    public UnreadBadgeReset(RosterViewModel rosterViewModel, String str) {
        super(0);
        this.viewModel = rosterViewModel;
        this.rosterJid = str;
    }

    @Override
    public kotlin.Unit b() {
        ChatRepository rosterRepository = this.viewModel.rosterRepository;
        String str = this.rosterJid;
        // Throws when the view model has no repository, before the jid is checked.
        Objects.requireNonNull(rosterRepository);
        if (str != null) {
            rosterRepository.rosterDao.setUnreadCount(str, -1);
        }
        return kotlin.Unit.INSTANCE;
    }
}
