/*
 * Counts elapsed time upward once per second on the main-thread Handler and reports it as a
 * zero-padded mm:ss string. start resets the count, reports 00:00 and active, then schedules run;
 * run adds one second, reports the time and re-posts itself while running is true. stop reports
 * inactive and clears running.
 */
package app.ui.chat.camera.timer;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class CountDownTimerImpl extends CountDownTimer2 implements Runnable {
    @Override
    public void start() {
        this.running = true;
        this.minutes = 0;
        this.seconds = 0;
        CountDownTimer2.CountDownListener countDownListener = this.listener;
        if (countDownListener != null) {
            Locale locale = Locale.getDefault();
            String format = String.format(locale, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(this.minutes), Long.valueOf(this.seconds)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
            countDownListener.onTimeChanged(format);
        }
        CountDownTimer2.CountDownListener activeListener = this.listener;
        if (activeListener != null) {
            activeListener.onActiveChanged(true);
        }
        // Removing any pending tick first keeps a single chain of callbacks when start is called
        // while already running; otherwise two chains would each add a second every second.
        this.handler.removeCallbacks(this);
        this.handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1L));
    }

    @Override
    public void stop() {
        CountDownTimer2.CountDownListener countDownListener = this.listener;
        if (countDownListener != null) {
            countDownListener.onActiveChanged(false);
        }
        this.running = false;
    }

    @Override
    public void run() {
        // Seconds roll over into minutes at 60: the tick after 00:59 gives 01:00. Minutes have no
        // cap, so after 99 the text grows wider, for example 100:00.
        long elapsed = this.seconds + 1;
        this.seconds = elapsed;
        if (elapsed == 60) {
            this.seconds = 0;
            this.minutes++;
        }
        CountDownTimer2.CountDownListener countDownListener = this.listener;
        if (countDownListener != null) {
            Locale locale = Locale.getDefault();
            String format = String.format(locale, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(this.minutes), Long.valueOf(this.seconds)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
            countDownListener.onTimeChanged(format);
        }
        // stop does not remove a tick that is already queued, so that tick still runs once and
        // reports a time, but it does not post again because running is false.
        if (this.running) {
            this.handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1L));
        }
    }

    public CountDownTimerImpl(CountDownTimer2.CountDownListener countDownListener) {
        super(countDownListener);
    }
}
