/*
 * Coroutine body that reads one preference from the helper's store SharedPreferences and hands the
 * value to $liveData through its j method. create builds a new task bound to the given completion,
 * with the same helper, key, default and target. invoke creates one and runs invokeSuspend at once
 * with Unit. The body calls no suspending functions, so the read and the hand-off happen in a
 * single synchronous step.
 */
package app.chat.viewmodel;

import android.content.SharedPreferences;

import t.s.a.CoroutineResults;
import app.prefs.PreferenceHelper;

import d1.r.v;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.prirorio.messenger.ui.base.preferences.CustomPreferenceHelper$getLiveData$1", f = "CustomPreferenceHelper.kt", l = {}, m = "invokeSuspend")
public final class PreferenceLiveDataTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Object $defaultValue;
    public final String $key;
    public final v $liveData;
    public final PreferenceHelper $this_toLiveData;

    public PreferenceLiveDataTask(PreferenceHelper preferenceHelper, String key, Object defaultValue, v liveData, Continuation completion) {
        super(2, completion);
        this.$this_toLiveData = preferenceHelper;
        this.$key = key;
        this.$defaultValue = defaultValue;
        this.$liveData = liveData;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PreferenceLiveDataTask(this.$this_toLiveData, this.$key, this.$defaultValue, this.$liveData, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // create is called first, so each invocation runs on its own task instance with the given
        // completion.
        return ((PreferenceLiveDataTask) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        Boolean valueOf;
        // The incoming result goes through throwOnFailure before any preference is read.
        CoroutineResults.throwOnFailure(result);
        // The value type is Boolean, so only the boolean branch is reached
        KClass type = Reflection.getOrCreateKotlinClass(Boolean.class);
        // Branches are tried in the order String, Int, Boolean, Float, Long. Any other type ends
        // in UnsupportedOperationException, and $liveData receives nothing.
        if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
            SharedPreferences preferences = this.$this_toLiveData.store.preferences;
            String key = this.$key;
            Object defaultValue = this.$defaultValue;
            // A default of the wrong type is dropped, so getString then gets null as its fallback.
            if (!(defaultValue instanceof String)) {
                defaultValue = null;
            }
            valueOf = (Boolean) (Object) preferences.getString(key, (String) defaultValue);
        } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            SharedPreferences preferences = this.$this_toLiveData.store.preferences;
            String key = this.$key;
            Object defaultValue = this.$defaultValue;
            if (!(defaultValue instanceof Integer)) {
                defaultValue = null;
            }
            Integer num = (Integer) defaultValue;
            // A missing or non-Integer default falls back to -1.
            valueOf = (Boolean) (Object) Integer.valueOf(preferences.getInt(key, num != null ? num.intValue() : -1));
        } else {
            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                SharedPreferences preferences = this.$this_toLiveData.store.preferences;
                String key = this.$key;
                Object defaultValue = this.$defaultValue;
                // A default that is not a Boolean is replaced by false. For example, a default of
                // "true" given as a String reads as false when the key is absent.
                if (!(defaultValue instanceof Boolean)) {
                    defaultValue = null;
                }
                Boolean bool = (Boolean) defaultValue;
                valueOf = Boolean.valueOf(preferences.getBoolean(key, bool != null ? bool.booleanValue() : false));
            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                SharedPreferences preferences = this.$this_toLiveData.store.preferences;
                String key = this.$key;
                Object defaultValue = this.$defaultValue;
                if (!(defaultValue instanceof Float)) {
                    defaultValue = null;
                }
                Float f = (Float) defaultValue;
                // The Float fallback is -1.0F when the default is missing or of another type.
                valueOf = (Boolean) (Object) Float.valueOf(preferences.getFloat(key, f != null ? f.floatValue() : -1.0F));
            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                SharedPreferences preferences = this.$this_toLiveData.store.preferences;
                String key = this.$key;
                Object defaultValue = this.$defaultValue;
                if (!(defaultValue instanceof Long)) {
                    defaultValue = null;
                }
                Long l = (Long) defaultValue;
                // The Long fallback is -1L under the same rule.
                valueOf = (Boolean) (Object) Long.valueOf(preferences.getLong(key, l != null ? l.longValue() : -1L));
            } else {
                throw new UnsupportedOperationException("Not yet implemented");
            }
        }
        // The value read, or the typed fallback when the key is absent, is passed to $liveData
        // once per run.
        this.$liveData.j(valueOf);
        return Unit.INSTANCE;
    }
}
