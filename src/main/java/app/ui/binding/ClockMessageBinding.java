/*
 * Abstract data-binding base for a chat message row with a clock image, text views and a status
 * icon. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding and keeps six of its view arguments as public fields. Subclasses supply the
 * setters for the read, mine, edited, time and selected values.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import rm.com.clocks.ClockImageView;

/**
 * Binding for a text message with a clock icon.
 */
public abstract class ClockMessageBinding extends ViewDataBinding {
    /**
     * Nullable boxed flags and text for the bound message state. Nothing in this class writes
     * them, so they stay null unless a subclass sets them.
     */
    public Boolean mine;
    public Boolean read;
    public String time;
    public Boolean edited;
    public final TextView nameText;
    public final ClockImageView clockImage;
    public final TextView dateText;
    public final EmojiTextView emojiText;
    public final ImageView statusImage;
    public final TextView timeText;

    public ClockMessageBinding(final Object bindingComponent, final View root, final int localFieldCount,
                        final TextView senderName, final ClockImageView clockImage,
                        final TextView expiresExpirationText, final EmojiTextView messageBody,
                        final ImageView statusIndicator, final RelativeLayout triggerLayout,
                        final LinearLayout reactionShell, final TextView editedLabel) {
        super(bindingComponent, root, localFieldCount);
        // Views are stored under new names: senderName becomes nameText, expiresExpirationText
        // becomes dateText, messageBody becomes emojiText, statusIndicator becomes statusImage and
        // editedLabel becomes timeText.
        nameText = senderName;
        this.clockImage = clockImage;
        dateText = expiresExpirationText;
        emojiText = messageBody;
        statusImage = statusIndicator;
        timeText = editedLabel;
    }

    /**
     * Set read flag.
     *
     * @param read Flag.
     */
    public abstract void setRead(@Nullable final Boolean read);

    /**
     * Set mine flag.
     *
     * @param mine Flag.
     */
    public abstract void setMine(@Nullable final Boolean mine);

    /**
     * Set edited flag.
     *
     * @param edited Flag.
     */
    public abstract void setEdited(@Nullable final Boolean edited);

    /**
     * Set time text.
     *
     * @param time text.
     */
    public abstract void setTimeText(@Nullable final String time);

    /**
     * Set selected flag.
     *
     * @param selectedFlag Flag.
     */
    public abstract void setSelectedFlag(@Nullable final Boolean selectedFlag);
}
