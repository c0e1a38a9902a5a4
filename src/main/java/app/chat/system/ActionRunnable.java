package app.chat.system;

/**
 * Wraps a Kotlin function object as a {@link Runnable}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Stored as given; every run() calls its b().
     */
    public final t0.x.b.a action;

    public ActionRunnable(t0.x.b.a action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.b();
    }
}
