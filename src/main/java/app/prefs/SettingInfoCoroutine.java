/*
 * e and a each build a fresh instance bound to the same helper and liveData. e then calls h
 * directly with Unit, so when started through e the whole read and the hand-off to liveData run on
 * the calling thread. h reads each key through a switch on a class token, fills one Flags object
 * and passes it to liveData.j.
 */
package app.prefs;

import kotlinx.coroutines.CoroutineScope;

import app.chat.model.Flags;

import d1.r.v;

import kotlin.Unit;
import t0.u.j.a.i;
import t0.x.b.p;
import app.util.array.j;
import app.util.array.t_2;

// Reads the media auto-load settings and posts them to the live data.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.prirorio.messenger.ui.base.preferences.CustomPreferenceHelper$getSettingInfo$1", f = "CustomPreferenceHelper.kt", l = {}, m = "invokeSuspend")
public final class SettingInfoCoroutine extends i implements p<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {
  public final v liveData;

  public final PreferenceHelper helper;

  public SettingInfoCoroutine(PreferenceHelper helper, v liveData, kotlin.coroutines.Continuation continuation) {
    super(2, continuation);
    this.helper = helper;
    this.liveData = liveData;
  }

  @Override
  public final Object e(CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
    kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
    j.e(completion, "completion");
    SettingInfoCoroutine coroutine = new SettingInfoCoroutine(this.helper, this.liveData, completion);
    kotlin.Unit result = kotlin.Unit.INSTANCE;
    coroutine.h(result);
    return result;
  }

  @Override
  public final Object h(Object obj) {
    t.s.a.b.e3(obj);
    Flags flags = new Flags(null, null, null, null, 15);
    PreferenceHelper store = this.helper;
    Boolean imageAutoLoad ;
    // kClass comes from Boolean.class on every call, so the same branch is taken each time. The
    // branch that matches fixes what an absent key yields: null, -1, false, -1.0f or -1L.
    t0.a.c kClass = t_2.a(Boolean.class);
    if (j.a(kClass, t_2.a(String.class))) {
      imageAutoLoad = (Boolean) (Object) store.store.defaultPrefs.getString("image_auto_load", (String)null);
    } else {
      Number number;
      if (j.a(kClass, t_2.a(Integer.TYPE))) {
        int int1 = store.store.defaultPrefs.getInt("image_auto_load", (int)-1);
        number = new Integer(int1);
        imageAutoLoad = (Boolean) (Object) number;
      } else if (j.a(kClass, t_2.a(Boolean.TYPE))) {
        // getBoolean's result is boxed, so an absent key gives Boolean.FALSE and never null.
        imageAutoLoad = (Boolean) store.store.defaultPrefs.getBoolean("image_auto_load", false);
      } else if (j.a(kClass, t_2.a(Float.TYPE))) {
        float float1 = store.store.defaultPrefs.getFloat("image_auto_load", (float)-1.0f);
        number = new Float(float1);
        imageAutoLoad = (Boolean) (Object) number;
      } else if (j.a(kClass, t_2.a(Long.TYPE))) {
        long long1 = store.store.defaultPrefs.getLong("image_auto_load", (long)-1L);
        number = new Long(long1);
        imageAutoLoad = (Boolean) (Object) number;
      } else {
        throw new UnsupportedOperationException("Not yet implemented");
      }
    }
    // The image setting goes into flags.muted and, further down, the video setting into
    // flags.archived, so liveData receives both in one object.
    flags.muted = imageAutoLoad;
    PreferenceHelper store2 = this.helper;
    Boolean videoAutoLoad;
     // Same type switch as above, repeated for video_auto_load.
     t0.a.c kClass2 = t_2.a(Boolean.class);
    if (j.a(kClass2, t_2.a(String.class))) {
      videoAutoLoad = (Boolean) (Object) store2.store.defaultPrefs.getString("video_auto_load", (String)null);
    } else {
      Number number2;
      if (j.a(kClass2, t_2.a(Integer.TYPE))) {
        int int2 = store2.store.defaultPrefs.getInt("video_auto_load", (int)-1);
        number2 = new Integer(int2);
        videoAutoLoad = (Boolean) (Object) number2;
      } else if (j.a(kClass2, t_2.a(Boolean.TYPE))) {
        videoAutoLoad = (Boolean) store2.store.defaultPrefs.getBoolean("video_auto_load", false);
      } else if (j.a(kClass2, t_2.a(Float.TYPE))) {
        float float2 = store2.store.defaultPrefs.getFloat("video_auto_load", (float)-1.0f);
        number2 = new Float(float2);
        videoAutoLoad = (Boolean) (Object) number2;
      } else if (j.a(kClass2, t_2.a(Long.TYPE))) {
        long long2 = store2.store.defaultPrefs.getLong("video_auto_load", (long)-1L);
        number2 = new Long(long2);
        videoAutoLoad = (Boolean) (Object) number2;
      } else {
        throw new UnsupportedOperationException("Not yet implemented");
      }
    }
    flags.archived = videoAutoLoad;
    this.liveData.j((Flags) flags);
    return kotlin.Unit.INSTANCE;
  }

  @Override
  public final kotlin.coroutines.Continuation<Unit> a(Object value, kotlin.coroutines.Continuation<?> completion) {
    j.e(completion, "completion");
    return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new SettingInfoCoroutine(this.helper, this.liveData, completion);
  }
}
