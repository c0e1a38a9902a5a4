package app.chat.system;

import java.util.concurrent.TimeUnit;

/**
 * Lets the base class's {@code rollover()} run only once at least 15 minutes have passed since its last run.
 */
public final class ThrottledAppender<E> extends ch.qos.logback.core.rolling.RollingFileAppender<E> {

    /**
     * Starts at construction, so the first rollover() also waits 15 minutes.
     */
    public long lastWriteTime = System.currentTimeMillis();

    @Override
    public void rollover() {
        long now = System.currentTimeMillis();
        long throttlePeriod = TimeUnit.MINUTES.toMillis(15);
        if (now - this.lastWriteTime >= throttlePeriod) {
            super.rollover();
            // Read after super.rollover(), so the window counts from the rollover's end.
            this.lastWriteTime = System.currentTimeMillis();
        }
    }
}
