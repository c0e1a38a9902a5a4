/*
 * Coroutine block that removes the DEEP_LINK_VALUE entry from the custom preferences of the
 * activity reached through a DeepLinkObserver, the same holder type DeepLinkDialogObserver uses.
 * h() calls throwOnFailure on its incoming result and then removes the key; e() performs the
 * removal itself with Unit instead of building a copy through a(). a() returns a new block with
 * the same holder for a given completion, so every copy acts on the same activity.
 */
package app.mainscreen.listeners;

import kotlinx.coroutines.CoroutineScope;

import com.prirorio.messenger.ui.mainscreen.MainScreenActivity.DeepLinkObserver;

import t.s.a.CoroutineResults;

import kotlin.Unit;
import t0.x.b.p;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.prirorio.messenger.ui.mainscreen.MainScreenActivity$checkRosterDeepLink$1$1$1", f = "MainScreenActivity.kt", l = {}, m = "invokeSuspend")
public final class RosterDeepLinkValueBlock extends t0.u.j.a.i implements p<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {
    // The holder is the only captured state and is shared unchanged with every copy made by a().
    public final DeepLinkObserver holder;

    public RosterDeepLinkValueBlock(DeepLinkObserver holder, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Object h(Object result) {
        CoroutineResults.throwOnFailure(result);
        // The key is removed only after throwOnFailure on the incoming result has returned.
        this.holder.activity.getCustomPreferenceHelper().remove("DEEP_LINK_VALUE");
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> a(Object value, kotlin.coroutines.Continuation<?> completion) {
        t0.x.c.j.e(completion, "completion");
        // value is ignored; only the completion differs between this block and the copy.
        return (kotlin.coroutines.Continuation<Unit>)(kotlin.coroutines.Continuation) new RosterDeepLinkValueBlock(holder, completion);
    }

    @Override
    public final Object e(CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
        t0.x.c.j.e(completion, "completion");
        DeepLinkObserver holder = this.holder;
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        CoroutineResults.throwOnFailure(unit);
        // e() removes the key on this block's holder directly instead of running h() on a new
        // block.
        holder.activity.getCustomPreferenceHelper().remove("DEEP_LINK_VALUE");
        return unit;
    }
}
