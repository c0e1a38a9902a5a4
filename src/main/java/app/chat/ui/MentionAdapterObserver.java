/*
 * Passes each delivered paged list of mention candidates to the activity's mentionAdapter, while a
 * null delivery hides the mention list instead.
 */
package app.chat.ui;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

public final class MentionAdapterObserver<T> implements d1.r.w {
    public final ChatViewActivity activity;

    public MentionAdapterObserver(ChatViewActivity chatViewActivity) {
        this.activity = chatViewActivity;
    }

    @Override // d1.r.w
    public void a(Object obj) {
        androidx.paging.PagedList jVar = (androidx.paging.PagedList) obj;
        if (jVar != null) {
            androidx.paging.PagedListAdapter kVar = this.activity.mentionAdapter;
            if (kVar != null) {
                kVar.submitList(jVar);
            } else {
                // A missing mentionAdapter is not skipped: the code ends in a throw.
                t0.x.c.j.l("mentionAdapter");
                throw null;
            }
        } else {
            // Null means there is no candidate list, so the popup is hidden rather than given an
            // empty list.
            ChatViewActivity.setMentionsVisible(this.activity, false);
        }
    }
}
