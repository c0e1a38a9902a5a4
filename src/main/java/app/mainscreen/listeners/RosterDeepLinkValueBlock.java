package app.mainscreen.listeners;

import a1.a.y;

import com.prirorio.messenger.ui.mainscreen.MainScreenActivity.DeepLinkObserver;

import t.s.a.CoroutineResults;

import t0.r;
import t0.x.b.p;

@t0.u.j.a.e(c = "com.prirorio.messenger.ui.mainscreen.MainScreenActivity$checkRosterDeepLink$1$1$1", f = "MainScreenActivity.kt", l = {}, m = "invokeSuspend")
public final class RosterDeepLinkValueBlock extends t0.u.j.a.i implements p<y, t0.u.d<? super r>, Object> {
    public final DeepLinkObserver holder;

    public RosterDeepLinkValueBlock(DeepLinkObserver holder, t0.u.d completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Object h(Object result) {
        // A failed resume throws here, and the preference is then left in place.
        CoroutineResults.throwOnFailure(result);
        this.holder.activity.getCustomPreferenceHelper().remove("DEEP_LINK_VALUE");
        return r.a;
    }

    @Override
    public final t0.u.d<r> a(Object value, t0.u.d<?> completion) {
        t0.x.c.j.e(completion, "completion");
        return (t0.u.d<r>)(t0.u.d) new RosterDeepLinkValueBlock(holder, completion);
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        // The continuation must be non-null, otherwise the check throws before anything is
        // removed.
        t0.u.d completion = (t0.u.d) continuation;
        t0.x.c.j.e(completion, "completion");
        DeepLinkObserver holder = this.holder;
        completion.c();
        r unit = r.a;
        CoroutineResults.throwOnFailure(unit);
        // This repeats the removal in h rather than calling it, so both must stay in step.
        holder.activity.getCustomPreferenceHelper().remove("DEEP_LINK_VALUE");
        return unit;
    }
}
