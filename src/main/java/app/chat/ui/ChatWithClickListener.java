/*
 * Forwards a click to the activity's onClickChatWith callback, which is read at click time rather
 * than captured when the listener is built.
 */
package app.chat.ui;

import android.view.View;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

public final class ChatWithClickListener implements View.OnClickListener {
    public final ChatViewActivity activity;

    public ChatWithClickListener(ChatViewActivity chatViewActivity) {
        this.activity = chatViewActivity;
    }

    @Override
    public final void onClick(View view) {
        t0.x.b.a<kotlin.Unit> onClickChatWith = this.activity.onClickChatWith;
        if (onClickChatWith != null) {
            onClickChatWith.b();
        } else {
            // An unset callback is not skipped: the code ends in a throw instead of ignoring the
            // click.
            t0.x.c.j.l("onClickChatWith");
            throw null;
        }
    }
}
