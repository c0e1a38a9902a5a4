/*
 * Runs on a Timer thread and marks the activity as having triggered a scroll. It then posts
 * ScrollAction to the main thread through the app executors, which calls selectAnonymousUser with
 * this task's activity and user, so that UI work happens only on the main thread.
 */
package app.chat.ui;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.chat.model.AnonymousUser;

import java.util.TimerTask;

public final class DelayedScrollTask extends TimerTask {
    public final ChatViewActivity activity;
    public final AnonymousUser user;

    public final class ScrollAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
        public ScrollAction() {
            super(0);
        }

        @Override // t0.x.b.a
        public kotlin.Unit b() {
            DelayedScrollTask task = DelayedScrollTask.this;
            ChatViewActivity.selectAnonymousUser(task.activity, task.user, true, null, 4);
            return kotlin.Unit.INSTANCE;
        }
    }

    public DelayedScrollTask(ChatViewActivity chatViewActivity, AnonymousUser anonymousUser) {
        this.activity = chatViewActivity;
        this.user = anonymousUser;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        ChatViewActivity chatViewActivity = this.activity;
        // The flag is set before the main-thread work is queued, so it is already true when
        // selectAnonymousUser runs.
        chatViewActivity.scrollTriggered = true;
        chatViewActivity.getAppExecutors().runOnMain(new ScrollAction());
    }
}
