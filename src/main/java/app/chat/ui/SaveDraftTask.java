/*
 * Saves or clears the draft for one chat through the repository's draft table. Empty text deletes
 * the stored draft for the jid, and other text inserts a DraftEntity pairing the jid with the
 * text.
 */
package app.chat.ui;

import android.text.TextUtils;

import app.chat.MessageRepository;
import app.roster.DraftEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveDraftTask extends Lambda<Unit> implements Function0<Unit> {
    public final String jid;
    public final String message;
    public final ChatViewModel presenter;

    @Override
    public Unit invoke() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one removes
        // the draft.
        if (TextUtils.isEmpty(this.message)) {
            MessageRepository messageRepository = this.presenter.repository;
            String jid = this.jid;
            messageRepository.draftDao.delete(jid);
        } else {
            MessageRepository messageRepository = this.presenter.repository;
            String draft = this.message;
            String jid = this.jid;
            messageRepository.draftDao.insert(new DraftEntity(jid, draft));
        }
        return Unit.INSTANCE;
    }

    public SaveDraftTask(String jid, ChatViewModel chatViewModel, String message) {
        super(0);
        this.jid = jid;
        this.presenter = chatViewModel;
        this.message = message;
    }
}
