package app.roster.viewmodel2;

import d1.r.w;

public final class EmptyObserver<T> implements w {
    /**
     * Holds no state, so one shared instance can serve every caller.
     */
    public static final EmptyObserver INSTANCE = new EmptyObserver();

    // only casts the value, nothing else is done with it
    @Override
    public void a(Object d) {
        androidx.paging.PagedList rosterListDatas = (androidx.paging.PagedList) d;
    }
}
