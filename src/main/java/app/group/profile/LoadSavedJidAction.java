/*
 * Reads the saved JID string from preferences under JID_key. If one is stored, it sends it,
 * together with the value given at construction, through the connection's sendPresenceExtension.
 */
package app.group.profile;

import java.util.Objects;

import app.prefs.PreferenceHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class LoadSavedJidAction extends Lambda<Unit> implements Function0<Unit> {
    public final String value;
    public final GroupProfileViewModel viewModel;

    public LoadSavedJidAction(String str, GroupProfileViewModel groupProfileViewModel) {
        super(0);
        this.value = str;
        this.viewModel = groupProfileViewModel;
    }

    @Override
    public Unit invoke() {
        PreferenceHelper preferenceHelper = this.viewModel.preferences;
        KClass kClass = Reflection.getOrCreateKotlinClass(String.class);
        String savedJid;
        // kClass is the String class, so this comparison holds and getString is used, with null
        // returned when the key is absent.
        if (Objects.equals(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            savedJid = preferenceHelper.store.sharedPreferences.getString("JID_key", null);
        } else {
            Object stored;
            if (Objects.equals(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                stored = Integer.valueOf(preferenceHelper.store.sharedPreferences.getInt("JID_key", -1));
            } else if (Objects.equals(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                stored = Boolean.valueOf(preferenceHelper.store.sharedPreferences.getBoolean("JID_key", false));
            } else if (Objects.equals(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                stored = Float.valueOf(preferenceHelper.store.sharedPreferences.getFloat("JID_key", -1.0f));
            } else {
                if (!Objects.equals(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                    // Types other than String, Integer, Boolean, Float and Long are rejected with
                    // UnsupportedOperationException.
                    throw new UnsupportedOperationException("Not yet implemented");
                }
                stored = Long.valueOf(preferenceHelper.store.sharedPreferences.getLong("JID_key", -1L));
            }
            savedJid = (String) stored;
        }
        // A missing preference gives null, and then nothing is sent.
        if (savedJid != null) {
            this.viewModel.connection.sendPresenceExtension(this.value, savedJid);
        }
        return Unit.INSTANCE;
    }
}
