/*
 * Span for clickable text: a click is passed to the listener given at construction, and the
 * underline flag decides whether the text is underlined when drawn.
 */
package app.chat.system;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A {@link ClickableSpan} that forwards clicks to a listener and optionally underlines its text.
 */
public final class LinkClickableSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final boolean underline;

    public LinkClickableSpan(View.OnClickListener listener, boolean underline) {
        this.listener = listener;
        this.underline = underline;
    }

    @Override
    public void onClick(@NonNull View v) {
        // A null listener turns the click into a no-op instead of throwing.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The base class sets the link colour and underline first; the next line then replaces
        // only the underline with the flag.
        super.updateDrawState(ds);
        ds.setUnderlineText(underline);
    }

}
