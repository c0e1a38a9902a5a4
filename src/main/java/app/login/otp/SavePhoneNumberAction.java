/*
 * When invoked, stores $phone under the preference key user_phone, using the preference helper of
 * the SettingsViewModel it was built with.
 */
package app.login.otp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SavePhoneNumberAction extends Lambda<Unit> implements Function0<Unit> {
    public final String $phone;
    public final SettingsViewModel this$0;

    public SavePhoneNumberAction(SettingsViewModel viewModel, String $phone) {
        super(0);
        this.this$0 = viewModel;
        this.$phone = $phone;
    }

    @Override
    public Unit invoke() {
        this$0.customPreferenceHelper.putValue("user_phone", this.$phone);
        return Unit.INSTANCE;
    }
}
