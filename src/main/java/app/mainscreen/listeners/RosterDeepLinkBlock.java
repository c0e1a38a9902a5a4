/*
 * Coroutine block that removes the DEEP_LINK_VALUE entry from the custom preferences of the
 * activity reached through its DeepLinkRouteObserver holder. The removal runs along either of two
 * paths: h() calls throwOnFailure on its incoming result and then removes the key, while e()
 * performs the same removal itself on this block's holder, using Unit, without building a copy
 * through a(). a() returns a new block sharing the same holder for a given completion.
 */
package app.mainscreen.listeners;

import kotlinx.coroutines.CoroutineScope;

import com.prirorio.messenger.ui.mainscreen.MainScreenActivity.DeepLinkRouteObserver;

import t.s.a.CoroutineResults;

import kotlin.Unit;
import t0.x.b.p;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.prirorio.messenger.ui.mainscreen.MainScreenActivity$checkRosterDeepLink$2$1$1", f = "MainScreenActivity.kt", l = {}, m = "invokeSuspend")
public final class RosterDeepLinkBlock extends t0.u.j.a.i implements p<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {
    // Only this field is captured, so every copy removes the key from the same activity's
    // preferences.
    public final DeepLinkRouteObserver holder;

    public RosterDeepLinkBlock(DeepLinkRouteObserver holder, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Object h(Object result) {
        CoroutineResults.throwOnFailure(result);
        // Removal runs only after throwOnFailure on the incoming result has returned.
        this.holder.activity.getCustomPreferenceHelper().remove("DEEP_LINK_VALUE");
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> a(Object value, kotlin.coroutines.Continuation<?> completion) {
        t0.x.c.j.e(completion, "completion");
        // value is ignored; the copy differs from this block only in its completion.
        return (kotlin.coroutines.Continuation<Unit>)(kotlin.coroutines.Continuation) new RosterDeepLinkBlock(holder, completion);
    }

    @Override
    public final Object e(CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
        t0.x.c.j.e(completion, "completion");
        DeepLinkRouteObserver holder = this.holder;
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        CoroutineResults.throwOnFailure(unit);
        // The same removal as in h(), done directly on this block rather than on a new one.
        holder.activity.getCustomPreferenceHelper().remove("DEEP_LINK_VALUE");
        return unit;
    }
}
