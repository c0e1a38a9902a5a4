/*
 * Adds three values to the card views that ClockCardBinding already holds: the cited message, the
 * click listener and the sender name. The constructor only forwards all twelve views upward, so
 * the view fields live in ClockCardBinding. The values sit in public fields and change through the
 * abstract setters, leaving the concrete binding to decide which views each change updates.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.chat.model.message.ChatMessageItem;
import rm.com.clocks.ClockImageView;

/**
 * Binding of the cited-message block (layout item_message_text_cited) that the cited message rows include: the card of ClockCardBinding plus the values the incoming cited row pushes down.
 */
public abstract class CitedTextBinding extends ClockCardBinding {
    /** message being cited */
    @Nullable
    public ChatMessageItem mMessage;

    /** click on the cited block */
    @Nullable
    public View.OnClickListener mListener;

    /** sender name of the cited message */
    @Nullable
    public String mName;

    /**
     * Views are forwarded in exactly the order ClockCardBinding's constructor expects; swapping
     * two of the TextViews would compile but show text in the wrong place.
     */
    public CitedTextBinding(Object bindingComponent, View root, int localFieldCount, TextView citedTitle, TextView citedSubtitle, ConstraintLayout citedCard, ImageView citedIcon, ClockImageView citedClock, TextView citedTime, TextView citedTimeZone, TextView citedDate, ImageView citedStatus, RelativeLayout citedHeader, LinearLayout citedFooter, TextView citedFooterText) {
        super(bindingComponent, root, localFieldCount, citedTitle, citedSubtitle, citedCard, citedIcon, citedClock, citedTime, citedTimeZone, citedDate, citedStatus, citedHeader, citedFooter, citedFooterText);
    }

    public abstract void setMessage(@Nullable ChatMessageItem message);

    public abstract void setListener(@Nullable View.OnClickListener listener);

    public abstract void setName(@Nullable String name);
}
