package app.profile.action;

// Observer that accepts string values and ignores them.
public final class EmptyStringObserver<T> implements d1.r.w {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final EmptyStringObserver INSTANCE = new EmptyStringObserver<>();

    @Override
    public void a(Object o) {
        String str = (String) o;
    }
}
