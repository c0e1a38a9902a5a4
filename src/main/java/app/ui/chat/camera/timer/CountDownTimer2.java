/*
 * Base for a minutes:seconds timer that holds the counters, the running flag and a listener. Its
 * Handler is bound to the main looper, so posted ticks and the listener calls they make run on the
 * main thread.
 */
package app.ui.chat.camera.timer;

import android.os.Handler;
import android.os.Looper;

public abstract class CountDownTimer2 {
    public Handler handler;
    public long minutes;
    public long seconds;
    public CountDownListener listener;
    public boolean running;

    public interface CountDownListener {
        void onActiveChanged(boolean active);

        void onTimeChanged(String time);
    }

    public abstract void start();

    public abstract void stop();

    public CountDownTimer2(CountDownListener countDownListener) {
        this.listener = countDownListener;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
