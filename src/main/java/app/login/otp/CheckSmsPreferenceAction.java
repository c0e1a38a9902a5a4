/*
 * Reports the SMS screen flag through the connection's sendAnalytics call, for the account held by
 * the OTP activity's SettingsViewModel. It reads a stored Boolean under the key
 * ShowScreen.SMS.name() and sends its negation. It also passes a SaveActionFlagAction, which
 * writes true under that same key on success. So the first run on a device sends true, and once
 * the callback has run, later runs send false.
 */
package app.login.otp;

import app.prefs.PreferenceHelper;
import app.xmpp.presence.ConnectionListener;

import com.prirorio.messenger.ui.login.OTPCodeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class CheckSmsPreferenceAction extends Lambda<Unit> implements Function0<Unit> {
    public final OTPCodeActivity $activity;

    public CheckSmsPreferenceAction(OTPCodeActivity activity) {
        super(0);
        this.$activity = activity;
    }

    @Override
    public Unit invoke() {
        SettingsViewModel linkViewModel1 = this.$activity.getLinkViewModel();
        ConnectionListener.ShowScreen action = ConnectionListener.ShowScreen.SMS;
        // The display name is preferred as the identity and accountJid is the fallback; when both
        // are null nothing is read or sent.
        String identity = linkViewModel1.displayName;
        if (identity == null) {
            identity = linkViewModel1.accountJid;
        }

        if (identity != null) {
            ConnectionListener connection = linkViewModel1.inSubConnection;
            PreferenceHelper preferenceHelper = linkViewModel1.customPreferenceHelper;
            String key = action.name();
            Boolean defValue = Boolean.FALSE;
            KClass<?> type = Reflection.getOrCreateKotlinClass(Boolean.class);
            Object value;
            Boolean stored;
            // Reads the stored flag with the getter matching its type
            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                value = preferenceHelper.store.sharedPreferences.getString(key, (String) (Object) ((Object) defValue instanceof String ? defValue : null));
                stored = (Boolean) value;
            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                Integer intDefault = (Integer) (Object) ((Object) defValue instanceof Integer ? defValue : null);
                value = preferenceHelper.store.sharedPreferences.getInt(key, intDefault != null ? intDefault.intValue() : -1);
                stored = (Boolean) value;
            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                // Reading with false as the default matches defValue, so a flag that was never
                // stored counts as not set.
                stored = preferenceHelper.store.sharedPreferences.getBoolean(key, false);
            } else {
                if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                    Float floatDefault = (Float) (Object) ((Object) defValue instanceof Float ? defValue : null);
                    value = preferenceHelper.store.sharedPreferences.getFloat(key, floatDefault != null ? floatDefault.floatValue() : -1.0F);
                } else {
                    if (!Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                        // Any requested type other than String, int, boolean, float or long stops
                        // here with UnsupportedOperationException.
                        throw new UnsupportedOperationException("Not yet implemented");
                    }
                    Long longDefault = (Long) (Object) ((Object) defValue instanceof Long ? defValue : null);
                    value = preferenceHelper.store.sharedPreferences.getLong(key, longDefault != null ? longDefault.longValue() : -1L);
                }
                stored = (Boolean) value;
            }

            // A null stored value also counts as false. For example, a stored false or a missing
            // flag gives enabled false and sends true, while a stored true sends false.
            boolean enabled = stored != null ? stored.booleanValue() : false;
            // The callback gets the same view model and action, so on success it writes true under
            // the key just read.
            SaveActionFlagAction onSuccess = new SaveActionFlagAction(linkViewModel1, action);
            connection.sendAnalytics(action, identity, !enabled, onSuccess);
        }

        return Unit.INSTANCE;
    }
}
