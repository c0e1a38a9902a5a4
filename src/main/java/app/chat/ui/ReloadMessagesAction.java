/*
 * Function0 action that asks the activity's view model to reload messages, passing along the
 * activity's mute flag.
 */
package app.chat.ui;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class ReloadMessagesAction extends Lambda<Unit> implements Function0<Unit> {

    public final RosterBinder outer;

    public ReloadMessagesAction(RosterBinder outer) {
        super(0);
        this.outer = outer;
    }

    @Override
    public Unit invoke() {
        ChatViewActivity activity = outer.activity;
        KProperty[] properties = ChatViewActivity.bindingProperties;
        // isMuted is read from the activity when invoke runs, so the flag's current value is
        // passed, not the value it had when this action was built.
        activity.getViewModel().reloadMessages(outer.activity.isMuted);
        return Unit.INSTANCE;
    }
}
