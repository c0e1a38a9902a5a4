/*
 * Forwards taps on a RecordButton to its listener's onTap, dropping any tap that arrives less than
 * one second after the last accepted one.
 */
package app.ui.chat.camera.buttons;

import android.view.View;

import com.prirorio.messenger.ui.chat.camera.view.RecordButton;

import kotlin.jvm.internal.Intrinsics;

public final class DebouncedClickListener implements View.OnClickListener {
    public final RecordButton button;
    /**
     * Wall-clock time in milliseconds of the last accepted tap; it starts at 0, so the first tap
     * passes.
     */
    public long lastClickTime;

    public DebouncedClickListener(RecordButton recordButton) {
        this.button = recordButton;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Ignores taps that come within one second of the previous one.
        if (System.currentTimeMillis() - this.lastClickTime >= 1000) {
            // Updated only for accepted taps, so dropped taps do not extend the window: taps 600
            // ms and 1100 ms after an accepted one give a dropped tap and then an accepted one.
            this.lastClickTime = System.currentTimeMillis();
            RecordButton.RecordButtonListener recordButtonListener = this.button.listener;
            if (recordButtonListener != null) {
                Intrinsics.checkNotNull(recordButtonListener);
                recordButtonListener.onTap();
            }
        }
    }
}
