/*
 * Records that a ShowScreen action has been handled by storing true under the action's name in the
 * view model's preference helper.
 */
package app.login.otp;

import app.xmpp.presence.ConnectionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveActionFlagAction extends Lambda<Unit> implements Function0<Unit> {
    public final ConnectionListener.ShowScreen $action;
    public final SettingsViewModel this$0;

    public SaveActionFlagAction(SettingsViewModel viewModel, ConnectionListener.ShowScreen $action) {
        super(0);
        this.this$0 = viewModel;
        this.$action = $action;
    }

    @Override
    public Unit invoke() {
        // CheckSmsPreferenceAction reads this same key, so after this runs, its next check sends
        // false.
        this$0.customPreferenceHelper.putValue(this.$action.name(), true);
        return Unit.INSTANCE;
    }
}
