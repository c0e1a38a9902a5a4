package app.chat.system;

/**
 * Wraps a Kotlin function object as a {@link Runnable}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Stored as given; every run() calls its b().
     */
    public final kotlin.jvm.functions.Function0 action;

    public ActionRunnable(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
