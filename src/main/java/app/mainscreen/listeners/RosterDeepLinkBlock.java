package app.mainscreen.listeners;

import a1.a.y;

import com.prirorio.messenger.ui.mainscreen.MainScreenActivity.DeepLinkRouteObserver;

import t.s.a.CoroutineResults;

import t0.r;
import t0.x.b.p;

@t0.u.j.a.e(c = "com.prirorio.messenger.ui.mainscreen.MainScreenActivity$checkRosterDeepLink$2$1$1", f = "MainScreenActivity.kt", l = {}, m = "invokeSuspend")
public final class RosterDeepLinkBlock extends t0.u.j.a.i implements p<y, t0.u.d<? super r>, Object> {
    public final DeepLinkRouteObserver holder;

    public RosterDeepLinkBlock(DeepLinkRouteObserver holder, t0.u.d completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Object h(Object result) {
        // If the resume carries a failure it is rethrown, and the removal is skipped.
        CoroutineResults.throwOnFailure(result);
        this.holder.activity.getCustomPreferenceHelper().remove("DEEP_LINK_VALUE");
        return r.a;
    }

    @Override
    public final t0.u.d<r> a(Object value, t0.u.d<?> completion) {
        t0.x.c.j.e(completion, "completion");
        return (t0.u.d<r>)(t0.u.d) new RosterDeepLinkBlock(holder, completion);
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        // The continuation is checked for null first; the body then runs without going through h.
        t0.u.d completion = (t0.u.d) continuation;
        t0.x.c.j.e(completion, "completion");
        DeepLinkRouteObserver holder = this.holder;
        completion.c();
        r unit = r.a;
        CoroutineResults.throwOnFailure(unit);
        // This is the same removal as in h, so a key change must be made in both places.
        holder.activity.getCustomPreferenceHelper().remove("DEEP_LINK_VALUE");
        return unit;
    }
}
