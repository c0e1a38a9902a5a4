/*
 * Coroutine block that reads one SharedPreferences entry, named by key, from the
 * PreferenceHelper's store and hands the value read to liveData through j(). The type tested in
 * the chain decides which getter runs and which fallback replaces a defaultValue of the wrong
 * type. a() builds a fresh block with the same preferences, key, defaultValue and liveData for a
 * new completion, and e() builds such a block and runs its h() body at once with Unit as the
 * result.
 */
package app.mainscreen.listeners;

import kotlinx.coroutines.CoroutineScope;

import android.content.SharedPreferences;

import app.prefs.PreferenceHelper;

import d1.r.v;

import t.s.a.CoroutineResults;

import kotlin.Unit;
import t0.x.b.p;
import app.util.array.t_2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.prirorio.messenger.ui.base.preferences.CustomPreferenceHelper$getLiveData$1", f = "CustomPreferenceHelper.kt", l = {}, m = "invokeSuspend")
public final class PreferenceLiveDataBlock extends t0.u.j.a.i implements p<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {
    // The four fields are fixed at construction and copied unchanged into every block that a()
    // creates.
    public final PreferenceHelper preferences;
    public final String key;
    public final Object defaultValue;
    public final v liveData;

    @Override
    public final Object h(Object result) {
        CoroutineResults.throwOnFailure(result);
        // Reads the stored value with the getter that matches the requested type.
        t0.a.c kotlinClass = t_2.a(Boolean.class);
        boolean isString = t0.x.c.j.a(kotlinClass, t_2.a(String.class));
        // nullValue stands for an absent default: when defaultValue is not of the branch's type
        // the default becomes null and the branch substitutes its own fallback.
        Object nullValue = null;
        Object boxed;
        if (!isString) {
            Number number;
            if (t0.x.c.j.a(kotlinClass, t_2.a(Integer.TYPE))) {
                SharedPreferences sharedPrefs = preferences.store.sharedPreferences;
                String key = this.key;
                Object defaultValue = this.defaultValue;
                // A default of 5 gives getInt(key, 5), while a default of "5" fails the instanceof
                // test and gives getInt(key, -1).
                Integer intDefault = (Integer)(defaultValue instanceof Integer ? defaultValue : nullValue);
                int intValue = sharedPrefs.getInt(key, intDefault != null ? intDefault.intValue() : -1);
                number = new Integer(intValue);
                result = (Boolean)(Object) number;
            } else if (t0.x.c.j.a(kotlinClass, t_2.a(Boolean.TYPE))) {
                SharedPreferences sharedPrefs = preferences.store.sharedPreferences;
                String key = this.key;
                Object defaultValue = this.defaultValue;
                Boolean boolDefault = (Boolean)(defaultValue instanceof Boolean ? defaultValue : nullValue);
                // Booleans follow the same rule, falling back to false when defaultValue is not a
                // Boolean.
                result = sharedPrefs.getBoolean(key, boolDefault != null ? boolDefault.booleanValue() : false);
            } else if (!t0.x.c.j.a(kotlinClass, t_2.a(Float.TYPE))) {
                 if (!t0.x.c.j.a(kotlinClass, t_2.a(Long.TYPE))) {
                    // A type other than String, Integer, Boolean, Float or Long throws
                    // UnsupportedOperationException, and liveData receives nothing.
                    throw new UnsupportedOperationException("Not yet implemented");
                } else {
                    SharedPreferences sharedPrefs = preferences.store.sharedPreferences;
                    String key = this.key;
                    Object defaultValue = this.defaultValue;
                    Long longDefault = (Long)(defaultValue instanceof Long ? defaultValue : nullValue);
                    // Long reads fall back to -1L when defaultValue is not a Long.
                    long longValue = sharedPrefs.getLong(key, longDefault != null ? longDefault.longValue() : -1L);
                    boxed = new Long(longValue);
                    result = (Boolean)boxed;
                }
            } else {
                 SharedPreferences sharedPrefs = preferences.store.sharedPreferences;
                String key = this.key;
                Object defaultValue = this.defaultValue;
                Float floatDefault = (Float)(defaultValue instanceof Float ? defaultValue : nullValue);
                // Float reads fall back to -1f when defaultValue is not a Float.
                float floatValue = sharedPrefs.getFloat(key, floatDefault != null ? floatDefault.floatValue() : -1f);
                number = new Float(floatValue);
                result = (Boolean)(Object) number;
            }
        } else {
            SharedPreferences sharedPrefs = preferences.store.sharedPreferences;
            String key = this.key;
            Object defaultValue = this.defaultValue;
            // The String branch passes null as the default when defaultValue is not a String, so a
            // missing key yields null.
            boxed = (sharedPrefs.getString(key, (String)(defaultValue instanceof String ? defaultValue : nullValue)));
            result = (Boolean)boxed;
        }
        this.liveData.j(result);
        return Unit.INSTANCE;
    }

    public PreferenceLiveDataBlock(PreferenceHelper preferences, String key, Object defaultValue, v liveData, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.liveData = liveData;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> a(Object value, kotlin.coroutines.Continuation<?> completion) {
        t0.x.c.j.e(completion, "completion");
        return (kotlin.coroutines.Continuation<Unit>)(kotlin.coroutines.Continuation)new PreferenceLiveDataBlock(preferences, key, defaultValue, liveData, completion);
    }

    @Override
    public final Object e(CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        // h runs on the new block from a(), not on this one, with Unit as its result.
        PreferenceLiveDataBlock block = (PreferenceLiveDataBlock)(Object)a(scope, (kotlin.coroutines.Continuation<?>)(kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        block.h(unit);
        return unit;
    }
}
