/*
 * Click listener that first scrolls the chat activity's list to position 0 and then runs the
 * supplied action. Every click performs both steps in that order.
 */
package app.chat.ui;

import android.view.View;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {

    public final ChatViewActivity activity;
    public final Function0<Unit> action;

    public ActionClickListener(ChatViewActivity activity, Function0<Unit> action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        this.activity.scrollToPosition(0);
        action.invoke();
    }
}
