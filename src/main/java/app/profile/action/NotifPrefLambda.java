/*
 * Syncs the "get_notification" preference with a switch value. It reads the stored value through a
 * type-dispatched read with default false, compares it with $enabled, and only on a difference
 * writes the new value and pushes the setting over the connection. Unchanged values cause no write
 * and no network call.
 */
package app.profile.action;

import android.content.SharedPreferences;

import app.prefs.PreferenceHelper;
import app.xmpp.presence.ConnectionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class NotifPrefLambda extends Lambda<Unit> implements Function0<Unit> {
    public final boolean $enabled;
    public final EditProfileNameViewModel this$0;

    public NotifPrefLambda(EditProfileNameViewModel editProfileNameViewModel, boolean z) {
        super(0);
        this.this$0 = editProfileNameViewModel;
        this.$enabled = z;
    }

    @Override
    public final Unit invoke() {
        PreferenceHelper preferenceHelper = this.this$0.preferenceHelper;
        // Default used when the key is absent; the other branches only pass it on when it happens
        // to match their type.
        Boolean bool = Boolean.FALSE;
        // Type tag that selects the branch below, comparing Kotlin class objects.
        KClass _class = Reflection.getOrCreateKotlinClass(Boolean.class);
        Object value;
        Boolean stored;
        // Typed preference read; only the boolean branch applies to this key
        if (Intrinsics.areEqual(_class, Reflection.getOrCreateKotlinClass(String.class))) {
            value = preferenceHelper.store.sharedPreferences.getString("get_notification", (String) (Object) (!((Object) bool instanceof String) ? null : bool));
            stored = (Boolean) value;
        } else if (Intrinsics.areEqual(_class, Reflection.getOrCreateKotlinClass(int.class))) {
            SharedPreferences prefs = preferenceHelper.store.sharedPreferences;
            Integer num = (Integer) (Object) (!((Object) bool instanceof Integer) ? null : bool);
            value = prefs.getInt("get_notification", num != null ? num.intValue() : -1);
            stored = (Boolean) value;
        } else if (Intrinsics.areEqual(_class, Reflection.getOrCreateKotlinClass(boolean.class))) {
            // A missing key reads as false.
            stored = preferenceHelper.store.sharedPreferences.getBoolean("get_notification", false);
        } else {
            if (Intrinsics.areEqual(_class, Reflection.getOrCreateKotlinClass(float.class))) {
                SharedPreferences prefs = preferenceHelper.store.sharedPreferences;
                Float f = (Float) (Object) (!((Object) bool instanceof Float) ? null : bool);
                value = prefs.getFloat("get_notification", f != null ? f.floatValue() : -1.0f);
            } else {
                if (!Intrinsics.areEqual(_class, Reflection.getOrCreateKotlinClass(long.class))) {
                    // Any type outside String, int, boolean, float and long throws instead of
                    // reading.
                    throw new UnsupportedOperationException("Not yet implemented");
                }
                SharedPreferences prefs = preferenceHelper.store.sharedPreferences;
                Long l = (Long) (Object) (!((Object) bool instanceof Long) ? null : bool);
                value = prefs.getLong("get_notification", l != null ? l.longValue() : -1L);
            }
            stored = (Boolean) value;
        }
        // For example, stored false and enabled true writes true and pushes; stored true and
        // enabled true does nothing.
        if (!Intrinsics.areEqual(stored, Boolean.valueOf(this.$enabled))) {
            // Saved locally first, so the preference is updated even if the push that follows
            // fails.
            this.this$0.preferenceHelper.putValue("get_notification", this.$enabled);
            // The flag goes in the fourth argument slot, unlike SetTextNotifLambda, which places
            // its flag in the fifth.
            ConnectionListener.pushSettings(this.this$0.subConnection, ConnectionListener.ChangeType.INSERT, null, this.$enabled, null, 10);
        }
        return Unit.INSTANCE;
    }
}
